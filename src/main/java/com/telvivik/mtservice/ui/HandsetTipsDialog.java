package com.telvivik.mtservice.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.WindowManager;

import com.telvivik.mtservice.R;

/**
 * Tells the user that the handset is off the hook while the phone is idle. ASCall shows it and
 * hides it again when the handset goes back on the hook or a call starts.
 */
public class HandsetTipsDialog extends AlertDialog {

    public HandsetTipsDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.handset_offhook_tips));
        // Shown from the service, above whatever app is in front.
        getWindow().setType(WindowManager.LayoutParams.TYPE_PHONE);
    }
}
