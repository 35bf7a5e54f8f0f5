/*
 * Hosts the account-settings screen. onCreate sets the layout and asks the intents helper to place
 * the account fragment into it, and getContentHolderId reports content_frame as the container.
 */
package com.ixrania.mobile.android.ui.sections.settings;

import android.os.Bundle;

import com.ixrania.main.ZeenApplication;
import com.ixrania.mobile.android.ui.base.BaseActivity;
import com.garrolia.app.android.R;

public class DKMyAccountActivity extends BaseActivity {

  private static final int CONTENT_HOLDER_ID = R.id.content_frame;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_post_details);

    // Runs after setContentView, so the container exists before the fragment is placed.
    intentsHelper.replaceDKMyAccountFragment(this);
  }

  @Override
  public void onBackPressed() {
    // Finishes the activity directly instead of running the default back handling.
    finish();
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
