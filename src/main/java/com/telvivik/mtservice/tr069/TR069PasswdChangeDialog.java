/*
 * Shows a non-cancelable dialog with old, new and confirm password fields and passes an accepted
 * new password to the change-password callback taken from the application's TR069Manager. A 50
 * second inactivity timer, started in onStart and restarted by typing and by failed confirms,
 * reports a cancel and closes the dialog when it runs out. The buttons are wired in onStart so a
 * failed check keeps the dialog open, and every dismissal also finishes the host activity.
 */
package com.telvivik.mtservice.tr069;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.telvivik.mtservice.ASApplication;
import com.telvivik.mtservice.R;

public class TR069PasswdChangeDialog extends DialogFragment implements
View.OnClickListener {
	private static final long DELAYED_DISMISS_TIME = 50 * 1000;
	/**
	 * The ids AlertDialog gives its positive and negative buttons, which onClick switches on.
	 */
	private static final int BUTTON_POSITIVE_ID = android.R.id.button1;
	private static final int BUTTON_NEGATIVE_ID = android.R.id.button2;
	public static final String EXTRA_PASSWD = "passwd";
	private EditText mOldPasswdText;
	private EditText mNewPasswdText;
	private EditText mConfirmPasswdText;
	private String mOldPasswd;
	private String mNewPasswd;
	private Handler mHandler = new Handler();
	private TR069Manager mManager;
	private TR069ChangePasswdInterface mChangePasswdInterface;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		final Context context = getActivity();
		final ASApplication application = (ASApplication) context
				.getApplicationContext();
		// With no manager the callback stays null; cancel, timeout and a valid confirm then still
		// close the dialog but notify no one.
		mManager = application.getTR069Manager();
		if (mManager != null) {
			mChangePasswdInterface = mManager.getChangePassword();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This also keeps the back key from closing it.
		setCancelable(false); // prevent from dismissing by touching other area
								// of
								// screen
	}

	private Runnable mDismissRunnable = new Runnable() {

		@Override
		public void run() {
			if (mChangePasswdInterface != null) {
				mChangePasswdInterface.onPasswdChangeCanceled();
			}
			dismiss();
		}
	};
	private TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Each edit runs onTextChanged and then afterTextChanged, so the pending dismiss is
			// removed here and reposted below, restarting the full 50 seconds with one runnable
			// pending.
			mHandler.removeCallbacks(mDismissRunnable);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			mHandler.postDelayed(mDismissRunnable, DELAYED_DISMISS_TIME);
		}

	};

	private void delayDialogDismiss() {
		// Removing before posting keeps at most one pending dismiss, so repeated calls restart the
		// countdown instead of stacking.
		mHandler.removeCallbacks(mDismissRunnable);
		mHandler.postDelayed(mDismissRunnable, DELAYED_DISMISS_TIME);
	}

	private View createView() {
		final View v = View.inflate(getActivity(),
				R.layout.tr069_change_passwd_dialog, null);
		mOldPasswdText = (EditText) v.findViewById(R.id.old_password);
		mNewPasswdText = (EditText) v.findViewById(R.id.new_password);
		mConfirmPasswdText = (EditText) v.findViewById(R.id.confirm_password);

		mOldPasswdText.addTextChangedListener(mTextWatcher);
		mNewPasswdText.addTextChangedListener(mTextWatcher);
		mConfirmPasswdText.addTextChangedListener(mTextWatcher);
		return v;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
				AlertDialog.THEME_DEVICE_DEFAULT_DARK);
		builder.setTitle(R.string.acs_auth_changepwd);
		builder.setView(createView());
		// Null listeners here; onStart puts handlers on the buttons themselves, because
		// AlertDialog's own button handling would close the dialog even when validation fails.
		builder.setPositiveButton(R.string.ok, null);
		builder.setNegativeButton(R.string.cancel, null);
		return builder.create();
	}

	@Override
	public void onStart() {
		super.onStart();
		final AlertDialog d = (AlertDialog) getDialog();
		// The buttons exist only after super.onStart has shown the dialog, so this wiring must
		// follow it.
		Button positiveButton = d.getButton(Dialog.BUTTON_POSITIVE);
		Button negativeButton = d.getButton(Dialog.BUTTON_NEGATIVE);
		positiveButton.setOnClickListener(this);
		negativeButton.setOnClickListener(this);
		delayDialogDismiss();
	};

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stops the timer, because dismiss commits a fragment transaction, which is not allowed
		// after the state is saved; onStart starts it again.
		mHandler.removeCallbacks(mDismissRunnable);
	};

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		mHandler.removeCallbacks(mDismissRunnable);
		// Any dismissal, by success, Cancel or timeout, also finishes the host activity while it
		// is attached.
		if (getActivity() != null) {
			getActivity().finish();
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case BUTTON_POSITIVE_ID:
			if (acceptChangePasswd()) {
				dismiss();
			} else {
				delayDialogDismiss();
			}
			break;
		case BUTTON_NEGATIVE_ID:
			if (mChangePasswdInterface != null) {
				mChangePasswdInterface.onPasswdChangeCanceled();
			}
			dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * The extra may be absent and give null, which acceptChangePasswd treats like empty.
	 */
	private String getOldLoginPasswd() {
		if (getActivity() != null) {
			final Intent intent = getActivity().getIntent();
			final String oldTr069passwd = intent.getStringExtra(EXTRA_PASSWD);
			return oldTr069passwd;
		}
		return "";
	}

	private boolean acceptChangePasswd() {
		boolean success = false;
		mOldPasswd = mOldPasswdText.getText().toString().trim();
		mNewPasswd = mNewPasswdText.getText().toString().trim();
		String confirmPasswd = mConfirmPasswdText.getText().toString().trim();
		String oldLoginPasswd = getOldLoginPasswd();
		// Inputs are trimmed, then checks run in order and stop at the first failure with a toast.
		// With a stored password the old field must match it, so a blank old field gets the
		// wrong-password toast rather than the empty one; with none stored it need only be
		// non-empty.
		if (!TextUtils.isEmpty(oldLoginPasswd)
				&& !TextUtils.equals(mOldPasswd, oldLoginPasswd)) {
			Toast.makeText(getActivity(), R.string.acs_changepwd_wrongpwd,
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(mOldPasswd)
				|| TextUtils.isEmpty(mNewPasswd)
				|| TextUtils.isEmpty(confirmPasswd)) {// 判断是否为空
			Toast.makeText(getActivity(), R.string.acs_changepwd_null,
					Toast.LENGTH_SHORT).show();
		} else if (!TextUtils.equals(mNewPasswd, confirmPasswd)) {// 判断是否一致
			Toast.makeText(getActivity(), R.string.acs_changepwd_notconfirm,
					Toast.LENGTH_SHORT).show();
		} else if (mNewPasswd.length() > 60) {
			Toast.makeText(getActivity(), R.string.tips_msg_longinput,
					Toast.LENGTH_SHORT).show();
		} else {
			if (mChangePasswdInterface != null) {
				mChangePasswdInterface.onPasswdChange(mNewPasswd);
			}
			// The result is true even with no callback, so the dialog still closes.
			success = true;
		}
		return success;
	}
}
