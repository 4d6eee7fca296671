/*
 * Runs as the central Android service that builds the shared call, config, app, TR-069, Bluetooth
 * and screen saver helpers in onCreate, stores them on the application object and hands out their
 * binders by bind action. Before any helper is built, onCreate seeds missing config files from
 * bundled defaults; afterwards it starts the call thread, broadcasts a boot-complete event, starts
 * the DSS key service, checks update and recovery logs and registers receivers. onStartCommand
 * routes incoming actions to ASCall, ASConfig, the call log helper or the power manager, and
 * passes anything else to ASApp.processCommand. The platform runs onCreate before onBind and
 * onStartCommand, so the helpers exist when those use them.
 */
package com.telvivik.mtservice;

import android.app.Service;
import android.bluez.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.ServiceManager;
import android.os.SystemClock;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.util.Log;

import com.telvivik.config.GlobalConfig;
import com.telvivik.mtservice.bluetooth.BluetoothHandsfree;
import com.telvivik.mtservice.bluetooth.BluetoothHeadsetService;
import com.telvivik.mtservice.screensaver.ScreenSaverManager2;
import com.telvivik.mtservice.tr069.TR069;
import com.telvivik.mtservice.tr069.TR069Manager;
import com.telvivik.mtservice.update.IMPUpdateActivity;
import com.telvivik.mtservice.update.RecoveryFailedActivity;
import com.telvivik.mtservice.utils.ASNotificationUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;

public class AndroidService extends Service {

    static {
        // Loads the native UiService library once, when the class is initialised and before any
        // instance exists.
        System.loadLibrary("UiService");
    }

    public static final String TAG = "AndroidService";

    /**
     * Gates the info logs written in onBind, onStartCommand and onCreate.
     */
    public static final boolean DEBUG = true;

    /**
     * Gates the audio manager lookup in onCreate, the ringer/locale receiver setup and the start
     * of the callmanager service; mRegisterBroadcase dereferences mAudioManager, so the two stay
     * tied to this flag.
     */
    public static final boolean TEST_DEMO = true;

    /**
     * Bind actions.
     */
    public static final String ACTION_BIND_SERVICE_SETTINGS = "com.telvivik.mtservice.intent.action.BIND_SERVICE_SETTINGS";
    public static final String ACTION_BIND_SERVICE_CALL = "com.telvivik.mtservice.intent.action.BIND_SERVICE_CALL";
    public static final String ACTION_BIND_SERVICE_FUNCTION_KEY = "com.telvivik.mtservice.intent.action.BIND_SERVICE_FUNCTION_KEY";
            
    /**
     * Sent once at the end of onCreate, after every helper exists and the call thread has been
     * started.
     */
    public static final String ACTION_AS_BOOT_COMPLETE = "com.telvivik.androidservice.event.BOOT_COMPLETE";

	public static final String ACTION_START_DSSKEY_SERVICE = "com.telvivik.dsskey.START_DSSKEY_SERVICE";

    public static final String ACTION_UIS_START = "com.telvivik.config.ACTION.UIS_START";
    
    /**
     * Handled in onStartCommand by cancelling the missed-call notification through the
     * application's call log helper.
     */
    public static final String ACTION_CANCEL_MISSED_CALL = "com.android.contacts.intent.CANCEL_MISSED_CALL";
    public static final String ACTION_LOCALE_CHANGED = "android.intent.action.LOCALE_CHANGED";

    public static final String ACTION_WAKE_UP = "com.telvivik.mtservice.intent.action.ACTION_WAKE_UP";
    
    /**
     * ASSETTINGS
     */
    static public ASSettings mASSettings = null;

    /** ASCall */
    private ASCall mASCall = null;
    /** ASConfig */
    private ASConfig mASConfig = null;
    /** ASApp */
    private ASApp mASApp = null;
    /** ScreenSaverManager */
    private ScreenSaverManager2 mScreenSaverManager = null;
    /** TR069Manager */
    private TR069Manager mTR069Manager = null;
    /** ASNotificationUtils */
    private ASNotificationUtils mASNotificationUtils;
    /** LanguageManager */
    private LanguageManager mLanguageManager = null;
    
    /** Audio manager */
    private AudioManager mAudioManager;

    /**
     * Turns ringer mode changes into mute requests and locale changes into refreshed language
     * notifications; it is built in mRegisterBroadcase only when TEST_DEMO is set.
     */
    private BroadcastReceiver mReceiver;
    /**
     * Forwards network service discovery state changes to ASApp.processCommand.
     */
    private BroadcastReceiver mNsdReceiver;
    
    /**
     * The update directory of imp.
     */
    public static final String UPDATE_PATH = "/data/impupdate";
    /**
     * The update log of imp.
     */
    public static final String UPDATE_LOG  = UPDATE_PATH + "/update.log";
    /**
     * The recovery log of imp
     */
    public static final String RECOVERY_LOG = "/data/imprecovery/recovery.log";
    
    /**
     * AudioManager RINGER_MODE
     */
    public static final int AUDIO_RINGER_MODE_NORMAL = 0;
    /**
     * Values passed to setConfigManager: only AudioManager.RINGER_MODE_NORMAL maps to NORMAL,
     * while silent and vibrate both map to SILENT.
     */
    public static final int AUDIO_RINGER_MODE_SILENT = 1;

	private void setConfigManager(int ringerMode) {
	}
    
	/**
	 * Chooses the binder by intent action: the settings and function key actions return ASConfig's
	 * two binders and the call action returns ASCall's. A null intent or an unknown action yields
	 * null, which gives the client no binder.
	 */
	@Override
    public IBinder onBind(Intent intent) {
        Binder binder = null;
        if (intent != null) {
            if (DEBUG) {
                Log.i(TAG, "Android Service onBind. action = " + intent.getAction());
            }

            // A null action is treated as an empty string so the equals checks below cannot throw.
            String action = intent.getAction() != null ? intent.getAction() : "";
            if(action.equals(ACTION_BIND_SERVICE_SETTINGS)) {
                /** Return ASConfig.mConfigBinder */        
                binder = mASConfig.mConfigBinder;
            }
            else if(action.equals(ACTION_BIND_SERVICE_CALL)) {
                /** Return ASCall.mBinder */        
                binder = mASCall.mBinder;
            }
            else if(action.equals(ACTION_BIND_SERVICE_FUNCTION_KEY)) {
                /** return ASConfig.mFunctionKeyBinder */
                binder = mASConfig.mFunctionKeyBinder;
            }
        }
        return binder;
    }
    
    @Override
    public void onCreate() {

        // Runs before any helper is created, so missing files are in place by the time the rest of
        // onCreate runs.
        checkDefaultConfigFile();
        
        checkVPConfigFile();

		ServiceManager.addService("telvivik_dsskey", new DssKeyManagerService());
		
		if (TEST_DEMO) {
		
			mAudioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		
		}
        
        // ASSettings is created first because ASCall, ASConfig and the screen saver manager all
        // take it; it is kept both in the static field and on the application object.
        mASSettings = new ASSettings(AndroidService.this);
        // The cast only succeeds when the manifest declares ASApplication as the application
        // class.
        ASApplication app =  (ASApplication) getApplicationContext();
        app.setASSettings(mASSettings);
        /** Create ASCall */
        mASCall = new ASCall(AndroidService.this, mASSettings);
        app.setASCall(mASCall);
        /** Create ASConfig */
        mASConfig = new ASConfig(AndroidService.this, mASSettings);
        app.setASConfig(mASConfig);
        
        /** Create ASApp */
        mASApp = new ASApp(this);
        app.setASApp(mASApp);
        
        /** Create ASNotificationUtils */
        mASNotificationUtils = new ASNotificationUtils(this);
        
        /* Init TR069 manager */
        mTR069Manager = new TR069Manager(this);
        app.setTR069Manager(mTR069Manager);
        TR069.initalize(this);

        mLanguageManager = new LanguageManager();
        
        /* Init Bluetooth Manager */
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The handsfree helper and the headset service are set up only when the device reports a
        // default adapter; otherwise no handsfree object is set here.
        if (adapter != null) {
            BluetoothHandsfree mBtHandsfree = BluetoothHandsfree.init(this);
            app.setBluetoothHandsfree(mBtHandsfree);

            Intent serviceIntent = new Intent(this, BluetoothHeadsetService.class);
            startService(serviceIntent);
        }
        /** Init screen saver manager */
        mScreenSaverManager = new ScreenSaverManager2(this);
        mScreenSaverManager.setASSettings(mASSettings);
        mScreenSaverManager.initialize();
        /** set service instance for call settings notification manager */
        CallSettingsNotificationManager.initialize(this);
        app.setScreenSaverManager(mScreenSaverManager);
        
        /** Start the call thread */
        mASCall.startThread(1);
        
        // Broadcast only after every helper exists and the call thread is running, so receivers
        // see the service fully set up.
        Intent intent = new Intent(ACTION_AS_BOOT_COMPLETE);
        sendBroadcast(intent);
        
		final Intent lauchDssKeyIntent = new Intent(ACTION_START_DSSKEY_SERVICE);
		// Service intents must be explicit on newer Android: name the DSS key app's package.
		lauchDssKeyIntent.setPackage("com.telvivik.dsskey");
		startService(lauchDssKeyIntent);
		
		if (TEST_DEMO) {
		
			// Setting ctl.start asks init to start the named callmanager service.
			SystemProperties.set("ctl.start", "callmanager");
		
		}
        
        /*check whether imp is updated*/
        checkIMPUpdate();
		// Both the update and recovery results are checked at startup, and each check may launch
		// its own activity.
		checkIMPRecovery();
		
		// mRegisterBroadcase only builds mReceiver; the lines below register it for ringer
		// changes, and UIS_START registers it again with locale changes added.
		mRegisterBroadcase();
		registerBroadcastForNsd();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        registerReceiver(mReceiver, intentFilter);
        /*set http user-agent*/
        setHttpAgentInfo();
        
        if (DEBUG)
            Log.i(TAG, "Android Service started.");
    }

    /**
     * Pushes the current ringer mode through setConfigManager, then builds mReceiver. It must run
     * after mAudioManager, mASCall, mASApp and mASNotificationUtils are set in onCreate, since the
     * receiver and the mode read dereference them.
     */
    private void mRegisterBroadcase()
    {
        if(TEST_DEMO)
        {
    		if(mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL)
    		{
    		    setConfigManager(AUDIO_RINGER_MODE_NORMAL);
    		}
    		else 
    		{
    		    setConfigManager(AUDIO_RINGER_MODE_SILENT);
    		}
    		
    		mReceiver = new BroadcastReceiver() {

    			@Override
    			public void onReceive(Context context, Intent intent) {
    				if(intent.getAction().equals(
    						AudioManager.RINGER_MODE_CHANGED_ACTION)) {
    					
    					// The mode is read fresh from AudioManager rather than from the intent
    					// extras.
    					AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    					int ringerMode = am.getRingerMode();
    					// Silent and vibrate both request mute state 1 and normal requests 0; any
    					// other mode value leaves the mute state untouched.
    					switch (ringerMode) {
    					case AudioManager.RINGER_MODE_SILENT:	
    						Log.i(TAG, " requestMuteStateSet 1");
    						mASCall.requestMuteStateSet(1);
    						break;
    					case AudioManager.RINGER_MODE_VIBRATE:
    						Log.i(TAG, " requestMuteStateSet 1");
    						mASCall.requestMuteStateSet(1);
    						break;
    					case AudioManager.RINGER_MODE_NORMAL:
    						Log.i(TAG, " requestMuteStateSet 0");
    						mASCall.requestMuteStateSet(0);
    						break;
    					}
    				}
    				/** This is for updating language notification when change system language */
    				else if(intent.getAction().equals(ACTION_LOCALE_CHANGED)) {
    					mASApp.updateLanguageNotify();
    					mASNotificationUtils.updateCallSettingsLanguageNotify();
    				}
    			}
    			 
    		 };
        }
    }
    
	/**
	 * Registered for the nsd STATE_CHANGED action only; every received intent goes unchanged to
	 * ASApp.processCommand, the same path onStartCommand uses for unmatched actions.
	 */
	private void registerBroadcastForNsd() {
        mNsdReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mASApp.processCommand(intent);
            }
         };
         IntentFilter filter = new IntentFilter();
         filter.addAction("android.net.nsd.STATE_CHANGED");
         registerReceiver(mNsdReceiver, filter);
     }
    
    @Override
    public void onDestroy() {
        /** Release ASCall */
        mASCall.release();
        /** remove call settings notification when service stop */
        CallSettingsNotificationManager.getInstance(this).release();
        /** Unregister the ringer mode receiver */
        unregisterReceiver(mReceiver);
        unregisterReceiver(mNsdReceiver);
        super.onDestroy();
    }
    
    /**
     * Dispatches on the intent action, and every path returns START_NOT_STICKY, so the system does
     * not recreate the service after killing it until it is started again explicitly.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        String action = intent.getAction();
        if( action == null) {
            if (DEBUG)
                Log.i(TAG, "no action, do nothing!");
        }
        else if(action.equals("com.telvivik.system.ACTION.KEYEVENT_DOWN")) {
            int key = intent.getIntExtra("PARAM", -1);
            // Accepts key codes 98 to 104 inclusive, since the checks for 102, 103 and 104 extend
            // the 98 to 101 range; for example 100 and 104 pass, while 97 or the -1 default are
            // ignored.
            if ( key >= 98 && key <= 101 || key == 102 || key == 103 || key == 104){
                mASCall.requestPressKey(key);
            }

        }
        else if (action.equals("com.telvivik.config.ACTION.UIS_START") ) {
            /** Force all instances to establish new connection when uis started. */
            mASSettings.resetRPCInstance();
          
            /** Update profile information from uis when uis started. */
            mASConfig.initAllProfileConfig();
            /** check whether imp is updated */
            checkIMPUpdate();
            
            // Registers mReceiver again, this time for locale changes as well as ringer changes.
            if(TEST_DEMO) {
        		final IntentFilter intentFilter = new IntentFilter();
        		intentFilter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        		intentFilter.addAction(ACTION_LOCALE_CHANGED);
        		
        		registerReceiver(mReceiver, intentFilter);
            }
        }
        else if (action.equals(ACTION_CANCEL_MISSED_CALL)) {
        	ASApplication app = (ASApplication) getApplicationContext();
        	app.getCallLogHelper().cancelMissedCallNotification();
        }
        else if(action.equals("com.telvivik.phone.intent.NOTIFYCALLS")) {
            /** Notify calls and resume UI */
            if (DEBUG)
                Log.i(TAG, "notify calls: resume UI");
            mASCall.requestUIState(0);
        }
        else if (action.equals("com.telvivik.phone.intent.NOTIFY_RELEASE")) {
			mASCall.requestKey(7);
        }

        /** Notify missed calls after boot */
		else if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
			ASApplication app = (ASApplication) getApplicationContext();
			app.getCallLogHelper().checkAnNotifyMissedCalls();
		}
		/** Wake up the device */
		else if (action.equals(ACTION_WAKE_UP)) {
			ASApplication app = (ASApplication) getApplicationContext();
			app.getPowerManager().wakeUp(SystemClock.uptimeMillis());
		}
		else {
            // Any action not matched above, including unknown ones, is passed to
            // ASApp.processCommand.
            mASApp.processCommand(intent);
        }

        return START_NOT_STICKY;
    }

    /**
     * Creates the preferences file from raw resource asconfig_preferences only when it is missing.
     * An existing file is never overwritten; a new copy is reloaded into the preferences the process
     * already holds. IO errors are printed and the service keeps starting.
     */
    private void checkDefaultConfigFile()
    {
        // This is where the platform keeps the SharedPreferences file named asconfig_preferences,
        // under the app's data directory.
        String filename = getApplicationInfo().dataDir + "/shared_prefs/asconfig_preferences.xml";
        Log.i(TAG, "checkDefaultConfigFile() filename = " + filename);
        File file = new File(filename);

        if ( file.exists() == false || file.isFile() == false ) {
            InputStream is = null;
            FileOutputStream out = null;
            try {
                if ( file.getParentFile().exists() == false || file.getParentFile().isDirectory() == false ) {
                    file.getParentFile().mkdirs();
                }
                
                file.createNewFile();
                
                String command;
                // The chmod runs as a separate process that is not awaited, so it may finish
                // before or after the copy below.
                command = "chmod 644 " + file.getAbsolutePath();
                Runtime runtime = Runtime.getRuntime(); 
                runtime.exec(command);
                
                is = getApplicationContext().getResources().openRawResource(R.raw.asconfig_preferences);
                BufferedInputStream in = new BufferedInputStream(is);
                out = new FileOutputStream(file);

                // Copies the raw resource in chunks the size of available() until read returns -1.
                byte[] buffer = new byte[in.available()];
                int len = in.read(buffer);
                while(len != -1) {
                    out.write(buffer, 0, len);
                    len = in.read(buffer);
                }
                out.flush();
                getSharedPreferences("asconfig_preferences", Context.MODE_MULTI_PROCESS);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                closeStream(out);
                closeStream(is);
            }
        }
    }

    /**
     * Closes a possibly null stream and prints rather than throws any close failure, so cleanup in
     * finally blocks never replaces an earlier result.
     */
    private static void closeStream(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Seeds the callmanager config from the system default copy when the data file is missing,
     * using shell cp and chmod processes. Both are started without waiting and their exit codes
     * are not checked, so the file may not exist yet when onCreate moves on.
     */
    private void checkVPConfigFile()
    {
		String fileName = "/data/data/com.telvivik.callmanager/config.txt";
		String defaultFileName = "/system/etc/cm/config.txt";
		File file = new File(fileName);
		if (file.exists() == false || file.isFile() == false)
		{
			try
			{
				if(file.getParentFile().exists() == false || file.getParentFile().isDirectory() == false)
				{
					file.getParentFile().mkdirs();
				}
				String cmd = "busybox cp " + defaultFileName + " " + fileName;
				Runtime.getRuntime().exec(cmd);
				cmd = "busybox chmod 644 " + fileName;
				Runtime.getRuntime().exec(cmd);
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
    }
    
    /**
     * Seeds 1.mmiset the same way checkVPConfigFile seeds config.txt, but with no chmod step.
     */
    private void checkMmisetFile()
    {
		String fileName = "/data/data/com.telvivik.callmanager/1.mmiset";
		String defaultFileName = "/system/etc/cm/1.mmiset";
		File file = new File(fileName);
		if (file.exists() == false || file.isFile() == false)
		{
			try
			{
				if(file.getParentFile().exists() == false || file.getParentFile().isDirectory() == false)
				{
					file.getParentFile().mkdirs();
				}
				String cmd = "busybox cp " + defaultFileName + " " + fileName;
				Runtime.getRuntime().exec(cmd);
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
    }
    

    /**
     * Decides whether to relaunch the update activity. With no update log, any tar.gz left in the
     * update directory triggers an UPGRADE_AGAIN launch. With a log, its first line is parsed as
     * an integer, any value other than 100 triggers the same launch, and the log is then deleted
     * either way. It is called from onCreate and again on UIS_START.
     */
    public void checkIMPUpdate() {
        File updateLog = new File(UPDATE_LOG);
        FileFilter filter = new java.io.FileFilter() {

            @Override
            public boolean accept(File pathname) {
                // Matches any name ending in tar.gz, such as imp.tar.gz.
                return pathname.getName().endsWith("tar.gz"); 
            }
        };
        
        if (!updateLog.exists()) {
            File dir = new File(UPDATE_PATH);
            if (dir.exists()) {
                File[] updateFiles = dir.listFiles(filter);
                if (updateFiles != null && updateFiles.length > 0) {
                    // Only the first match is logged, and the activity is started without being
                    // told which file was found.
                    String fileName = updateFiles[0].getAbsolutePath();
                    Log.d(TAG, "found update file: " + fileName);
                    Intent activityIntent = new Intent(this, IMPUpdateActivity.class);
		            activityIntent.setAction("com.telvivik.mtservice.update.IMPUpdateActivity.action.UPGRADE_AGAIN");
		            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service
		            // context.
		            activityIntent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
		            startActivity( activityIntent );
                }
            }
        } else {
            BufferedReader bufferReader = null;
            try {
                bufferReader = new BufferedReader(new FileReader(updateLog));
                String value = bufferReader.readLine();
                // An empty log makes readLine return null and valueOf throw NumberFormatException,
                // which is only printed, so no activity starts; a non-numeric line behaves the
                // same way.
                Integer updateResult = Integer.valueOf(value);
                // updateResult is unboxed for the comparison, so 100 skips the launch and, for
                // example, 3 starts it.
                if (updateResult != 100) {
                    Intent activityIntent = new Intent(this, IMPUpdateActivity.class);
		            activityIntent.setAction("com.telvivik.mtservice.update.IMPUpdateActivity.action.UPGRADE_AGAIN");
		            activityIntent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
		            startActivity( activityIntent );
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (bufferReader != null) {
                    try {
                        bufferReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The log is deleted whatever it held, so each log triggers at most one launch.
            updateLog.delete();
        }
    }
    
    /**
     * Reads the recovery log the way checkIMPUpdate reads the update log: a first-line value other
     * than 100 opens RecoveryFailedActivity, parse or read failures are only printed, and the log
     * is deleted afterwards. With no log, nothing happens.
     */
    public void checkIMPRecovery() {
        File recoveryLog = new File(RECOVERY_LOG);
        if (recoveryLog.exists()) {
            BufferedReader bufferReader = null;
            try {
                bufferReader = new BufferedReader(new FileReader(recoveryLog));
                String value = bufferReader.readLine();
                Integer updateResult = Integer.valueOf(value);
                if (updateResult != 100) {
                    Intent activityIntent = new Intent(this, RecoveryFailedActivity.class);
		            activityIntent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
		            startActivity( activityIntent );
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (bufferReader != null) {
                    try {
                        bufferReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            recoveryLog.delete();
        }
    }
    
    /**
     * Sets the http.agent system property from GlobalConfig only when it is empty or unset, so an
     * agent already set elsewhere is kept.
     */
    public void setHttpAgentInfo() {
        //set http agent
        String httpAgent = SystemProperties.get("http.agent","");
        if (TextUtils.isEmpty(httpAgent)) {
            httpAgent = GlobalConfig.getHttpUserAgent();
            SystemProperties.set("http.agent", httpAgent);
        }
    }
}
