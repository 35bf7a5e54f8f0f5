/*
 * Puts one e-mail field inside an AlertDialog. As in the password change dialog, the OK button is
 * taken over after showing, so taps reach the callback and the dialog stays up. The callback is
 * looked up at tap time, and no check on the address is made here.
 */
package com.ixrania.mobile.android.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.garrolia.app.android.R;

/**
 * Asks for the e-mail address to send the password reset to. Submitting hands the address to the
 * callback and leaves the dialog open; the caller dismisses it.
 */
public class DKPasswordResetDialog extends DialogFragment {

    /**
     * This may be null. OK then does nothing, and only Cancel closes the dialog.
     */
    private DKPasswordResetCallback resetPasswordCallback;

    public void setResetPasswordCallback(DKPasswordResetCallback resetPasswordCallback) {
        this.resetPasswordCallback = resetPasswordCallback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText emailView = new EditText(getActivity());
        emailView.setHint(R.string.reset_password_email_hint);
        // The e-mail variation only picks a suitable keyboard; it does not reject malformed
        // addresses.
        emailView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.reset_password_title)
                .setView(emailView)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();

        // The button is wired after showing, so a tap does not close the dialog by itself.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (resetPasswordCallback != null) {
                            resetPasswordCallback.onSubmit(emailView.getText().toString().trim());
                        }
                    }
                });
            }
        });
        return dialog;
    }

    public interface DKPasswordResetCallback {
        void onSubmit(String emailAddress);
    }
}
