/*
 * Shows a dialog for a TR069 ACS login or for confirming a firmware upgrade, picked by the
 * launching intent's action, and reports the user's choice to the TR069 singleton before
 * finishing. processIntent runs on create and on every new intent, so one instance can serve
 * repeated requests. In the login dialog, OK sends the typed credentials with state "save".
 * Cancel, Back or the input timeout send state "cancel". The save-password flag lives in this
 * activity's private preferences, and the auto-login flag lives in ConfigManager. The upgrade
 * dialog treats OK as "download" and any other exit as "no download".
 */
package com.telvivik.mtservice.tr069;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telvivik.config.ConfigManager;
import com.telvivik.mtservice.R;

public class ACSAuthActivity extends Activity {
	/**
	 * Action used by TR069.showAcsAuth; the extras EXTRA_USERNAME, EXTRA_PASSWORD and EXTRA_STATE
	 * prefill the login dialog.
	 */
	public static final String ACTION_ACS_AUTH = "com.telvivik.mtservice.tr069.ACTION_ACS_AUTH";
	/**
	 * Action used by TR069.notifyAcsFirmwareStateChanged when the firmware state is "new"; it
	 * carries no extras.
	 */
	public static final String ACTION_FIRMWARE_UPGRADE = "com.telvivik.mtservice.tr069.ACTION_FIRMWARE_UPGRADE";
	public final static String EXTRA_USERNAME = "username";
	public final static String EXTRA_PASSWORD = "password";
	public final static String EXTRA_STATE = "state";
	/**
	 * Keys into getPreferences(MODE_PRIVATE), a file private to this activity class. The
	 * save-password key decides whether the next login dialog prefills from ConfigManager, and the
	 * auth-password key holds the last password passed to acsAuth.
	 */
	public final static String SHARED_KEY_SAVE_PASSWORD = "acs_save_passwd";
	public final static String SHARED_KEY_AUTH_PASSWORD = "acsauth_pwd";

	/**
	 * mHandler cancels the login when MSG_ACS_AUTH_TIMEOUT fires; the text watcher posts it.
	 */
	private static final int MSG_ACS_AUTH_TIMEOUT = 0;
	private static final int MSG_ACS_UPDATE = 1;
	private static final int MSG_ACS_GETPASSWORD = 2;

	private ConfigManager configManager = ConfigManager.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		processIntent();
	}

	@Override
	public void onNewIntent(Intent newIntent) {
		// setIntent is needed because getIntent would otherwise keep returning the intent that
		// first created the activity. TR069 launches with SINGLE_TOP, so a later request arrives
		// here while this activity is on top.
		setIntent(newIntent);
		processIntent();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Dispatches on the action; any other action shows no dialog and leaves the activity open.
	 */
	private void processIntent() {
		Intent intent = getIntent();
		String action = intent.getAction();
		if (ACTION_ACS_AUTH.equals(action)) {
			String username = intent.getStringExtra(EXTRA_USERNAME);
			String password = intent.getStringExtra(EXTRA_PASSWORD);
			String state = intent.getStringExtra(EXTRA_STATE);
			showAuthDialog(state, username, password);
		} else if (ACTION_FIRMWARE_UPGRADE.equals(action)) {
			showUpgradeDialog();
		}

	}

	/**
	 * Builds the login dialog. Prefill has two sources. When status is "save", it uses the user
	 * and passwd extras, each only if non-empty. Otherwise it uses the ACS UserName and ACS
	 * Password config values, but only when the save-password preference was true. The listeners
	 * are added after prefill, so these setText calls do not start the input timeout.
	 */
	private void showAuthDialog(String status, String user, String passwd) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this,
				AlertDialog.THEME_HOLO_DARK);
		View v = View.inflate(this, R.layout.acs_auth_dialog, null);
		TextView usrNameTextView = (TextView) v.findViewById(R.id.nameText);
		TextView passwordTextView = (TextView) v
				.findViewById(R.id.passwordText);
		final EditText usrNameEditText = (EditText) v
				.findViewById(R.id.nameEdit);
		final EditText passwordEditText = (EditText) v
				.findViewById(R.id.passwordEdit);
		final CheckBox saveInfoCheckBox = (CheckBox) v
				.findViewById(R.id.saveInfoCheck);
		final CheckBox autoLoginCheckBox = (CheckBox) v
				.findViewById(R.id.autoLoginCheck);
		final CheckBox savePasswordCheckBox = (CheckBox) v
				.findViewById(R.id.saveLoginPasswd);

		String vpusername = null;
		String vppasswd = null;
		Integer acsLogin = 0;
		if (isACSSavePasswd()) {
			vpusername = configManager.getStringConfig(
					"TR069 CONFIG MODULE", "", "ACS UserName");
			vppasswd = configManager.getStringConfig(
					"TR069 CONFIG MODULE", "", "ACS Password");
			savePasswordCheckBox.setChecked(true);
		} else {
			savePasswordCheckBox.setChecked(false);
		}

		// Any non-zero TR069 Auto Login value shows as checked; only 0 shows as unchecked.
		acsLogin = configManager.getIntConfig(
				"TR069 CONFIG MODULE", "", "TR069 Auto Login");
		if (acsLogin == 0) {
			autoLoginCheckBox.setChecked(false);
		} else {
			autoLoginCheckBox.setChecked(true);
		}
		if (status != null && status.equals("save")) {
			saveInfoCheckBox.setChecked(true);
			if (user != null && user.length() != 0) {
				usrNameEditText.setText(user);
			}
			if (passwd != null && passwd.length() != 0) {
				passwordEditText.setText(passwd);
			}
		} else {
			saveInfoCheckBox.setChecked(false);
			// The checkbox mirrors the preference read above, and vpusername and vppasswd are
			// assigned only in that case.
			if (savePasswordCheckBox.isChecked()) {
				usrNameEditText.setText(vpusername);
				passwordEditText.setText(vppasswd);
			}

		}
		usrNameEditText.addTextChangedListener(watcher);
		passwordEditText.addTextChangedListener(watcher);

		// Auto-login is written to ConfigManager as 1 or 0 as soon as the box changes, whether the
		// dialog later ends with OK or Cancel.
		autoLoginCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							configManager.setConfig(
									"TR069 CONFIG MODULE", "",
									"TR069 Auto Login", 1);
						} else {
							configManager.setConfig(
									"TR069 CONFIG MODULE", "",
									"TR069 Auto Login", 0);
						}
					}
				});
		autoLoginCheckBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CheckBox autoLogin = (CheckBox) v;
				if (autoLogin.isChecked()) {
					configManager.setConfig("TR069 CONFIG MODULE",
							"", "TR069 Auto Login", 1);
				} else {
					configManager.setConfig("TR069 CONFIG MODULE",
							"", "TR069 Auto Login", 0);
				}
			}

		});
		builder.setTitle(R.string.acs_auth)
				.setView(v)
				.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface arg0) {
						// Back, or a touch outside the dialog, is handled the same way as the
						// Cancel button.
						cancelAcsAuth();
						finish();
					}
				})
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// The save-password flag is taken from its checkbox only here, so
								// toggling it and then cancelling leaves the stored flag
								// unchanged.
								acsAuth(usrNameEditText.getText().toString(),
										passwordEditText.getText().toString());
								if (savePasswordCheckBox.isChecked()) {
									setACSSavePasswd(true);
								} else {
									setACSSavePasswd(false);
								}
								finish();
							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								cancelAcsAuth();
								finish();
							}
						}).show();
	}

	/**
	 * Reuses the login layout as a plain message dialog: every input and the password label are
	 * hidden, and the name label carries the update text. OK reports true to downloadFirmware;
	 * Cancel and Back report false.
	 */
	private void showUpgradeDialog() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this,
				AlertDialog.THEME_HOLO_DARK);
		View v = View.inflate(this, R.layout.acs_auth_dialog, null);
		TextView usrNameTextView = (TextView) v.findViewById(R.id.nameText);
		TextView passwordTextView = (TextView) v
				.findViewById(R.id.passwordText);
		final EditText usrNameEditText = (EditText) v
				.findViewById(R.id.nameEdit);
		final EditText passwordEditText = (EditText) v
				.findViewById(R.id.passwordEdit);
		final CheckBox saveInfoCheckBox = (CheckBox) v
				.findViewById(R.id.saveInfoCheck);
		final CheckBox autoLoginCheckBox = (CheckBox) v
				.findViewById(R.id.autoLoginCheck);
		final CheckBox savePasswordCheckBox = (CheckBox) v
				.findViewById(R.id.saveLoginPasswd);
		passwordTextView.setVisibility(View.GONE);
		usrNameEditText.setVisibility(View.GONE);
		passwordEditText.setVisibility(View.GONE);
		saveInfoCheckBox.setVisibility(View.GONE);
		autoLoginCheckBox.setVisibility(View.GONE);
		savePasswordCheckBox.setVisibility(View.GONE);
		usrNameTextView.setText(getString(R.string.acs_update));
		builder.setTitle(R.string.acs_update_title)
				.setView(v)
				.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface arg0) {
						downloadFirmware(false);
						finish();
					}
				})
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								downloadFirmware(true);
								finish();
							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								downloadFirmware(false);
								finish();
							}
						}).show();
	}

	/**
	 * Defaults to false when the key was never written, so the first dialog does not prefill from
	 * ConfigManager.
	 */
	private boolean isACSSavePasswd() {
		SharedPreferences spf = getPreferences(MODE_PRIVATE);
		boolean passwd = spf.getBoolean(SHARED_KEY_SAVE_PASSWORD, false);

		return passwd;
	}

	/**
	 * Created with the activity on the main thread. A timeout message cancels the login just as
	 * the Cancel button would, then closes the activity.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_ACS_AUTH_TIMEOUT:
				cancelAcsAuth();
				finish();
				break;
			case MSG_ACS_UPDATE:
				downloadFirmware(false);
				finish();
				break;
			default:
				break;
			}
		}
	};

	// Cancels the authentication if no input follows within 50 seconds
	private TextWatcher watcher = new TextWatcher() {
		// onTextChanged runs before afterTextChanged, so each edit first drops the pending timeout
		// and then posts a fresh one, keeping at most one queued. For example, edits at 0 s and 10
		// s make the timeout fire at 60 s.
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (mHandler.hasMessages(MSG_ACS_AUTH_TIMEOUT)) {
				mHandler.removeMessages(MSG_ACS_AUTH_TIMEOUT);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			Message msg = new Message();
			msg.what = MSG_ACS_AUTH_TIMEOUT;
			mHandler.sendMessageDelayed(msg, 50 * 1000);
		}
	};

	/**
	 * Clears any queued MSG_ACS_UPDATE and passes the choice to TR069, which sets
	 * ril.telecom.firmware.state to 20 for true or 21 for false.
	 */
	private void downloadFirmware(boolean action) {
		mHandler.removeMessages(MSG_ACS_UPDATE);
		TR069.getInstance().setAcsFirmwareDownload(action);
	}

	/**
	 * Stops the pending timeout first so it cannot fire after OK. If either field is over 60
	 * characters (for example a 61-character user name), only a toast is shown: nothing reaches
	 * TR069 and no password is stored. Otherwise the password is stored and TR069 receives state
	 * "save", which sets auth.state 18 and current.state is_access.
	 */
	private void acsAuth(String user, String passwd) {
		if (mHandler.hasMessages(MSG_ACS_AUTH_TIMEOUT)) {
			mHandler.removeMessages(MSG_ACS_AUTH_TIMEOUT);
		}
		if (user.length() > 60 || passwd.length() > 60) {
			Toast.makeText(ACSAuthActivity.this, R.string.tips_msg_longinput,
					Toast.LENGTH_SHORT).show();
			return;
		} else {
			String status = "save";
			setACSAuthOldPwdPreferences(passwd);
			TR069.getInstance().setAcsAuth(user, passwd, status);
			return;
		}
	}

	private void cancelAcsAuth() {
		if (mHandler.hasMessages(MSG_ACS_AUTH_TIMEOUT)) {
			mHandler.removeMessages(MSG_ACS_AUTH_TIMEOUT);
		}
		// TR069 maps "cancel" to ril.telecom.auth.state 19 and current.state not_access; the
		// credentials are sent empty.
		TR069.getInstance().setAcsAuth("", "", "cancel");
	}

	private void setACSSavePasswd(boolean save) {
		SharedPreferences spf = getPreferences(MODE_PRIVATE);
		SharedPreferences.Editor sEditor = spf.edit();
		sEditor.putBoolean(SHARED_KEY_SAVE_PASSWORD, save);
		// commit writes synchronously, so the flag is saved before finish runs.
		sEditor.commit();

	}
	
	private void setACSAuthOldPwdPreferences(String sNewPwd) {
		SharedPreferences sACSAuthPwd = getPreferences(MODE_PRIVATE);
		sACSAuthPwd.edit().putString(SHARED_KEY_AUTH_PASSWORD, sNewPwd).commit();
	}

	@SuppressWarnings("unused")
	private String getACSAuthOldPwdPreferences() {
		SharedPreferences sACSAuthPwd = getPreferences(MODE_PRIVATE);
		return sACSAuthPwd.getString(SHARED_KEY_AUTH_PASSWORD, null);
	}
}
