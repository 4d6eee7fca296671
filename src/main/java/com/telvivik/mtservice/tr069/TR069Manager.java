/*
 * Runs the client side of a TR-069 ACS session. Public on... methods take connection,
 * authentication, configuration and firmware results, and user choices come back through three
 * inner callback objects handed to the dialog activity. Each event becomes a TR069Message that is
 * posted to the handler thread, where MessageProcessor shows it as a notification or toast, adds
 * it to an in-memory log and passes it to message listeners. A background thread in
 * MessageProcessor appends each logged message to a serialized file. State changes go through
 * changeTR069State, which tells state listeners, sends a broadcast and sets a system property.
 */
package com.telvivik.mtservice.tr069;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.telvivik.config.ConfigManager;
import com.telvivik.mtservice.ASApp;
import com.telvivik.mtservice.ASApplication;
import com.telvivik.mtservice.ASSettings;
import com.telvivik.mtservice.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TR069Manager {
	private static final String TAG = "TR069Manager";
	private static final boolean DBG = true;

	/**
	 * System property that holds the name of the current state (state.toString()); it is rewritten
	 * on every real state change.
	 */
	public static final String PROPERTY_TR069_STATE = "sys.telecom.acs.state";
	public static final int TR069_NOTIFICATION_ID = 10;

	public static final String ACTION_TR069_STATE_CHANGED = "com.telvivik.mtservice.tr069.action.STATE_CHANGED";
	public static final String EXTRA_STATE_CHANGED = "state";

	public static final String ACTION_TR069_CHANGE_PASSWORD = "com.telvivik.mtservice.tr069.action.CHANGE_PASSWORD";
	public static final String ACTION_TR069_CHECK_FIRMWARE = "com.telvivik.mtservice.tr069.action.CHECK_FIRMWARE";

	private static final String ACTION_BASE = "com.telvivik.mtservice.tr069.action.";

	/**
	 * Java-serialized log: one stream header followed by TR069Message objects, read back once at
	 * startup and appended to as new messages are logged.
	 */
	public static final String TR069_LOG_FILE = "/tmp/tr069_log.se";

	private Context mContext;
	private NotificationManager mNotificationManager;
	/**
	 * One Notification object shared by every notify path, always posted under
	 * TR069_NOTIFICATION_ID, so each new notification replaces the one before.
	 */
	private Notification mNotification;

	private ASApp mASApp;
	private ASSettings mASSettings;
	private ConfigManager configManager;
	private MyAuthentication mAuthentication;
	private MyChangePasswd mChangePasswd;
	private MyFirmwareDownload mFirmwareDownload;

	private Handler mHandler;
	private TR069State mState;

	/**
	 * Counts consecutive failed logins. It is reset to 0 on success and pinned at 3 once the limit
	 * branch in onResultAuthentication is taken.
	 */
	private int mLoginFailedTimes;

	private List<OnTR069StateChangedListener> mStateChangedListener;
	private List<OnTR069MessageListener> mMessageListener;

	private MessageProcessor mMessageProcessor;

	public interface OnTR069StateChangedListener {
		public void onTR069StateChanged(TR069State state);
	}

	public interface OnTR069MessageListener {
		public void onTR069Message(TR069Message message);
	}

	/**
	 * The context's application must be an ASApplication, or the cast fails. The Handler binds to
	 * the looper of the constructing thread, so every posted message is handled on that thread.
	 * The MessageProcessor starts its file thread at once.
	 */
	public TR069Manager(Context context) {
		mAuthentication = new MyAuthentication();
		mChangePasswd = new MyChangePasswd();
		mFirmwareDownload = new MyFirmwareDownload();
		configManager = ConfigManager.getInstance();
		mState = TR069State.IDLE;
		mStateChangedListener = new ArrayList<OnTR069StateChangedListener>();
		mMessageListener = new ArrayList<OnTR069MessageListener>();

		mContext = context;
		ASApplication app = (ASApplication) context.getApplicationContext();
		mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotification = new Notification();

		mASApp = app.getASApp();
		mASSettings = app.getASSettings();
		mHandler = new Handler();

		mMessageProcessor = new MessageProcessor(context);
	}

	/**
	 * Shows the login dialog. Only the save flag is read on the caller's thread. The config reads
	 * run on a new thread, and the activity is started from there.
	 */
	public void onRequestAuthentication(String username, String passwd, String status) {
		Log.i(TAG, String.format("onRequestAuthentication(username=%s,status=%s)", username, status));

		final boolean save = isSaveLoginAccount();
		processMessage(TR069Message.AUTHENTICATING);

		new Thread() {
			@Override
			public void run() {
				// The auto-login checkbox is filled from the config value, true only when it
				// equals 1.
				boolean autoLogin = configManager.getIntConfig("TR069 CONFIG MODULE", "", "TR069 Auto Login") == 1;
				String susername = username, spasswd = passwd;
				// When the user chose to save the login, the stored credentials replace the ones
				// passed in.
				if (save) {
					susername = configManager.getStringConfig("TR069 CONFIG MODULE", "", "ACS UserName");
					spasswd = configManager.getStringConfig("TR069 CONFIG MODULE", "", "ACS Password");
				}
				showAuthentication(susername, spasswd, save, autoLogin);
			}
		}.start();
	}

	/**
	 * Only one branch runs per call, in order. For example, three "fail" results raise the count 0
	 * to 1 to 2 to 3, and the fourth non-ok result of any kind lands in the limit branch. A status
	 * that matches nothing and has an empty code changes nothing.
	 */
	public void onResultAuthentication(String status, String reason, String code) {
		Log.i(TAG, String.format("onResultAuthentication(status=%s,reason=%s,mLoginFailedTimes=%s)", status, reason, mLoginFailedTimes));
		if ("ok".equalsIgnoreCase(status)) {
			mLoginFailedTimes = 0;
			processMessage(TR069Message.AUTHENTICATION_SUCCESS);
			changeTR069State(TR069State.AUTHENTICATION_SUCCESS);
		} else if ("tri-failed".equalsIgnoreCase(status) || mLoginFailedTimes == 3) {
			mLoginFailedTimes = 3;
			processMessage(TR069Message.AUTHENTICATION_FAILED_REACH_LIMITD);
			changeTR069State(TR069State.AUTHENTICATION_FAILED);
		} else if ("fail".equalsIgnoreCase(status) || !TextUtils.isEmpty(code)) {
			TR069Message message = TR069Message.getMessageFromErrorCode(code);
			if (message != null) {
				processMessage(message);
			}
			mLoginFailedTimes++;
			changeTR069State(TR069State.AUTHENTICATION_FAILED);

			// Some error messages ask for the login dialog to be shown again. This call starts it
			// with empty arguments, so the saved credentials fill it only if saving is on.
			if (message != null && message.reopenAuthentication()) {
				onRequestAuthentication("", "", "");
			}
		}
	}

	/**
	 * Reads the stored password on a new thread and opens the change-password dialog with it.
	 */
	public void onRequestPasswordChange() {
		Log.i(TAG, "onRequestPasswordChange");
		new Thread() {
			@Override
			public void run() {
				String passwd = configManager.getStringConfig("TR069 CONFIG MODULE", "", "ACS Password");
				showChangePasswd(passwd);
			}
		}.start();
	}

	/**
	 * Asks the service layer to check for firmware, then opens the dialog in its firmware-check
	 * mode.
	 */
	public void onRequestFirmwareCheck() {
		mASApp.requestFirmwareCheck("check");
		Intent intent = new Intent(mContext, TR069DialogActivity.class);
		intent.setAction("com.telvivik.mtservice.tr069.TR068LogActivity.action.FIRMWARE_CHECK");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	public void onResultConnection(String status, String code) {
		Log.i(TAG, String.format("onConnectionStateChanged(status=%s)", status));

		// The handler runs posts in the order they were made, so CONNECTION_SUCCESS is logged
		// before AUTHENTICATING. The state moves to AUTHENTICATING while the server's login
		// request is awaited.
		if ("ok".equalsIgnoreCase(status)) {
			processMessage(TR069Message.CONNECTION_SUCCESS);
			//wait for authentication.
			processMessage(TR069Message.AUTHENTICATING);
			changeTR069State(TR069State.AUTHENTICATING);
		} else if ("fail".equalsIgnoreCase(status)) {
			processMessage(TR069Message.CONNECTION_TIMEOUT);
			changeTR069State(TR069State.CONNECTION_FAILED);
		} else if ("duplicated".equalsIgnoreCase(status)) {
			processMessage(TR069Message.CONNECTION_DUBLICATED_SERIAL_NUMBER);
			changeTR069State(TR069State.CONNECTION_FAILED);
		} else if ("invalid".equalsIgnoreCase(status)) {
			processMessage(TR069Message.CONNECTION_SERIAL_NUMBER_ERROR);
			changeTR069State(TR069State.CONNECTION_FAILED);
		} else if ("disconnected".equalsIgnoreCase(status)) {
			TR069Message message = TR069Message.getMessageFromErrorCode(code);
			if (message == null) {
				message = TR069Message.CONNECTION_FAILED;
			}
			processMessage(message);
			changeTR069State(TR069State.CONNECTION_FAILED);
		}
	}

	/**
	 * Only posts a message. The session state is left as it is.
	 */
	public void onResultConnectionServerEmpty() {
		Log.i(TAG, "onResultConnectionServerEmpty");

		TR069Message message = TR069Message.CONNECTION_SERVER_EMPTY;
		processMessage(message);
	}

	/**
	 * Always sends the config-finish broadcast, with PARAM1 added only for a non-empty status. It
	 * then matches "ok" and "fail" case-sensitively. Any other status only sends the broadcast.
	 */
	public void onConfigStateChanged(String status) {
		Log.i(TAG, String.format("onTR069ConfigStateChanged(status=%s", status));

		Intent intent = new Intent("com.broadcom.bavs.intent.action.EVT_TR069_CONFIG_FINISH");
		intent.addCategory("com.broadcom.bavs.intent.category.BROADEVT");
		if (!TextUtils.isEmpty(status)) intent.putExtra("PARAM1", status);

		mContext.sendBroadcast(intent);
		if ("ok".equals(status)) {
			processMessage(TR069Message.AUTHENTICATION_CONFIG_DOWNLOAD_SUCCESS);
		} else if ("fail".equals(status)) {
			processMessage(TR069Message.AUTHENTICATION_CONFIG_DOWNLOAD_FAILED);
		}
	}

	/**
	 * Opens the dialog in its firmware-download mode.
	 */
	public void onRequestFimwareDownload(String status) {
		Log.i(TAG, String.format("onRequestFimwareDownload(status=%s", status));
		showFirmwareDownload(status);
	}

	/**
	 * Maps the upgrade status, ignoring case, to one message. An unrecognized status posts
	 * nothing, and no branch changes the session state.
	 */
	public void onResultFirmwareDownload(String status) {
		Log.i(TAG, String.format("onResultFirmwareDownload(status=%s", status));

		if (status == null) status = "";
		TR069Message message = null;
		if ("fail".equalsIgnoreCase(status)) {
			message = TR069Message.FIRMWARE_DOWNLOAD_FAILED;
		} else if ("uptodate".equalsIgnoreCase(status)) {
			message = TR069Message.FIRMWARE_CHECKING_UPTODATE;
		} else if ("checking".equalsIgnoreCase(status)) {
			message = TR069Message.FIRMWARE_CHECKING;
		} else if ("timeout".equalsIgnoreCase(status)) {
			message = TR069Message.FIRMWARE_CHECKING_TIMEOUT;
		} else if ("ok".equalsIgnoreCase(status)) {
			message = TR069Message.FIRMWARE_DOWNLOAD_SUCCESS;
		}

		if (message != null) processMessage(message);
	}

	/**
	 * Does nothing when the state is unchanged, so repeated results such as two failures send only
	 * one broadcast. Listeners run on the caller's thread before the broadcast goes out, with the
	 * state as an int extra.
	 */
	private void changeTR069State(TR069State state) {
		if (mState != state) {
			mState = state;

			for (OnTR069StateChangedListener l : mStateChangedListener) {
				l.onTR069StateChanged(state);
			}

			Intent intent = new Intent(ACTION_TR069_STATE_CHANGED);
			intent.putExtra(EXTRA_STATE_CHANGED, state.toInt());
			mContext.sendBroadcast(intent);

			SystemProperties.set(PROPERTY_TR069_STATE, state.toString());
		}
	}

	public synchronized TR069State getTR069State() {
		return mState;
	}

	/**
	 * Returns a new list, so callers can't change the processor's own log list.
	 */
	public synchronized List<TR069Message> getTR069Messages() {
		return mMessageProcessor != null ? new ArrayList<TR069Message>(mMessageProcessor.getLogMessages()) : new ArrayList<TR069Message>();
	}

	public synchronized TR069AuthInterface getAuthentication() {
		return mAuthentication;
	}

	public synchronized TR069ChangePasswdInterface getChangePassword() {
		return mChangePasswd;
	}

	public synchronized TR069FirmwareInterface getFirmwareDownload() {
		return mFirmwareDownload;
	}

	public synchronized void addOnStateChangedListener(OnTR069StateChangedListener l) {
		mStateChangedListener.add(l);
	}

	public synchronized void addOnMessageListener(OnTR069MessageListener l) {
		mMessageListener.add(l);
	}

	public synchronized void releaseOnStateChangedListener(OnTR069StateChangedListener l) {
		mStateChangedListener.remove(l);
	}

	public synchronized void releaseOnMessageListener(OnTR069MessageListener l) {
		mMessageListener.remove(l);
	}

	/**
	 * Opens the login dialog in a new task, since it may be started from a non-activity context or
	 * a worker thread.
	 */
	private void showAuthentication(String username, String passwd, boolean save, boolean autoLogin) {
		Intent intent = new Intent(mContext, TR069DialogActivity.class);
		intent.setAction("com.telvivik.mtservice.tr069.TR068LogActivity.action.LOGIN");
		intent.putExtra("username", username);
		intent.putExtra("passwd", passwd);
		intent.putExtra("save", save);
		intent.putExtra("autoLogin", autoLogin);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	private void showChangePasswd(String passwd) {
		Intent intent = new Intent(mContext, TR069DialogActivity.class);
		intent.setAction("com.telvivik.mtservice.tr069.TR068LogActivity.action.CHANGE_PASSWORD");
		intent.putExtra("passwd", passwd);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	private void showFirmwareDownload(String status) {
		Intent intent = new Intent(mContext, TR069DialogActivity.class);
		intent.setAction("com.telvivik.mtservice.tr069.TR068LogActivity.action.FIRMWARE_DOWNLOAD");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	/**
	 * The save-login choice lives in ASSettings, while the credentials themselves live in
	 * ConfigManager.
	 */
	private boolean isSaveLoginAccount() {
		return mASSettings.getBoolean("tr069_save_login", false);
	}

	private void setSaveLoginAccount(boolean save) {
		mASSettings.setBoolean("tr069_save_login", save);
	}

	private boolean isAutoLoginWhenReboot() {
		return mASSettings.getBoolean("tr069_auto_login", false);
	}

	private void setAutoLoginWhenReboot(boolean autoLogin) {
		mASSettings.setBoolean("tr069_auto_login", autoLogin);
	}

	/**
	 * Posts to the handler instead of processing at once, so toasts, notifications and message
	 * listeners always run on the handler's thread, whichever thread reported the event.
	 */
	private void processMessage(final TR069Message message) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mMessageProcessor.process(message);
			}

		});
	}

	/**
	 * Owns the message log. process is called on the handler thread and holds mLock while updating
	 * the in-memory list. The run loop on its own thread drains mRequests into the log file. mLock
	 * guards the list and mRequests guards the write queue, so file writes never block processing.
	 */
	private class MessageProcessor implements Runnable {
		private List<TR069Message> mLogMessageList = new ArrayList<TR069Message>();
		private LinkedList<TR069Message> mRequests = new LinkedList<TR069Message>();

		private ObjectOutputStream mMessageWriter;
		private Thread mProcessThread;
		private Object mLock = new Object();
		private Context mContext;
		/**
		 * Makes sure the file is loaded into the list only once, even if run were entered again.
		 */
		private boolean mReaded = false;

		MessageProcessor(Context context) {
			mContext = context;
			startThreadProcess();
		}

		/**
		 * Returns the live list; only the lock is held while returning it.
		 */
		List<TR069Message> getLogMessages() {
			synchronized (mLock) {
				return mLogMessageList;
			}
		}

		void process(TR069Message m) {
			synchronized (mLock) {
				internalprocess(m);
			}
		}

		private void internalprocess(TR069Message m) {
			// Works on a clone stamped with the current time, so the shared message constants are
			// never changed and each log entry keeps its own time.
			TR069Message message = (TR069Message) m.clone();
			message.updateTime();
			// Authentication errors get a toast plus a notification that reopens the login dialog.
			// Other notifiable messages get a notification that opens the log screen.
			if (message.showInNotify()) {
				if (message.isAuthenticationError()) {
					notifyMessageByToast(message);
					nofityAuthenticationFailed(message);
				} else {
					notifyMessage(message);
				}
			}

			// Firmware-check and config-download results always get a toast, whether or not they
			// are notified.
			if (message.isFirmwareCheckResult() || message.isConfigDownloadResult()) {
				notifyMessageByToast(message);
			}

			if (message.showInLog()) {
				TR069Message lastOne = null;
				int size = mLogMessageList.size();
				if (size > 0) {
					lastOne = mLogMessageList.get(size - 1);
				}

				// Drops a message only when it matches the most recent entry. For example, the
				// sequence A, A, B, A is logged as A, B, A.
				if (!message.isSameAs(lastOne)) {
					mLogMessageList.add(message);
					enqueueMessage(message);
				}
			}

			// Every processed message reaches the listeners, including ones left out of the log or
			// the notification.
			for (OnTR069MessageListener l : mMessageListener) {
				l.onTR069Message(message);
			}
		}

		private void notifyMessage(TR069Message message) {
			Intent intent = new Intent(mContext, TR069LogActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Request code 0 with FLAG_UPDATE_CURRENT reuses a single pending intent and refreshes
			// its extras, instead of creating a new one for each message.
			PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

			mNotification.icon = message.getImageResource(mContext);
			// FLAG_NO_CLEAR keeps the status from being removed by a clear-all.
			mNotification.flags = Notification.FLAG_NO_CLEAR;
			mNotification.tickerText = message.getDescription(mContext);
			mNotification.setLatestEventInfo(mContext, mContext.getString(R.string.acs_state_title), message.getDescription(mContext), pendingIntent);

			mNotificationManager.notify(TR069_NOTIFICATION_ID, mNotification);
		}

		/**
		 * Runs on a new thread because it reads the saved credentials from ConfigManager. Unlike
		 * onRequestAuthentication, the auto-login flag here comes from ASSettings.
		 */
		private void nofityAuthenticationFailed(final TR069Message message) {
			final boolean save = isSaveLoginAccount();
			final boolean autoLogin = isAutoLoginWhenReboot();

			new Thread() {
				@Override
				public void run() {
					String username = "", passwd = "";
					if (save) {
						username = configManager.getStringConfig("TR069 CONFIG MODULE", "", "ACS UserName");
						passwd = configManager.getStringConfig("TR069 CONFIG MODULE", "", "ACS Password");
					}

					Intent intent = new Intent(mContext, TR069DialogActivity.class);
					intent.setAction("com.telvivik.mtservice.tr069.TR068LogActivity.action.LOGIN");
					intent.putExtra("username", username);
					intent.putExtra("passwd", passwd);
					intent.putExtra("save", save);
					intent.putExtra("autoLogin", autoLogin);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

					mNotification.icon = message.getImageResource(mContext);
					mNotification.flags = Notification.FLAG_NO_CLEAR;
					mNotification.tickerText = message.getDescription(mContext);
					// The ticker shows the specific error, while the body text is the generic
					// authentication prompt. Tapping it opens the login dialog with the saved
					// values.
					mNotification.setLatestEventInfo(mContext, mContext.getString(R.string.acs_state_title),
							mContext.getString(R.string.acs_auth), pendingIntent);

					mNotificationManager.notify(TR069_NOTIFICATION_ID, mNotification);
				}

			}.start();
		}

		private void notifyMessageByToast(TR069Message message) {
			Toast.makeText(mContext, message.getDescription(mContext), Toast.LENGTH_SHORT).show();
		}

		/**
		 * Minimum priority, so log file writes yield to other work.
		 */
		private void startThreadProcess() {
			mProcessThread = new Thread(this, "CallLogContactLookup");
			mProcessThread.setPriority(Thread.MIN_PRIORITY);
			mProcessThread.start();
		}

		/**
		 * Skips a message already waiting in the queue, as judged by contains, and wakes the
		 * writer when a new one is added.
		 */
		private void enqueueMessage(TR069Message message) {
			synchronized (mRequests) {
				if (!mRequests.contains(message)) {
					mRequests.add(message);
					mRequests.notifyAll();
				}
			}
		}

		public void run() {
			if (!mReaded) {
				readLogs();
			}

			// Loops for the life of the process. Each pass writes at most one message, and the
			// write happens outside the mRequests lock.
			while (true) {
				TR069Message message = null;
				synchronized (mRequests) {
					if (!mRequests.isEmpty()) {
						message = mRequests.removeFirst();
					} else {
						try {
							// The one-second timeout lets the loop recheck the queue even if a
							// notify is missed.
							mRequests.wait(1000);
						} catch (InterruptedException ie) {
							Log.e(TAG, "wait request interrupted:", ie);
							// Sets the interrupt flag again and keeps looping. The next wait then
							// throws at once, so the loop keeps polling with no pause while the
							// flag stays set.
							Thread.currentThread().interrupt();
						}
					}
				}

				if (message != null) {
					writeLog(message);
				}
			}
		}

		private void readLogs() {
			// Set first, so a missing or unreadable file is never tried again.
			mReaded = true;
			File file = new File(TR069_LOG_FILE);
			if (!file.exists()) {
				return;
			}

			ObjectInputStream reader = null;
			try {
				FileInputStream inputstream = new FileInputStream(TR069_LOG_FILE);
				reader = new ObjectInputStream(inputstream);

				// Holds mLock so that messages processed meanwhile on the handler thread are not
				// added to the list halfway through the load.
				synchronized (mLock) {
					TR069Message message;
					// reads until the end of the stream ends the loop with an exception
					do {
						message = (TR069Message) reader.readObject();
						Log.i(TAG, "readLogs message = " + message);
						mLogMessageList.add(message);
					} while (message != null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (reader != null)
						reader.close();
				} catch (Exception e) {
				}
			}
		}

		private void writeLog(TR069Message message) {
			File file = new File(TR069_LOG_FILE);
			// Creates the file on first use. If it can't be created, this message is dropped and
			// later messages try again.
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (IOException e) {
					Log.e(TAG, "writeLog exception:", e);
					return;
				}
			}

			try {
				// The writer is opened once in append mode and kept. A file already holding data
				// gets the header-less stream shown below, so the file keeps one header that a
				// single ObjectInputStream can read through.
				if (mMessageWriter == null) {
					FileOutputStream outstream = new FileOutputStream(TR069_LOG_FILE, true);
					mMessageWriter = file.length() == 0 ? new ObjectOutputStream(outstream)
							: new ObjectOutputStream(outstream) {
								// Appends to the stream already in the file: a reset, not a second header
								@Override
								protected void writeStreamHeader() throws IOException {
									reset();
								}
							};
				} else {
					// Clears the stream's handle table before each write, so every message is
					// written out in full rather than as a back-reference to an earlier object.
					mMessageWriter.reset();
				}

				mMessageWriter.writeObject(message);
				mMessageWriter.flush();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Closes the kept writer if the processor is ever finalized. Write errors before that are
		 * only printed.
		 */
		public void finalize() {
			try {
				if (mMessageWriter != null) mMessageWriter.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Login dialog callbacks returned by getAuthentication.
	 */
	private class MyAuthentication implements TR069AuthInterface {

		@Override
		public void onAuthAccepted(final String username, final String password,
				final boolean save, final boolean autoLogin) {
			Log.i(TAG, String.format("MyAuthentication#onAuthAccepted(username=%s,save=%s,autoLogin=%s)", username, save, autoLogin));

			// The service call gets "save" or the literal text "null" as its status, depending on
			// the checkbox.
			final String status = save ? "save" : "null";
			mASApp.requestSendAcsAuth(username, password, status);
			setSaveLoginAccount(save);
			// Credentials and the auto-login value are written to the config and saved on a worker
			// thread, so the caller is not held up by the save.
			new Thread() {
				@Override
				public void run() {
					configManager.setConfig("TR069 CONFIG MODULE", "", "ACS UserName", username);
					configManager.setConfig("TR069 CONFIG MODULE", "", "ACS Password", password);
					configManager.setConfig("TR069 CONFIG MODULE", "", "TR069 Auto Login", autoLogin ? 1 : 0);
					configManager.saveConfig(true);
				}
			}.start();

			// Moves to AUTHENTICATING at once. The result comes later through
			// onResultAuthentication.
			processMessage(TR069Message.AUTHENTICATING);
			changeTR069State(TR069State.AUTHENTICATING);
		}

		@Override
		public void onAuthCanceled() {
			Log.i(TAG, "MyAuthentication#onAuthCanceled");
			processMessage(TR069Message.AUTHENTICATION_CANCELED);
			changeTR069State(TR069State.AUTHENTICATION_CANELED);
		}

		/**
		 * A dialog timeout leads to the same state as a cancel but logs a different message.
		 */
		@Override
		public void onAuthTimeout() {
			Log.i(TAG, "MyAuthentication#onAuthTimeout");

			processMessage(TR069Message.AUTHENTICATION_INPUT_TIMEOUT);
			changeTR069State(TR069State.AUTHENTICATION_CANELED);
		}

	}

	/**
	 * Change-password dialog callbacks. Only the new password is sent, with an empty username and
	 * the "modify" status.
	 */
	private class MyChangePasswd implements TR069ChangePasswdInterface {

		@Override
		public void onPasswdChange(String newPasswd) {
			Log.i(TAG, "MyChangePasswd#onPasswdChange");
			mASApp.requestSendAcsAuth("", newPasswd, "modify");
		}

		@Override
		public void onPasswdChangeCanceled() {
			Log.i(TAG, "MyChangePasswd#onPasswdChangeCanceled");
		}

	}

	/**
	 * Firmware dialog callbacks, which report "download" or "ignore" to the service layer.
	 */
	private class MyFirmwareDownload implements TR069FirmwareInterface {

		@Override
		public void onDownloadAccepted() {
			Log.i(TAG, "MyFirmwareDownload#onDownloadAccepted");
			mASApp.requestSendUpgradeState("download");
		}

		@Override
		public void onDownloadCanceled() {
			Log.i(TAG, "MyFirmwareDownload#onDownloadCanceled");
			processMessage(TR069Message.FIRMWARE_DOWNLOAD_CANCLED);

			// The cancel message is posted before the service layer is told to ignore the upgrade.
			mASApp.requestSendUpgradeState("ignore");
		}

	}

}
