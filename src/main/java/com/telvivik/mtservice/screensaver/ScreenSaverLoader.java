/*
 * Loads a screen saver view from an external APK at runtime. setExternal must come first: it
 * builds a class loader over the APK path and reads the APK's package name. loadScreenSaver then
 * uses both to create a package context and load a fixed implementation class into a
 * ScreenSaverViewPolicy. One shared instance is kept, and it is replaced whenever a different
 * Context is passed in.
 */
package com.telvivik.mtservice.screensaver;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import dalvik.system.PathClassLoader;

import java.io.File;

public class ScreenSaverLoader {
    private static ScreenSaverLoader sInstance;
    private String mApplication;
    private String mPackageName;

    private Context mContext;
    private PathClassLoader mClassLoader;

    public static ScreenSaverLoader getInstance(Context context) {
        // Contexts are compared by reference, so any other Context object gives a fresh instance
        // that has lost the earlier APK setup.
        if (sInstance == null || sInstance.mContext != context) {
            sInstance = new ScreenSaverLoader(context);
        }

        return sInstance;
    }

    private ScreenSaverLoader(Context context) {
        mContext = context;
    }

    public void setExternal(String screenSaver) {
        mApplication = screenSaver;
        initClassLoader();
    }


    public ScreenSaverViewBase loadScreenSaver() {
        if (mClassLoader == null) {

            Log.i(ScreenSaverManager.TAG, "loadScreenSaver mClassLoader is null mApplication = " + mApplication);
            return null;
        }

        ScreenSaverViewPolicy mViewPolicy = null;

        try {
            // If the package is not found, the policy stays null and null is returned.
            Context c = mContext.createPackageContext(mPackageName,
                    Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
            mViewPolicy = new ScreenSaverViewPolicy(c);
            Class<?> clazz = mClassLoader.loadClass("com.telvivik.external.screensaver.ScreenSaverViewImpl");
            mViewPolicy.setClass(clazz);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            // A policy that was built but has no class is dropped, so callers get null.
            mViewPolicy = null;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return mViewPolicy;
    }

    private void initClassLoader() {
        File ff = mContext.getApplicationContext().getFilesDir();
        if (!TextUtils.isEmpty(mApplication)) {
            // The app's files directory is the native library search path. This class's loader is
            // the parent, so shared types such as ScreenSaverViewBase resolve to the same classes.
            mClassLoader = new PathClassLoader(mApplication,  ff.toString(), getClass().getClassLoader());
            initPackageName();
        }
    }

    private void initPackageName() {
        PackageManager pm = mContext.getApplicationContext().getPackageManager();
        PackageInfo pi =  pm.getPackageArchiveInfo(mApplication, 0);
        // If the archive cannot be read, the loader is discarded, so loadScreenSaver returns null.
        if (pi == null) {
            mClassLoader = null;
            return;
        }

        mPackageName = pi.packageName;
    }
}
