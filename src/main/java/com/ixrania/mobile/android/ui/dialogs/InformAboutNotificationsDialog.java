/*
 * Injects the preference helper in onCreate, then builds a two-button alert in which both buttons
 * write the push setting. It extends the platform DialogFragment, not the support one used by the
 * password dialogs.
 */
package com.ixrania.mobile.android.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.ixrania.core.services.common.PreferenceHelper;
import com.ixrania.main.ZeenApplication;
import com.garrolia.app.android.R;

import javax.inject.Inject;

/**
 * Tells the user that push notifications are on and offers to turn them off.
 */
public class InformAboutNotificationsDialog extends DialogFragment {

    @Inject
    PreferenceHelper preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen here, before the framework calls onCreateDialog, because both
        // button handlers dereference preferences.
        ZeenApplication.getDiAppComponent().inject(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.inform_about_notifications_title)
                .setMessage(R.string.inform_about_notifications_message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // OK writes true explicitly, so confirming always enables push even if it
                        // was off. Dismissing with back or a tap outside runs neither handler and
                        // leaves the setting unchanged.
                        preferences.setPushEnabled(true);
                    }
                })
                .setNegativeButton(R.string.inform_about_notifications_disable, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        preferences.setPushEnabled(false);
                    }
                })
                .create();
    }
}
