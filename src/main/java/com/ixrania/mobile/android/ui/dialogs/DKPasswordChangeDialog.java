/*
 * Builds a three-field password form in code, with no layout file, and wraps it in an AlertDialog.
 * The OK button is rewired once the dialog is shown, so a tap reaches the callback instead of
 * dismissing the dialog. The callback is read at tap time, so a callback set after showing still
 * takes effect. The values are not checked here: empty input and a mismatch between the new
 * password and the confirmation are left to the callback.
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
import android.widget.LinearLayout;

import com.garrolia.app.android.R;

/**
 * Asks for the current password and the new one twice. Submitting hands the three values to the
 * callback and leaves the dialog open, so the user can retry after a failure; the caller
 * dismisses it on success.
 */
public class DKPasswordChangeDialog extends DialogFragment {

    /**
     * This may stay null. A tap on OK then does nothing at all, and only Cancel closes the dialog.
     */
    private ChangePasswordDialogCallback changePasswordDialogCallback;

    public void setChangePasswordDialogCallback(ChangePasswordDialogCallback changePasswordDialogCallback) {
        this.changePasswordDialogCallback = changePasswordDialogCallback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        // The order of these fields is their order on screen, and it matches the order of the
        // onSubmit arguments.
        final EditText oldPasswordView = addPasswordField(layout, R.string.change_password_old_hint);
        final EditText newPasswordView = addPasswordField(layout, R.string.change_password_new_hint);
        final EditText confirmView = addPasswordField(layout, R.string.change_password_confirm_hint);

        // Passing null listeners still creates both buttons, and Cancel keeps its default
        // behaviour of dismissing the dialog.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.change_password_title)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();

        // The button is wired after showing, so a tap does not close the dialog by itself.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // getButton returns a button only once the dialog is shown, which is why this is
                // done in onShow. Replacing the click listener removes the built-in dismiss on OK,
                // so the dialog stays open after every submit.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (changePasswordDialogCallback != null) {
                            // The strings are passed untrimmed, so spaces typed inside or around a
                            // password are kept.
                            changePasswordDialogCallback.onSubmit(oldPasswordView.getText().toString(),
                                    newPasswordView.getText().toString(), confirmView.getText().toString());
                        }
                    }
                });
            }
        });
        return dialog;
    }

    private EditText addPasswordField(LinearLayout layout, int hintResId) {
        EditText field = new EditText(getActivity());
        field.setHint(hintResId);
        // Adding the password variation to the text class masks the typed characters.
        field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        layout.addView(field, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return field;
    }

    public interface ChangePasswordDialogCallback {
        /**
         * The arguments arrive in on-screen order: the old password, the new one, then the
         * confirmation.
         */
        void onSubmit(String oldPassword, String newPassword, String confirm);
    }
}
