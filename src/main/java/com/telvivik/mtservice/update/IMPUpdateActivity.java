/*
 * Runs a firmware-update dialog as a small state machine. onCreate picks a starting mode from the
 * launch intent's action, and updateUI both restyles the dialog through StateChangeUI and starts
 * that mode's work. Worker threads that verify, copy or download report back only through the
 * main-thread handler, which sets mUIMode and calls updateUI again. A local package is verified
 * with RecoverySystem, moved or copied to /cache/update.zip and then passed to
 * RecoverySystem.installPackage. A server-pushed URL upgrade counts down 30 seconds before
 * forwarding the URL to ASApp.
 */
package com.telvivik.mtservice.update;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.RecoverySystem;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telvivik.mtservice.ASApp;
import com.telvivik.mtservice.ASApplication;
import com.telvivik.mtservice.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.GeneralSecurityException;

public class IMPUpdateActivity extends Activity {
	public static final String TAG = "IMPUpdateActivity";

	/**
	 * Intent actions are this prefix plus a suffix. onCreate compares the incoming action against
	 * four of them.
	 */
	private static final String ACTION_BASE = "com.telvivik.mtservice.update.IMPUpdateActivity.action.";
	public static final String ACTION_NEW_FIRMWARE_URL_UPGRADE = ACTION_BASE
			+ "NEW_FIRMWARE_URL_UPGRADE";
	public static final String ACTION_NEW_FIRMWARE = ACTION_BASE + "NEW_FIRMWARE";
	public static final String ACTION_CHECK_NEW_VERSION = ACTION_BASE + "CHECK_NEW_VERSION";
	public static final String ACTION_MMISET_COMPLETED = ACTION_BASE + "MMISET_COMPLETED";
	public static final String ACTION_UPGRADE_AGAIN = ACTION_BASE + "UPGRADE_AGAIN";
	
	private TextView mImpTitleTextView, mImpMessageTextView;
	private Button mImpPositiveButton, mImpNegativeButton;
	private LinearLayout mImpBottomLinearLayout;
	private View mImpViewHorizontal, mImpViewVertical;
	private ProgressBar mImpProgressBar;

	/**
	 * Holds the URL-upgrade countdown runnable so the button listeners can cancel it with
	 * removeCallbacks.
	 */
	private Handler mHandler = new Handler();

	/**
	 * A source path under this directory is renamed into SYSTEM_UPDATE_FILE rather than copied
	 * byte by byte.
	 */
	public static final String SYSTEM_UPDATE_DIR = "/cache";

	public static final String SYSTEM_UPDATE_FILE = "/cache/update.zip";
	/**
	 * These message codes are a separate numbering from the UI_ modes below. For example, 6 is
	 * DOWNLOAD_WORK as a message but UI_VERIFY_PACKAGE as a mode.
	 */
	public static final int MESSAGETYPE = 1;
	public static final int MESSAGECOPY = 2;
	public static final int MESSAGEPREPARE = 3;
	public static final int VERIFY_ERROR = 4;
	public static final int DOWNLOAD_PREPARE = 5;
	public static final int DOWNLOAD_WORK = 6;
	public static final int MESSAGE_ERROR_IO = 7;
	public static final int MESSAGE_ERROR_GS = 8;
	
	private Context mContext;
	
	/**
	 * 默认的UI状态：空闲
	 */
	public static final int UI_IDLE = 0;
	
	/**
	 * 版本验证中
	 */
	public static final int UI_VERIFY_PACKAGE = 6;
	
	/**
	 * 下载完毕后，系统自动更新
	 */
	public static final int UI_INSTALL_PACKAGE = 8;
	
	/**
	 * 确认本地升级固件
	 */
	public static final int UI_LOCAL_NEW_FIRMWARE = 3;
	
	/**
	 * Mode numbers only serve as switch labels in updateUI and StateChangeUI. Their numeric order
	 * means nothing.
	 */
	public static final int UI_INSTALL_RESULT = 9;
	public static final int UI_VERIFY_RESULT_IO = 10;
	
	/**
	 * 确认是否下载新的固件
	 */
	public static final int UI_DOWNLOAD_PACKAGE = 4;
	
	
	public static final int UI_DOWNLOAD_RESULT = 5;
	public static final int UI_COPY_PACKAGE = 11;
	public static final int UI_FILE_NOT_FOUND = 12;
	public static final int UI_CHECK_NEW_VERSION = 1;
	public static final int UI_CHECK_RESULT = 2;
	
	public static final int UI_VERIFY_RESULT_GS = 7;
	/**
	 * 固件来自TR069服务器
	 */
	public static final int UI_NEW_RIMWARE_URL_UPGRADE = 13;
	public static final int UI_MMISET_COMPLETED = 14;
	
	/**
	 * TR069服务器升级计时延迟
	 */
	private static final long FIRMWARE_UPGRADE_REMAIN_TIMES = 1000L * 30L;

	/**
	 * TR069服务器升级计时
	 */
	private long mRemainingTimes;
	
	/**
	 * Starts as the intent's "file" extra. After a server download it is replaced by
	 * SYSTEM_UPDATE_FILE, which lets the handler skip the copy step.
	 */
	private String mUpdateFile;
	
	/**
	 * 固件下载地址
	 */
	private String mUpgradeUrl;
	/**
	 * Every write happens on the main thread: in onCreate, in click listeners, in the handler and
	 * in verifyServiceNewVersion, which updateUI calls from onCreate.
	 */
	private int mUIMode = UI_IDLE;
	
	/**
	 * 是否选择后台升级
	 */
	private boolean mCheckVersionSlience = false;
	
	/**
	 * Held only for the duration of verifyPackage or installPackage, and released in a finally
	 * block even when those throw.
	 */
	private android.os.PowerManager.WakeLock mWakelock;
	/**
	 * Verification percentage. The worker's progress listener writes it and the handler reads it
	 * when the message runs.
	 */
	private int mProgressLong = 0;
	/**
	 * Byte counters. The progress bar's max is set to a size and its progress to the running
	 * count. For a 2500-byte file the copy posts 1024, 2048 and then 2500, and only the last
	 * equals mFileSize.
	 */
	private int mFileSize = 0, mCopySize = 0, mFileSizeServer = 0, mDownLoadSizeServer = 0;
	/**
	 * The same address serves both the size probe in verifyServiceNewVersion and the transfer in
	 * downloadFile.
	 */
	private String url = "";
	//界面UI友好，关闭升级界面，显示notification,用户点击升级notification重新打开，开始验证升级
	private boolean notificationTag = true;
	private static final boolean NOTIFICATION_REBOOT = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_impupdate);
		// Keeps a touch outside the window from closing the activity in the middle of an update.
		setFinishOnTouchOutside(false);
		mContext = this;
		
		mImpTitleTextView = (TextView)findViewById(R.id.impupdate_tv_title);
		mImpMessageTextView = (TextView)findViewById(R.id.impupdate_tv_message);
		mImpProgressBar = (ProgressBar)findViewById(R.id.progressBar_imp_check);
		mImpPositiveButton = (Button)findViewById(R.id.positive);
		mImpNegativeButton = (Button)findViewById(R.id.negative);
		mImpBottomLinearLayout = (LinearLayout)findViewById(R.id.linearLayout_imp_bottom);
		mImpViewHorizontal = (View)findViewById(R.id.imp_view_horizontal);
		mImpViewVertical = (View)findViewById(R.id.imp_view_vertical);
		mImpProgressBar.setProgress(0);
		// "power" is the value of Context.POWER_SERVICE. A SCREEN_BRIGHT lock keeps the screen on
		// while a package is verified or installed.
		mWakelock = ((PowerManager)mContext.getSystemService("power")).
					newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "IMPUpdate Lock");
		
		Intent intent = getIntent();
		String action = intent.getAction();
		// An action that matches none of these branches leaves mUIMode at UI_IDLE, so updateUI
		// does nothing and the layout keeps its defaults.
		if(action.equals(ACTION_NEW_FIRMWARE)){
			
			mUpdateFile = intent.getStringExtra("file");
			Log.d(TAG, "update file path: "+mUpdateFile);
			
			// Returning here skips both updateUI and the receiver registration below.
			if(mUpdateFile == null || !new File(mUpdateFile).exists()){
				Log.d(TAG, "update file not exist!");
				finish();
				return;
			}
			mUIMode = UI_LOCAL_NEW_FIRMWARE;
			
		}else if(action.equals(ACTION_CHECK_NEW_VERSION)){
			
			mCheckVersionSlience = intent.getBooleanExtra("slience", false);
			mUIMode = UI_CHECK_NEW_VERSION;
			
		}else if(action.equals(ACTION_NEW_FIRMWARE_URL_UPGRADE)){
			
			// The value may be null. sendNewFirmwareUpgrade checks it with TextUtils.isEmpty
			// before using it.
			mUpgradeUrl = intent.getStringExtra("url");
			mUIMode = UI_NEW_RIMWARE_URL_UPGRADE;
			
		} else if (action.equals(ACTION_MMISET_COMPLETED)) {
			mUIMode = UI_MMISET_COMPLETED;
		}
		
		// In UI_CHECK_NEW_VERSION mode this call opens the server connection synchronously, inside
		// onCreate.
		updateUI();
		
		// A locale change posts the update notification, but only while notificationTag is true.
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
		mContext.registerReceiver(mBroadcastReceiver, intentFilter);
	}
	
	/**
	 * Most cases call StateChangeUI first to set text and visibility, then attach that mode's
	 * behaviour. UI_CHECK_NEW_VERSION draws nothing itself, because the probe's result chooses the
	 * next mode.
	 */
	private void updateUI(){
		switch(mUIMode){
		case UI_CHECK_NEW_VERSION:
			verifyServiceNewVersion();
			break;
		case UI_CHECK_RESULT:
			StateChangeUI(mUIMode);
			setVersionResultFiled();
			break;
		case UI_LOCAL_NEW_FIRMWARE:
			StateChangeUI(mUIMode);
			setNewVersionButton();
			break;
		case UI_DOWNLOAD_PACKAGE:
			StateChangeUI(mUIMode);
			downLoadVersion();
			break;
		case UI_DOWNLOAD_RESULT:
			StateChangeUI(mUIMode);
			downloadingVersion();
			break;
		case UI_VERIFY_PACKAGE:
			StateChangeUI(mUIMode);
			verifyVersion(mUpdateFile);
			break;
		case UI_INSTALL_PACKAGE:
			StateChangeUI(mUIMode);
			// The 500 ms delay lets the reboot message render. The runnable still runs after
			// finish(), and installPackage reboots into recovery when it succeeds.
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					finish();
					startUpgradePackage();
				}
			}, 500);
			break;
			
		case UI_VERIFY_RESULT_IO:
			StateChangeUI(mUIMode);
			setVersionResultFiled();
			break;
		case UI_VERIFY_RESULT_GS:
			StateChangeUI(mUIMode);
			setVersionResultFiled();
			break;
		case UI_COPY_PACKAGE:
			StateChangeUI(mUIMode);
			copyPackageMethod();
			break;
		case UI_FILE_NOT_FOUND:
			StateChangeUI(mUIMode);
			setVersionResultFiled();
			break;
		case UI_NEW_RIMWARE_URL_UPGRADE:
			StateChangeUI(mUIMode);
			setNewFirmwareUpgrade();
			break;
		case UI_MMISET_COMPLETED:
			StateChangeUI(mUIMode);
			setMmisetTipsCompleted();
			break;
		default:
			break;
		}
	}
	
	@SuppressWarnings("deprecation")
	private void StateChangeUI(int stateChangeFlag){
		switch(stateChangeFlag){
		case UI_IDLE:
			
			break;
		case UI_VERIFY_PACKAGE:
			mImpProgressBar.setVisibility(View.VISIBLE);
			mImpBottomLinearLayout.setVisibility(View.GONE);
			mImpViewHorizontal.setVisibility(View.GONE);
			mImpTitleTextView.setText(mContext.getString(R.string.imp_check_version));
			mImpMessageTextView.setText(mContext.getString(R.string.imp_check_version_validity));
			break;
		case UI_INSTALL_PACKAGE:
			mImpProgressBar.setVisibility(View.GONE);
			mImpBottomLinearLayout.setVisibility(View.GONE);
			mImpViewHorizontal.setVisibility(View.GONE);
			mImpTitleTextView.setText(mContext.getString(R.string.imp_update));
			mImpMessageTextView.setText(mContext.getString(R.string.imp_verify_reboot));
			break;
		case UI_LOCAL_NEW_FIRMWARE: 
			mImpProgressBar.setVisibility(View.GONE);
			mImpBottomLinearLayout.setVisibility(View.VISIBLE);
			mImpViewHorizontal.setVisibility(View.VISIBLE);
			mImpTitleTextView.setText(mContext.getString(R.string.new_version_tip));
			mImpMessageTextView.setText(mContext.getString(R.string.new_version_update));
			mImpPositiveButton.setText(mContext.getString(R.string.imp_update));
			mImpNegativeButton.setText(mContext.getString(R.string.imp_cancel));
			break;
		case UI_DOWNLOAD_PACKAGE: 
			mImpProgressBar.setVisibility(View.GONE);
			mImpBottomLinearLayout.setVisibility(View.VISIBLE);
			mImpViewHorizontal.setVisibility(View.VISIBLE);
			mImpTitleTextView.setText(mContext.getString(R.string.imp_download));
			mImpMessageTextView.setText(mContext.getString(R.string.imp_check_new_version_download));
			mImpPositiveButton.setText(mContext.getString(R.string.imp_download));
			mImpNegativeButton.setText(mContext.getString(R.string.imp_cancel));
			break;
		case UI_DOWNLOAD_RESULT:
			mImpProgressBar.setVisibility(View.VISIBLE);
			mImpBottomLinearLayout.setVisibility(View.GONE);
			mImpViewHorizontal.setVisibility(View.GONE);
			mImpTitleTextView.setText(mContext.getString(R.string.imp_download));
			mImpMessageTextView.setText(mContext.getString(R.string.imp_now_download_version));
			break;
		case UI_VERIFY_RESULT_IO:
			mImpProgressBar.setVisibility(View.GONE);
			mImpBottomLinearLayout.setVisibility(View.VISIBLE);
			mImpViewHorizontal.setVisibility(View.VISIBLE);
			mImpTitleTextView.setText(mContext.getString(R.string.imp_check_version));
			mImpMessageTextView.setText(mContext.getString(R.string.imp_check_version_failed_io));
			mImpPositiveButton.setText(mContext.getString(R.string.imp_sure));
			mImpNegativeButton.setText(mContext.getString(R.string.imp_cancel));
			break;
		case UI_VERIFY_RESULT_GS:
			mImpProgressBar.setVisibility(View.GONE);
			mImpBottomLinearLayout.setVisibility(View.VISIBLE);
			mImpViewHorizontal.setVisibility(View.VISIBLE);
			mImpTitleTextView.setText(mContext.getString(R.string.imp_check_version));
			mImpMessageTextView.setText(mContext.getString(R.string.imp_check_version_failed_gs));
			mImpPositiveButton.setText(mContext.getString(R.string.imp_sure));
			mImpNegativeButton.setText(mContext.getString(R.string.imp_cancel));
			break;
		case UI_COPY_PACKAGE:
			mImpProgressBar.setVisibility(View.VISIBLE);
			mImpBottomLinearLayout.setVisibility(View.GONE);
			mImpViewHorizontal.setVisibility(View.GONE);
			mImpTitleTextView.setText(mContext.getString(R.string.imp_copy_package));
			mImpMessageTextView.setText(mContext.getString(R.string.imp_now_copy_package));
			break;
		case UI_CHECK_RESULT:
			mImpProgressBar.setVisibility(View.GONE);
			mImpBottomLinearLayout.setVisibility(View.VISIBLE);
			mImpViewHorizontal.setVisibility(View.VISIBLE);
			mImpTitleTextView.setText(mContext.getString(R.string.imp_check_new_version));
			mImpMessageTextView.setText(mContext.getString(R.string.imp_check_new_version_server_failed));
			mImpPositiveButton.setText(mContext.getString(R.string.imp_sure));
			mImpNegativeButton.setText(mContext.getString(R.string.imp_cancel));
			break;
		case UI_FILE_NOT_FOUND:
			mImpProgressBar.setVisibility(View.GONE);
			mImpBottomLinearLayout.setVisibility(View.VISIBLE);
			mImpViewHorizontal.setVisibility(View.VISIBLE);
			mImpTitleTextView.setText(mContext.getString(R.string.imp_check_file));
			mImpMessageTextView.setText(mContext.getString(R.string.imp_file_inexistence));
			mImpPositiveButton.setText(mContext.getString(R.string.imp_sure));
			mImpNegativeButton.setText(mContext.getString(R.string.imp_cancel));
			break;
		case UI_NEW_RIMWARE_URL_UPGRADE: 
			mImpProgressBar.setVisibility(View.GONE);
			mImpBottomLinearLayout.setVisibility(View.VISIBLE);
			mImpViewHorizontal.setVisibility(View.VISIBLE);
			mImpTitleTextView.setText(mContext.getString(R.string.new_version_tip));
			// Resets the countdown to 30000 ms each time this mode is drawn, so
			// setNewFirmwareUpgrade always counts down from the full delay.
			mRemainingTimes = FIRMWARE_UPGRADE_REMAIN_TIMES;
			mImpMessageTextView.setText(mContext.getString(R.string.tr069_upgrade_auto_accept
					,(mRemainingTimes/1000)));
			mImpPositiveButton.setText(mContext.getString(R.string.imp_update));
			mImpNegativeButton.setText(mContext.getString(R.string.imp_cancel));
			break;
		case UI_MMISET_COMPLETED:
			mImpProgressBar.setVisibility(View.GONE);
			mImpBottomLinearLayout.setVisibility(View.GONE);
			mImpViewHorizontal.setVisibility(View.GONE);
			mImpTitleTextView.setText(mContext.getString(R.string
					.autoprovision_input_mmiset_title));
			mImpMessageTextView.setText(mContext.getString(R.string
					.autoprovision_input_mmiset_message));
			break;
		default:
			break;
		
		}
	}
	
	/**
	 * Clears notificationTag so that closing an error screen, which triggers onStop, posts no
	 * new-firmware notification. Both buttons simply close the dialog.
	 */
	private void setVersionResultFiled(){
		notificationTag = false;
		mImpPositiveButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mImpNegativeButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * Confirming switches to UI_VERIFY_PACKAGE, and updateUI then starts the verification thread
	 * on mUpdateFile.
	 */
	private void setNewVersionButton(){
		mImpPositiveButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mUIMode = UI_VERIFY_PACKAGE;
				updateUI();
			}
		});
		mImpNegativeButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * Defined as a field so that the same instance is the one onCreate registers.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if(action.equals(Intent.ACTION_LOCALE_CHANGED)){
				if(notificationTag){
					showNotification();
				}
			}
		}
	};
	
	@SuppressWarnings("deprecation")
	private void showNotification(){
		NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(android.R.drawable.stat_notify_sync, 
				getString(R.string.imp_notification_new), 
				System.currentTimeMillis());
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		
		Intent intent = new Intent(this, IMPUpdateActivity.class);
		intent.setAction(IMPUpdateActivity.ACTION_NEW_FIRMWARE);
		intent.putExtra("file", mUpdateFile);
		
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		notification.setLatestEventInfo(this, getString(R.string.imp_notification_find), 
				getString(R.string.imp_notification_update), 
				pendingIntent);
		
		notificationManager.notify(1, notification);
	}

	/**
	 * The cast requires the application object to be an ASApplication. Both button listeners
	 * remove the runnable so the timer cannot fire after the user has decided.
	 */
	private void setNewFirmwareUpgrade(){
		final ASApplication application = (ASApplication) getApplicationContext();
		final ASApp asApp = application.getASApp();
		final Runnable runnable = new Runnable() {

			@Override
			public void run() {

				// Trace: 30000 becomes 29000 after the first second and shows 29. On the thirtieth
				// tick it reaches 0, fails the > 0 test, and the upgrade is sent automatically.
				mRemainingTimes = mRemainingTimes - 1000;

				if (mRemainingTimes > 0) {
					mImpMessageTextView.setText(mContext.getString(
							R.string.tr069_upgrade_auto_accept,
							(mRemainingTimes / 1000)));
					mHandler.postDelayed(this, 1000);
				} else {
					sendNewFirmwareUpgrade(asApp);
					finish();
				}

			}
		};
		
		mHandler.postDelayed(runnable, 1000);
		
		mImpPositiveButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sendNewFirmwareUpgrade(asApp);
				finish();
				mHandler.removeCallbacks(runnable);
			}
		});
		mImpNegativeButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				mHandler.removeCallbacks(runnable);
			}
		});
	
	}
	
	/**
	 * mmiset参数配置完成后提示
	 */
	private void setMmisetTipsCompleted() {
		// Shows text only, with no buttons, and closes itself after 4 seconds. notificationTag is
		// cleared so closing posts nothing.
		notificationTag = false;
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				finish();
			}
		}, 4000);
	}

	private void sendNewFirmwareUpgrade(ASApp asApp){
		// Does nothing if the application holds no ASApp or no URL was supplied. The second
		// argument is passed on exactly as written.
		if(null != asApp && !TextUtils.isEmpty(mUpgradeUrl)){
			asApp.requestNewFirmwareUpgrade(mUpgradeUrl, "true");
		}
	}
	
	private void copyPackageMethod(){
		// Runs on a worker thread. Progress and the result come back only as handler messages.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				if(mUpdateFile!=null){
					if (mUpdateFile.startsWith(SYSTEM_UPDATE_DIR)) {
						renamedPackage();
					} else {
						copyPackage();
					}
				}
			}
		}).start();
	}
	
	/**
	 * Does not measure the file. Setting mCopySize equal to mFileSize makes the handler's
	 * MESSAGECOPY equality test pass at once and move on to install. A failed rename leads to the
	 * IO error screen.
	 */
	private void renamedPackage(){
		Log.i(TAG, "renamedPackage...");
		File srcFile = new File(mUpdateFile);
		File toFile = new File(SYSTEM_UPDATE_FILE);
		sendMessage(MESSAGEPREPARE);
		boolean renamed = srcFile.renameTo(toFile);
		if(renamed){
			mCopySize = mFileSize;
			sendMessage(MESSAGECOPY);
		}else{
			Message m = new Message();
			m.what = MESSAGE_ERROR_IO;
			handler.sendMessage(m);
			Log.e(TAG, "renamedPackage failed!!! srcFile=" + mUpdateFile);
		}
	}
	
	private void copyPackage(){
		File srcFile = new File(mUpdateFile);
		File toFile = new File(SYSTEM_UPDATE_FILE);
		// Must be set before MESSAGEPREPARE is posted, because the handler uses it as the progress
		// bar's max.
		mFileSize = (int) srcFile.length();
		try {
			sendMessage(MESSAGEPREPARE);
			InputStream is = new FileInputStream(srcFile);
			OutputStream os = new FileOutputStream(toFile);

			int len = 0;
			byte[] bytes = new byte[1024];
			while ((len = is.read(bytes)) != -1) {
				os.write(bytes, 0, len);
				mCopySize = mCopySize + len;
				// The handler reads mCopySize when the message runs, not when it was sent. Counts
				// may therefore skip ahead, but any message handled after the last chunk sees the
				// final total.
				sendMessage(MESSAGECOPY);
			}
			is.close();
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
			Message m = new Message();
			m.what = MESSAGE_ERROR_IO;
			handler.sendMessage(m);
		}
	}

	/**
	 * Created during construction on the main thread, so every handleMessage call runs there.
	 * Values come from shared fields, not from message arguments.
	 */
	android.os.Handler handler = new android.os.Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGETYPE: 
				mImpProgressBar.setProgress(mProgressLong);
				// The value 100 only comes from startVerifyVersion after verifyPackage returned
				// without throwing. A package already at /cache/update.zip installs directly,
				// while any other path is copied there first.
				if(mProgressLong==100)
				{
					if(mUpdateFile.equals(SYSTEM_UPDATE_FILE)){
						mUIMode = UI_INSTALL_PACKAGE;
					}else{
						mUIMode = UI_COPY_PACKAGE;
					}
					updateUI();
				}
				break;
				
			case MESSAGECOPY:
				mImpProgressBar.setProgress(mCopySize);
				if(mCopySize==mFileSize){
					mUIMode = UI_INSTALL_PACKAGE;
					updateUI();
				}
				break;
				
			case MESSAGEPREPARE:
				mImpProgressBar.setVisibility(View.VISIBLE);
				// A max in bytes lets the copy loop post raw byte counts as progress.
				mImpProgressBar.setMax(mFileSize);
				break;
				
			// 服务器版本验证失败
			case VERIFY_ERROR:
				mUIMode = UI_CHECK_RESULT;
				updateUI();
				break;
			case DOWNLOAD_PREPARE:
				mImpProgressBar.setVisibility(View.VISIBLE);
				mImpProgressBar.setMax(mFileSizeServer);
				break;
			case DOWNLOAD_WORK:
				mImpProgressBar.setProgress(mDownLoadSizeServer);
				if(mDownLoadSizeServer==mFileSizeServer)
				{
					// Once the download is complete, control returns to the confirm screen so the
					// downloaded file is verified. After that, the path equals SYSTEM_UPDATE_FILE
					// and no copy step is needed.
					mUpdateFile = SYSTEM_UPDATE_FILE;
					mUIMode = UI_LOCAL_NEW_FIRMWARE;
					updateUI();
				}
				break;
				
			case MESSAGE_ERROR_IO:
				mUIMode = UI_VERIFY_RESULT_IO;
				updateUI();
				break;
			case MESSAGE_ERROR_GS:
				mUIMode = UI_VERIFY_RESULT_GS;
				updateUI();
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Each call builds a fresh Message, because a message that has been sent cannot be sent again.
	 */
	private void sendMessage(int WHAT) {
		Message message = new Message();
		message.what = WHAT;
		handler.sendMessage(message);
	}
	
	/**
	 * 检查服务器上是否有可下载的版本
	 */
	void verifyServiceNewVersion() {
		try {
			 URL u = new URL(url);
	            URLConnection conn = u.openConnection();
	            conn.connect();
	            InputStream is = conn.getInputStream();
	            // getContentLength returns -1 when the server gives no length. Anything below 1
	            // byte is treated as a failed check and ends in UI_CHECK_RESULT by way of
	            // VERIFY_ERROR.
	            mFileSizeServer = conn.getContentLength();
			if (mFileSizeServer >= 1 && is != null) {
				mUIMode = UI_DOWNLOAD_PACKAGE;
				updateUI();
			} else {
				sendMessage(VERIFY_ERROR);
			}
		} catch (IOException e) {
			// Unlike the else branch, this path sets the mode directly instead of going through
			// the handler. It can do so because it already runs on the thread that called
			// updateUI.
			e.printStackTrace();
			mUIMode = UI_CHECK_RESULT;
			updateUI();
		}
	}
	
	private void downLoadVersion(){
		// Confirming enters UI_DOWNLOAD_RESULT, whose updateUI case starts the download thread.
		mImpPositiveButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mUIMode = UI_DOWNLOAD_RESULT;
				updateUI();
			}
		});
		mImpNegativeButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	private void downloadingVersion(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				downloadFile();
			}
		}).start();
	}
	
	private void downloadFile(){
		try {
			 URL u = new URL(url);
	            URLConnection conn = u.openConnection();
	            conn.connect();
	            InputStream is = conn.getInputStream();
	            // The length read here becomes the progress max and also the target that
	            // DOWNLOAD_WORK compares the running count against.
	            mFileSizeServer = conn.getContentLength();
			if (mFileSizeServer >= 1 && is != null) {
				sendMessage(DOWNLOAD_PREPARE);
				FileOutputStream fos = new FileOutputStream(SYSTEM_UPDATE_FILE);
				int len = 0;
				byte[] bytes = new byte[1024];
				while ((len = is.read(bytes)) != -1) {
					fos.write(bytes, 0, len);
					mDownLoadSizeServer = mDownLoadSizeServer + len;
					sendMessage(DOWNLOAD_WORK);
				}
				is.close();
				fos.close();
			} else {
				sendMessage(VERIFY_ERROR);
			}
		} catch (IOException e) {
			e.printStackTrace();
			Message m = new Message();
			m.what = MESSAGE_ERROR_IO;
			handler.sendMessage(m);
		}
	}

	private void verifyVersion(final String file) {
		// 开始默认的固件验证
		new Thread(new Runnable() {
			@Override
			public void run() {
				startVerifyVersion(file);
			};
		}).start();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// onStop also runs after finish(). Closing from a screen that left notificationTag true,
		// such as cancelling the confirm prompt, therefore still posts the notification.
		if(notificationTag){// 假如用于静默更新,则onStop时显示notification
			showNotification();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	private void startVerifyVersion(String file) {
		File recoveryFile = new File(file);
		Message m = new Message();
		boolean error = false;
		try {
			// Acquired inside the try block, so the finally block releases it even on the early
			// returns in the catch blocks.
			mWakelock.acquire();
			RecoverySystem.ProgressListener linstener = new RecoverySystem.ProgressListener() {
				@Override
				public void onProgress(int progress) {
						// 100 comes before the signature is checked: it is posted below once the check passed
						if (progress == 100) return;
						mProgressLong = progress;
						Message m = new Message();
						m.what = MESSAGETYPE;
						handler.sendMessage(m);
				}
			};
			// A null certificate file makes verifyPackage check the signature against the
			// platform's default certificate set. IOException and GeneralSecurityException each
			// post their own error mode.
			RecoverySystem.verifyPackage(recoveryFile, linstener, null);
		} catch (IOException e) {
			Log.i(TAG, "IOException ERROR_PACKAGE_VERIFY_FALIED");
			e.printStackTrace();
			error = true;
			
			m.what = MESSAGE_ERROR_IO;
			handler.sendMessage(m);
			return;
		} catch (GeneralSecurityException e) {
			Log.i(TAG, "GeneralSecurityException ERROR_PACKAGE_VERIFY_FALIED");
			e.printStackTrace();
			error = true;
			
			m.what = MESSAGE_ERROR_GS;
			handler.sendMessage(m);
			return;
		}finally {
			mWakelock.release();
		}
		
		// 校验失败时删除固件文件
		if (error && recoveryFile.exists()) {
			recoveryFile.delete();
		}
		Log.i(TAG, "startInstallUpgradePackage-> verifyPackage OK!");
		// Posting 100 only after verifyPackage has returned is the signal the handler waits for
		// before it copies or installs.
		mProgressLong = 100;
		sendMessage(MESSAGETYPE);
	}
	
	private void startUpgradePackage() {
		// Runs on the main thread from the delayed runnable in updateUI, after finish(). Install
		// failures are only logged, and no error screen is shown.
		File recoveryFile = new File(SYSTEM_UPDATE_FILE);
		notificationTag = false;// 立刻更新而非静默更新时onStop不显示notification		
		try {
			mWakelock.acquire();
			RecoverySystem.installPackage(mContext, recoveryFile);
		} catch (IOException e) {
			Log.i(TAG, "IOException ERROR_PACKAGE_INSTALL_FAILED");
			e.printStackTrace();
			return;
		}catch (SecurityException e) {
			Log.i(TAG, "SecurityException ERROR_PACKAGE_INSTALL_FAILED");
			e.printStackTrace();
			return;
		}finally {
			mWakelock.release();
		}
		Log.i(TAG, "startInstallUpgradePackage-> install OK!");
	}
}
