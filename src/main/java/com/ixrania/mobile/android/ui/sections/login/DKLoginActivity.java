/*
 * Hosts the DK login screen. onCreate sets the activity_post_details layout and asks the inherited
 * intentsHelper to place the DK login fragment, and getContentHolderId reports content_frame as
 * the container id.
 */
package com.ixrania.mobile.android.ui.sections.login;

import android.os.Bundle;

import com.ixrania.main.ZeenApplication;
import com.ixrania.mobile.android.ui.base.BaseActivity;
import com.garrolia.app.android.R;

public class DKLoginActivity extends BaseActivity {
    private final static int CONTENT_HOLDER_ID = R.id.content_frame;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_post_details);
        intentsHelper.replaceDKLoginFragment(this);
    }

    @Override
    public void inject() {
        ZeenApplication.getDiAppComponent().inject(this);
    }

    @Override
    public int getContentHolderId() {
        return CONTENT_HOLDER_ID;
    }
}
