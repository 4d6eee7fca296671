package com.telvivik.mtservice;

import android.app.AlertDialog;
import android.content.Context;
import android.view.WindowManager;

/**
 * Warns that the internal storage is low or full. ASApp shows a new one for each storage
 * broadcast; OK dismisses it.
 */
public class StorageWarningDialog extends AlertDialog {

    public StorageWarningDialog(Context context) {
        super(context);
        setTitle(R.string.system_message_title);
        setMessage(context.getString(R.string.low_internal_storage_view_title));
        setButton(BUTTON_POSITIVE, context.getString(R.string.ok), (OnClickListener) null);
        // Shown from the service, above whatever app is in front.
        getWindow().setType(WindowManager.LayoutParams.TYPE_PHONE);
    }
}
