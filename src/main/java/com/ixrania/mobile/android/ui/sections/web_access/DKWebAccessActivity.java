/*
 * Hosts the DK web access screen by setting a layout on creation and asking the inherited intents
 * helper to place the DK web access fragment. It reports content_frame as its content holder id.
 */
package com.ixrania.mobile.android.ui.sections.web_access;

import android.os.Bundle;

import com.ixrania.main.ZeenApplication;
import com.ixrania.mobile.android.ui.base.BaseActivity;
import com.garrolia.app.android.R;

public class DKWebAccessActivity extends BaseActivity {

    private static final int CONTENT_HOLDER_ID = R.id.content_frame;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_details);

        // intentsHelper is a field inherited from BaseActivity and is filled by the members
        // injector. The content view is set first, so the layout's views exist before a fragment
        // is placed into them.
        intentsHelper.replaceDKWebAccessFragment(this);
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
