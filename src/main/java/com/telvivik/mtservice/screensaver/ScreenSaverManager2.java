/*
 * Keeps the screen saver and sleep in step with display settings: initialize reads the config
 * module into a Configuration, and preference changes (read through ASSettings) and config-module
 * callbacks then update it. After each such change the manager re-arms a wall-clock alarm at the
 * next active-period boundary and writes Settings.Secure.SCREENSAVER_ENABLED, while a full wake
 * lock is held as long as the mode is disable. A receiver puts the device to sleep a set delay
 * after dreaming starts and re-evaluates when its own alarms fire. setASSettings and initialize
 * must run before any change arrives, since the handlers use mASSettings and mCf; release undoes
 * the registrations.
 */
package com.telvivik.mtservice.screensaver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.PowerManager;
import android.os.ServiceManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.service.dreams.IDreamManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.telvivik.config.ConfigManager;
import com.telvivik.mtservice.ASApplication;
import com.telvivik.mtservice.ASSettings;
import com.telvivik.mtservice.config.ConfigCallbackManager;
import com.telvivik.mtservice.config.ConfigChangedProcessor;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Receives dream broadcasts and configuration changes, and decides whether
 * the screen saver is enabled, when the device goes to sleep after dreaming,
 * and when the active time periods begin or end.
 */
public class ScreenSaverManager2 implements SharedPreferences.OnSharedPreferenceChangeListener, ConfigChangedProcessor{
	
	public static final boolean DEBUG = true;
	public static final String TAG = "ScreenSaver";
	
	/**
	 * Values of Configuration.screenSaverMode as they come from the screen saver type config item
	 * or the screen_saver_mode preference; any other value releases the wake lock and leaves the
	 * secure setting untouched.
	 */
	private static final int MODE_DISABLE = 0;
	private static final int MODE_SCREEN_OFF = 1;
	private static final int MODE_SCREEN_SAVER = 2;
	
	/** 屏保在指定的时段后启动 */
	private static final String ACTION_SCREENSAVER_REACHED_BOUNDARY = "com.telvivik.mtservice.screensaver.ScreenSaverManager.action.ACTIVE_REACHED_BOUNDARY";
	/** On this broadcast the screen is kept awake by reporting user activity. */
	private static final String ACTION_SCREEN_BEFORE_TIMEOUT = "com.telvivik.mtservice.screensaver.ScreenSaverManager.action.BEFORE_TIMEOUT";
	/** Identifies the alarm broadcasts issued by this manager. */
	private static final String EXTRA_ALARM_TOKEN = "com.telvivik.mtservice.screensaver.ScreenSaverManager.extra.ALARM_TOKEN";

    /**
     * Formats times for the boundary-alarm log line only.
     */
    private static final SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    
    private Context mContext;
    private PowerManager mPowerManager;
    private PowerManager.WakeLock mWakeLock;
    private SharedPreferences mSharedPreference;
    private TelephonyManager mTelephonyManager;
    private SettingsObserver mSettingsObserver;
    
	private ASSettings mASSettings;
	/**
	 * Created with no looper argument, so it runs on the looper of the thread that constructs the
	 * manager; the sleep task and the delayed boundary update are posted here, and removeCallbacks
	 * must go through this same handler.
	 */
	private Handler mHandler = new Handler();
	private Configuration mCf;	// This class is used to encapsulate precarious parameter.
	/**
	 * Last screen-off timeout seen; the settings observer compares against it so that an unchanged
	 * value causes no wake-lock update.
	 */
	private int mScreenOffTimeout;
	private AlarmManager mAlarmManager;
	private IDreamManager mDreamManager;
	/**
	 * Both alarm intents use request code 0 but differ in action, so they resolve to separate
	 * PendingIntents; FLAG_UPDATE_CURRENT puts this instance's token into their extras.
	 */
	PendingIntent mReachedBundaryIntent;
	PendingIntent mBeforeTimeoutIntent;
	/**
	 * Random per instance and carried by both alarm intents; isOwnAlarm accepts a boundary or
	 * timeout broadcast only when its extra equals this value.
	 */
	private final long mAlarmToken = new SecureRandom().nextLong();

    private PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
    	
        public void onCallStateChanged(int state, String incomingNumber) {
            // Ringing and off-hook both cancel a pending sleep; going back to idle does not
            // re-post it, so sleep waits for the next dreaming start.
            if (state != TelephonyManager.CALL_STATE_IDLE) {
                mHandler.removeCallbacks(mGotoSleepTask);
            }
        }
    };

	/**
	 * Only the dreaming and alarm actions are acted on; screen on and off are in the filter but
	 * reach just the log line.
	 */
	private BroadcastReceiver mMasterResetReciever = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (DEBUG)
            	log(" Received screensaver broadcast action = "+action);
            
            if (Intent.ACTION_DREAMING_STARTED.equals(action)) {
        		// sleepDelayTime is a delay in milliseconds; with 60000 the device sleeps one
        		// minute after the dream starts unless dreaming stops or a call comes in first.
        		if (mCf.sleepEnabled) {
		   			mHandler.postDelayed(mGotoSleepTask, mCf.sleepDelayTime);
		   		}
        	} else if (Intent.ACTION_DREAMING_STOPPED.equals(action)) {
        		mHandler.removeCallbacks(mGotoSleepTask);
        	} else if (ACTION_SCREENSAVER_REACHED_BOUNDARY.equals(action)
        			&& isOwnAlarm(intent)) {
        		// Waits 500 ms, then recomputes the secure setting for the period just entered or
        		// left before arming the following boundary.
        		mHandler.postDelayed(new Runnable() {
        			
        			@Override
        			public void run() {
        				updateDreamSettings();
        	            mCf.updateBundaryAlarm(mContext);
        			}
        		}, 500);
			} else if (ACTION_SCREEN_BEFORE_TIMEOUT.equals(action)
					&& isOwnAlarm(intent)) {
				// Reporting user activity restarts the system's inactivity timer so the screen
				// stays on; the second argument leaves the button lights unchanged.
				mPowerManager.userActivity(SystemClock.uptimeMillis(), 
						true);
				updateScreenTimeoutAlarm();
			}
        }
    };

	/**
	 * Posted only when dreaming starts with sleep enabled; removed when dreaming stops, when a
	 * call is not idle, or when release clears the handler.
	 */
	private Runnable mGotoSleepTask = new Runnable() {
	    public void run() {
			if (DEBUG)
				log("** mGotoSleepTask gotoSleep");
	    	mPowerManager.goToSleep(SystemClock.uptimeMillis());
	    }
	};
	
	/**
	 * Obtains services and registers the preference listener, call listener and config processor;
	 * mCf stays null until initialize.
	 */
	public ScreenSaverManager2(Context context) {
		mContext = context;
		ASApplication app = ((ASApplication) context.getApplicationContext());
		mPowerManager = app.getPowerManager();
		// Not reference counted, so one release undoes any number of acquires;
		// updateScreenTimeoutAlarm also checks isHeld before each call.
		mWakeLock = mPowerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "ScreenSaver-Wake");
		mWakeLock.setReferenceCounted(false);

		// Used only by isInScreenSaver to ask whether a dream is running.
		mDreamManager = IDreamManager.Stub.asInterface(ServiceManager
                .getService("dreams"));
		// used to get configuration Parameter
		mSharedPreference = context.getSharedPreferences("asconfig_preferences", Context.MODE_PRIVATE);
		// Changes to this preference file are delivered from here on, but the handler reads
		// mASSettings and mCf, so both must be set before the first change.
		mSharedPreference.registerOnSharedPreferenceChangeListener(this);
		mAlarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		mReachedBundaryIntent = PendingIntent.getBroadcast(context, 0,
				new Intent(ACTION_SCREENSAVER_REACHED_BOUNDARY).putExtra(EXTRA_ALARM_TOKEN, mAlarmToken),
				PendingIntent.FLAG_UPDATE_CURRENT);
		mBeforeTimeoutIntent = PendingIntent.getBroadcast(context, 0,
				new Intent(ACTION_SCREEN_BEFORE_TIMEOUT).putExtra(EXTRA_ALARM_TOKEN, mAlarmToken),
				PendingIntent.FLAG_UPDATE_CURRENT);
		
		// listen to call state, cancel the pending sleep if the call state is not idle
		mTelephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		mTelephonyManager.listen(mPhoneStateListener,
				PhoneStateListener.LISTEN_CALL_STATE);
		
		// config change 
		ConfigCallbackManager cmanager = ConfigCallbackManager.getInstance(context);
		// isMe limits the callbacks to items of the display config submodule.
		cmanager.addProcessor(this);

	}

	/**
	 * Source of the values read in onSharedPreferenceChanged; release sets it back to null.
	 */
	public void setASSettings(ASSettings settings) {
		mASSettings = settings;
	}

	/** 初始化 */
	public void initialize() {
		// Receiver first, then the configuration, which arms the boundary alarm, sets the wake
		// lock and writes the secure setting, then the screen-off timeout observer.
		registerBroadcast();
		initConfiguration();
		mSettingsObserver = new SettingsObserver();
		mContext.getContentResolver().registerContentObserver(
				Settings.System.getUriFor(Settings.System.SCREEN_OFF_TIMEOUT),
				false, mSettingsObserver);
	}
	
	/**
	 * Undoes what the constructor and initialize registered, drops a pending sleep and delayed
	 * updates, cancels the boundary alarm and releases the wake lock if held.
	 */
	public void release(){
		unregisterBroadcast();
		mHandler.removeCallbacksAndMessages(null);
		mAlarmManager.cancel(mReachedBundaryIntent);
		mASSettings = null;
		mSharedPreference.unregisterOnSharedPreferenceChangeListener(this);
		mContext.getContentResolver().unregisterContentObserver(mSettingsObserver);
		mTelephonyManager.listen(mPhoneStateListener,
                PhoneStateListener.LISTEN_NONE);
		if (mWakeLock.isHeld())
			mWakeLock.release();
	}

	/**
	 * Fills a fresh Configuration from the display config; period values are read as ints, and
	 * getTimeFromCalendar later uses only their hour and minute in the device time zone.
	 */
	private void initConfiguration() {
		mCf = new Configuration();
		ConfigManager manager = ConfigManager.getInstance();
        // Telvivik Config: sleep timeout
		mCf.sleepDelayTime = manager.getIntConfig("EUI CONFIG MODULE", "Display Config", "Sleep Timeout");
        // Telvivik Config: sleep with no active, (0: not sleep with no active; 1: sleep with no active)
		mCf.sleepEnabled = manager.getIntConfig("EUI CONFIG MODULE", "Display Config", "Sleep After Active") == 1;
		mCf.activePeriodTimes = new long[2][2];
        // Telvivik Config: Screen saver type (0: Disable; 1: Screen Off; 2: Screen Saver)
		mCf.screenSaverMode = manager.getIntConfig("EUI CONFIG MODULE", "Display Config", "Screen Saver Type");
		// {time period}open timing switch, when this is closed then time boundary is treated as a whole day.
        // Telvivik Config: Enable active time period (0: disable ; 1: enable)
		mCf.activeSlotTimeEnabled = manager.getIntConfig("EUI CONFIG MODULE", "Display Config", "Enable ActivePeriod") == 1;
        // Telvivik Config:Period 1: Start Time
		long time = manager.getIntConfig("EUI CONFIG MODULE", "Display Config", "Period One Start");
		mCf.activePeriodTimes[0][0] = time;
		// Telvivik Config:Period 1: End Time
		time = manager.getIntConfig("EUI CONFIG MODULE", "Display Config", "Period One End Time");
		mCf.activePeriodTimes[0][1] = time;
        // Telvivik Config:Period 2: Start Time
		time = manager.getIntConfig("EUI CONFIG MODULE", "Display Config", "Period Two Start");
		mCf.activePeriodTimes[1][0] = time;
        // Telvivik Config:Period 2: End Time
		time = manager.getIntConfig("EUI CONFIG MODULE", "Display Config", "Period Two End Time");
		mCf.activePeriodTimes[1][1] = time;
		if (DEBUG) Log.i(TAG, "initConfiguration... "+mCf);
		// Arms the first boundary alarm from the values just read.
		mCf.updateBundaryAlarm(mContext);
		
		// Seeds the value the settings observer compares against; the wake lock itself depends
		// only on the mode.
		mScreenOffTimeout = manager.getIntConfig("EUI CONFIG MODULE", "Display Config", "Screen Timeout");
		updateScreenTimeoutAlarm();
		updateDreamSettings();
	}

	/**
	 * Copies the one changed value from mASSettings into mCf, then re-arms the boundary alarm and
	 * rewrites the secure setting on every call, including keys it does not recognise. For
	 * example, time_slot_on set to 1 turns active periods on, and the setting becomes 1 only if
	 * the current time falls in a period.
	 */
	@Override
	public void onSharedPreferenceChanged(
			SharedPreferences sharedPreferences, String key) {
		
		int value = 0;
		long lValue;
		if("hibernate_timeout".equals(key)){//Sleep Timeout
			mCf.sleepDelayTime = mASSettings.getInt("hibernate_timeout", 0);
		}else if("screen_saver_mode".equals(key)){//Screen Saver Mode
			value = mASSettings.getInt("screen_saver_mode", 0);
			// Only a real mode change touches the wake lock, so writing the same mode again leaves
			// it as it is.
			if(value!=mCf.screenSaverMode){
				mCf.screenSaverMode = value;
				updateScreenTimeoutAlarm();
			}
		}else if("hibernate_on".equals(key)){//Sleep After Active
			// Any value other than 1 turns sleep after dreaming off.
			mCf.sleepEnabled = 1 == mASSettings.getInt("hibernate_on", 0) ? true : false;
		}else if("first_slot_start_time".equals(key)){//Period One: Start Time
			lValue = mASSettings.getLong("first_slot_start_time", 0);
			mCf.activePeriodTimes[0][0] = lValue;
		}else if("first_slot_end_time".equals(key)){//Period One: End Time
			lValue= mASSettings.getLong("first_slot_end_time", 0);
			mCf.activePeriodTimes[0][1] = lValue;
		}else if("second_slot_start_time".equals(key)){//Period Two: Start Time
			lValue= mASSettings.getLong("second_slot_start_time", 0);
			mCf.activePeriodTimes[1][0] = lValue;
		}else if("second_slot_end_time".equals(key)){//Period Two: End Time
			lValue = mASSettings.getLong("second_slot_end_time", 0);
			mCf.activePeriodTimes[1][1] = lValue;
		}else if("time_slot_on".equals(key)){//Enable Activate Period
			mCf.activeSlotTimeEnabled = 1 == mASSettings.getInt("time_slot_on", 0) ? true : false;
		}else if("screen_saver_on".equals(key)){//Screen Saver
			// nothing to do
		}
		if(DEBUG) Log.i(TAG, "onSharedPreferenceChanged... "+mCf);
		mCf.updateBundaryAlarm(mContext);
		updateDreamSettings();
	}

	/**处理新的配置项*/
    @Override
    public boolean isMe(String module, String submodule) {
        if("EUI CONFIG MODULE".equals(module) && "Display Config".equals(submodule)){
            return true;
        }
        return false;
    }

    /**
     * Same mapping as the preference handler, but values arrive as strings parsed by convertToInt,
     * so an unparsable value becomes 0; for the screen saver type that means MODE_DISABLE and the
     * wake lock is taken.
     */
    @Override
    public void processConfigChanged(String module, String submodule, String item, String newValue) {
        long lValue;
        int value = 0;
        String key = item;
        if(DEBUG) Log.i(TAG, "processConfigChanged item = " + item  + ", value = " + newValue);
        if("Screen Saver Type".equals(key)){//Screen Saver Mode
            value = convertToInt(newValue);
            if(value!=mCf.screenSaverMode){
                mCf.screenSaverMode = value;
                updateScreenTimeoutAlarm();
            }
        }else if("Screen Timeout".equals(key)){
        	value = convertToInt(newValue);
        	// Writing the system setting triggers SettingsObserver, which records the new value.
        	Settings.System.putInt(mContext.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 
        			value);
        }else if("Sleep After Active".equals(key)){//Sleep After Active
            mCf.sleepEnabled = 1 == convertToInt(newValue) ? true : false;
        }else if("Sleep Timeout".equals(key)){//Sleep Timeout
            mCf.sleepDelayTime = convertToInt(newValue);
        }else if("Enable ActivePeriod".equals(key)){//Enable Activate Period
            mCf.activeSlotTimeEnabled = 1 == convertToInt(newValue) ? true : false;
        }else if("Period One Start".equals(key)){//Period One: Start Time
            lValue = convertToInt(newValue);
            mCf.activePeriodTimes[0][0] = lValue;
        }else if("Period One End Time".equals(key)){//Period One: End Time
        	lValue= convertToInt(newValue);
            mCf.activePeriodTimes[0][1] = lValue;
        }else if("Period Two Start".equals(key)){//Period Two: Start Time
        	 lValue= convertToInt(newValue);
            mCf.activePeriodTimes[1][0] = lValue;
        }else if("Period Two End Time".equals(key)){//Period Two: End Time
        	lValue= convertToInt(newValue);
            mCf.activePeriodTimes[1][1] = lValue;
        }
        mCf.updateBundaryAlarm(mContext);
        updateDreamSettings();
    }

    @Override
    public void changeComplete() {
    	
    }

    /**
     * Trims and parses; null and unparsable text both reach the catch, since Integer.valueOf
     * throws NumberFormatException for them, and give 0. For example " 2 " gives 2.
     */
    private int convertToInt(String newValue) {
        int value = 0;
        try {
            newValue = newValue!=null ? newValue.trim() : newValue;
            value = Integer.valueOf(newValue);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return value;
    }
	
	/**
	 * In screen saver mode the setting is 1 inside an active period and 0 outside it; in screen
	 * off mode it is always 0; in disable mode it is left as it was.
	 */
	private void updateDreamSettings() {
		int enabled = mCf.screenSaverMode == MODE_SCREEN_SAVER && mCf.isActivited() 
				? 1 : 0;
		if (DEBUG) 
			Log.i(TAG, "updateDreamSettings mCf.isActivited()"+(enabled==1));
		if (mCf.screenSaverMode == MODE_SCREEN_SAVER
				|| mCf.screenSaverMode == MODE_SCREEN_OFF)
			Settings.Secure.putInt(mContext.getContentResolver(),
					Settings.Secure.SCREENSAVER_ENABLED, enabled);
	}
    
    /**
     * Treats an off screen or a running dream as being in the screen saver; if the dream manager
     * call throws, only the screen state counts.
     */
    public boolean isInScreenSaver(){
    	ASApplication app = ((ASApplication) mContext.getApplicationContext());
    	boolean screenSaverIsActive = false;
    	try {
			screenSaverIsActive = mDreamManager.isDreaming();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return !app.getPowerManager().isScreenOn()
				|| screenSaverIsActive;
    }
    
    // called at start
    private void registerBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_DREAMING_STARTED);
        filter.addAction(Intent.ACTION_DREAMING_STOPPED);
        // The two custom actions come from this manager's alarms and also need a matching token in
        // the receiver.
        filter.addAction(ACTION_SCREENSAVER_REACHED_BOUNDARY);
        filter.addAction(ACTION_SCREEN_BEFORE_TIMEOUT);
        mContext.registerReceiver(mMasterResetReciever, filter);
    }
    
    private void unregisterBroadcast() {
    	mContext.unregisterReceiver(mMasterResetReciever);
    }
    
	// keeps the screen on while the screen saver is disabled
	private void updateScreenTimeoutAlarm() {
		if (mCf.screenSaverMode == MODE_DISABLE) {
			if (!mWakeLock.isHeld())
				mWakeLock.acquire();
		} else {
			if (mWakeLock.isHeld()) {
                mWakeLock.release();
			}
		}
	}

	private void log(String message) {
		Log.i(TAG, message);
	}

	/**
	 * The intent must carry the token extra and its value must equal this instance's token.
	 */
	private boolean isOwnAlarm(Intent intent) {
		return intent.hasExtra(EXTRA_ALARM_TOKEN)
				&& intent.getLongExtra(EXTRA_ALARM_TOKEN, 0) == mAlarmToken;
	}
	
	/**
	 * Passes no handler, so onChange runs on the thread that delivers the notification rather than
	 * on mHandler.
	 */
	private class SettingsObserver extends ContentObserver {
		SettingsObserver() {
			super(null);
		}

		@Override
		public void onChange(boolean selfChange, Uri uri) {
			// Falls back to 30000 ms when the setting is missing.
			int temp = Settings.System.getInt(mContext.getContentResolver(),
					Settings.System.SCREEN_OFF_TIMEOUT, 30000);
			if (mScreenOffTimeout != temp) {
				mScreenOffTimeout = temp;
				updateScreenTimeoutAlarm();
			}
		}
	}
	
	/**
	 * Current display settings shared by all callbacks; the handlers write the fields directly,
	 * and they are read when deciding the secure setting, the alarm and the wake lock.
	 */
	class Configuration{

		public boolean sleepEnabled;
		public long sleepDelayTime;
		public long[][] activePeriodTimes;
		public int screenSaverMode;
		
		public boolean activeSlotTimeEnabled;
		
		/**
		 * True whenever active periods are off. Otherwise each period is checked with inclusive
		 * bounds and the first match returns true; for 09:00 to 17:00, 17:00:00 still counts and a
		 * moment later does not.
		 */
		public boolean isActivited(){
			if(activeSlotTimeEnabled){
				if(activePeriodTimes==null)
					return false;
				long current = System.currentTimeMillis();
				for(int i=0;i<activePeriodTimes.length;i++){
					long startTime = getTimeFromCalendar(activePeriodTimes[i][0]);
					long endTime = getTimeFromCalendar(activePeriodTimes[i][1]);
					// An end at or before the start means the period runs past midnight. For
					// example, 22:00 to 06:00 becomes today 22:00 to tomorrow 06:00, and equal
					// times span 24 hours. The same period begun yesterday is checked first.
					if(endTime<=startTime){
						endTime += 24*60*60*1000;
						if(startTime-24*60*60*1000<=current && endTime-24*60*60*1000>=current)
							return true;
					}
					if(startTime<=current && endTime>=current)
						return true;
				}
				return false;
			}
			return true;
		}
		
		/*是否进入时间段更新定时任务，to need update next slot begin time..*/
		public void updateBundaryAlarm(Context context){
			// Cancelled first so that any mode other than screen saver leaves no boundary alarm
			// pending.
			mAlarmManager.cancel(mReachedBundaryIntent);
			//maybe already active, then update with next reached time.
			if (screenSaverMode != MODE_SCREEN_SAVER){
				Log.w(TAG, "updateBundaryAlarm screenSaverMode = "+screenSaverMode+", returned!");
				return;
			}
			long current = System.currentTimeMillis();
			
			//为防止到点没有闹钟触发，默认到下个点的间隔为int转换到的时间
			long reachedBoundary = current + Integer.MAX_VALUE;
			// For each period the candidates are today's start, its end (moved to tomorrow when
			// not after the start) and that end minus a day, which covers a period begun
			// yesterday; the earliest one after now wins. With 08:00–12:00 and 22:00–06:00 at
			// 10:00, the candidates ahead are 12:00, 22:00 and tomorrow 06:00, so the alarm is set
			// for 12:00.
			for(int i=0;i<activePeriodTimes.length;i++){
				long startTime = getTimeFromCalendar(activePeriodTimes[i][0]);
				long endTime = getTimeFromCalendar(activePeriodTimes[i][1]);
				if(endTime<=startTime)
					endTime += 24*60*60*1000;
				if(startTime>current && startTime<=reachedBoundary)
					reachedBoundary = startTime;
				if(endTime>current && endTime<=reachedBoundary)
					reachedBoundary = endTime;
				if(endTime-24*60*60*1000>current && endTime-24*60*60*1000<=reachedBoundary)
					reachedBoundary = endTime-24*60*60*1000;
			}
			log("updateBundaryAlarm current="+getTimeString(current)+",reachedBoundary="+getTimeString(reachedBoundary));
			// An RTC alarm does not wake a sleeping device; it is delivered at the next wake.
			if(reachedBoundary>current)
				mAlarmManager.set(
						AlarmManager.RTC, 
						reachedBoundary, 
						mReachedBundaryIntent);
		}
		
		/**
		 * Leaves out the period times and the period switch.
		 */
		public String toString(){
			return ";sleepEnabled="+String.valueOf(sleepEnabled)+";sleepDelayTime="+String.valueOf(sleepDelayTime)
					+";screenSaverMode="+String.valueOf(screenSaverMode);
		}
		
		/**
		 * Keeps only the hour and minute of the timestamp, read in the default time zone, and
		 * applies them to today's date with seconds and milliseconds zeroed; a value meaning 22:30
		 * on any day becomes today at 22:30:00.
		 */
		private long getTimeFromCalendar(long timestamp){
	        Calendar cale = Calendar.getInstance();
	        cale.setTimeInMillis(timestamp);
	        int hour = cale.get(Calendar.HOUR_OF_DAY);
	        int minute = cale.get(Calendar.MINUTE);
	        
	        cale.clear();
	        cale.setTimeInMillis(System.currentTimeMillis());
	        cale.set(Calendar.HOUR_OF_DAY, hour);
	        cale.set(Calendar.MINUTE, minute);
	        cale.set(Calendar.SECOND, 0);
	        cale.set(Calendar.MILLISECOND,0);
	        return cale.getTimeInMillis();
	    }
	    private String getTimeString(long timestamp){
	    	Date date = new Date(timestamp);
	    	return sDateFormat.format(date);
	    }
	}
}
