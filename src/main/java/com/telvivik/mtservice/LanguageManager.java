/*
 * Chooses a locale-specific ".mmiset" archive from /system/etc/cm, copies it into the call-manager
 * data directory with busybox cp, and unpacks it into the romfs directory with busybox tar. The
 * flow runs choiceLanMode → choiceMmiset → doExtractMmiset, which calls copyFile and then
 * deGzipArchive. The public methods shown only hold or log the locale.
 */
package com.telvivik.mtservice;

import android.content.res.Configuration;
import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.util.Locale;

public class LanguageManager {
    public static final String TAG = "LanguageManager";
    private static final String MMISET_ZH_CN = "zh_CN.mmiset";
    private static final String MMISET_ZH_TW = "zh_TW.mmiset";
    private static final String MMISET_EN = "en_GB.mmiset";
    private static final String MMISET_DEFAULT = "1.mmiset";

    private static final String CONFIG_DIR_PATH = "/system/etc/cm";
    private static final String NAME_EXTRACTED_DIR = "/data/data/com.telvivik.callmanager/romfs/";
    private static final String NAME_COPY_TARGET = "/data/data/com.telvivik.callmanager/1.mmiset";

    private static final File FILE_EXTRACTED_DIR = new File(NAME_EXTRACTED_DIR);
    private static final File FILE_COPY_TARGET = new File(NAME_COPY_TARGET);

    /**
     * Captured once when the object is created; onConfigurationChanged logs it next to the new
     * locale without updating it.
     */
    private Locale mLocale = Locale.getDefault();

    public void initLanguage() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Locale newLocale = newConfig.locale;

        Log.i(TAG, "onConfigurationChanged mLocale=" + mLocale + ",newLocale=" + newLocale);
    }


    /**
     * Matches the end of the default locale's string form; for example, "zh_TW" picks the Taiwan
     * file, while "en_US" or any other unmatched locale falls to en_GB.mmiset.
     */
    private String choiceMmiset() {
        String lang;
        lang = Locale.getDefault().toString();
        if (lang.endsWith("zh_CN")) {
            return MMISET_ZH_CN;
        }
        if (lang.endsWith("zh_TW")) {
            return MMISET_ZH_TW;
        }

        return MMISET_EN;
    }

    private boolean isMmisetExists(String mmisetName) {
        File configMmiset = new File(CONFIG_DIR_PATH, mmisetName);
        return configMmiset.exists();
    }


    /**
     * Falls back to 1.mmiset when the locale file is absent; the fallback's own existence isn't
     * checked, so a failed copy is caught later in doExtractMmiset.
     */
    private void choiceLanMode() {
        String lanMode = choiceMmiset();
        if (isMmisetExists(lanMode)) {
            doExtractMmiset(lanMode);
        } else {
            doExtractMmiset(MMISET_DEFAULT);
        }
    }

    /**
     * The existence check depends on copyFile deleting the target on failure, so tar never runs on
     * a missing archive.
     */
    private void doExtractMmiset(String mmiset) {
        copyFile(mmiset);
        if (!FILE_COPY_TARGET.exists()) {
            Log.e(TAG, "doExtractMmiset copy target missing, skip extract");
            return;
        }

        try {
            deGzipArchive(NAME_EXTRACTED_DIR, NAME_COPY_TARGET);
        } catch (Exception e) {
            Log.e(TAG, "doExtractMmiset Exception:", e);
        }
    }


    private void copyFile(String cmConfName) {
        Log.i(TAG, "copyFile fileName = " + cmConfName);
        File cmSrcFile = new File(CONFIG_DIR_PATH, cmConfName);
        File destFile = new File(NAME_COPY_TARGET);

        try {
            // Runtime.exec splits this string on whitespace, so both paths must be free of spaces.
            String cmd = "busybox cp " + cmSrcFile.getAbsolutePath() + " " + destFile.getAbsolutePath();
            Process process = Runtime.getRuntime().exec(cmd);
            // A non-zero exit deletes the target, so a partial copy is never extracted.
            if (process.waitFor() != 0) {
                Log.e(TAG, "copyFile failed, exit code = " + process.exitValue());
                destFile.delete();
            }
        } catch (Exception e) {
            Log.e(TAG, "copyFile exception:", e);
            destFile.delete();
        }
    }


    /**
     * Deletes children first because File.delete fails on a non-empty directory. A child that
     * fails is logged and skipped, and the result is only that of deleting extractFile itself,
     * which is false if it never existed.
     */
    private boolean deleteDirectory(File extractFile) {
        if (extractFile.exists()) {
            File[] files = extractFile.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    boolean result = false;
                    if (files[i].isDirectory()) {
                        result = deleteDirectory(files[i]);
                    } else {
                        result = files[i].delete();
                    }
                    if (!result) {
                        Log.w(TAG, ("deleteDirectory " + files[i] + " failed!!!"));
                    }
                }
            }
        }
        return extractFile.delete();
    }

    /**
     * The destination is created when absent; the result of mkdirs isn't checked, so tar reports a
     * missing directory itself.
     */
    private void deGzipArchive(String dstPath, String srcPath) throws Exception {
        Log.i(TAG, "deGzipArchive dir = " + dstPath);

        File extract = new File(dstPath);
        if (!extract.exists()) {
            extract.mkdirs();
        }


        try {
            // "-C" makes tar extract into dstPath, and "v" lists each file on stdout, which is
            // drained below.
            String cmd = "busybox tar xzvf " + srcPath + " -C " + dstPath;
            Process process = Runtime.getRuntime().exec(cmd);
            InputStream in = process.getInputStream();
            byte[] buf = new byte[4096];
            while (in.read(buf) != -1) {
                // drain verbose output so the child does not block
            }
            in.close();
            // Waits until tar finishes, but the exit status isn't read, so the method returns
            // normally whether or not extraction succeeded.
            process.waitFor();
        } catch (Exception e) {
            Log.e(TAG, "deGzipArchive exception:", e);
        }
    }

}
