/*
 * Extends the common settings screen with its own layout and one extra account row. updateUI
 * relabels that row from the session state after the parent refresh. onClick routes taps on it and
 * hands every other id to the parent.
 */
package com.ixrania.mobile.android.ui.sections.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixrania.main.ZeenApplication;
import com.garrolia.app.android.R;

/**
 * Settings of DK targets: the common settings plus the account row, which opens the account
 * screen for a signed-in user and the login screen otherwise.
 */
public class DKSettingsFragment extends SettingsFragment {

    private TextView myAccountTitleView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The parent's onViewCreated has already wired the common rows. This adds only the account
        // row, with this fragment as the click listener.
        myAccountTitleView = (TextView) view.findViewById(R.id.my_account_title);
        view.findViewById(R.id.my_account_layout).setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_settings_dk;
    }

    @Override
    public void inject() {
        ZeenApplication.getDiAppComponent().inject(this);
    }

    @Override
    protected void updateUI() {
        super.updateUI();
        // updateUI can run while there is no view. The parent's own early return does not stop
        // this override, so the check is repeated here.
        if (getView() == null) {
            return;
        }
        // The label follows hasActiveUser at the last refresh. The tap below checks it again, so
        // the action taken does not depend on the label.
        myAccountTitleView.setText(sessionService.hasActiveUser() ? R.string.settings_my_account : R.string.settings_login);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.my_account_layout) {
            if (sessionService.hasActiveUser()) {
                startActivity(new Intent(getBaseActivity(), DKMyAccountActivity.class));
            } else {
                intentsHelper.openLoginScreen(getBaseActivity());
            }
        } else {
            super.onClick(v);
        }
    }
}
