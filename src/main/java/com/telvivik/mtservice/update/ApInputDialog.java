package com.telvivik.mtservice.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.telvivik.mtservice.R;

/**
 * Input dialog of AutoProvisionUserInputDialog. A subclass supplies the view and handles the
 * buttons; a handler that returns false keeps the dialog open. Closing the dialog in any way
 * also closes its host activity.
 */
public abstract class ApInputDialog extends DialogFragment implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back and outside touches cannot cancel, so every close goes through a button handler.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
                AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        builder.setView(createView());
        // Null listeners here; the real ones are set in onStart(). The default button handler
        // would dismiss the dialog even when the input is rejected.
        builder.setPositiveButton(R.string.ok, null);
        builder.setNegativeButton(R.string.cancel, null);
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The buttons exist only after super.onStart() has shown the dialog.
        AlertDialog d = (AlertDialog) getDialog();
        d.getButton(Dialog.BUTTON_POSITIVE).setOnClickListener(this);
        d.getButton(Dialog.BUTTON_NEGATIVE).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        AlertDialog d = (AlertDialog) getDialog();
        boolean close;
        if (v == d.getButton(Dialog.BUTTON_POSITIVE)) {
            close = onPositiveButtonClicked();
        } else {
            close = onNegativeButtonClicked();
        }
        if (close) {
            dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    protected abstract View createView();

    /** @return true to close the dialog */
    protected abstract boolean onPositiveButtonClicked();

    /** @return true to close the dialog */
    protected abstract boolean onNegativeButtonClicked();
}
