/*
 * Shows a fixed title and message in an AlertDialog with a single OK button.
 */
package com.jalnovia.applyse.billing;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.jalnovia.applyse.R;

/**
 * Tells the user where donating went. It takes no payment.
 */
public class WheresDonateDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null listener on the positive button means tapping OK only dismisses the dialog.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.donate_title)
                .setMessage(R.string.donate_message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
