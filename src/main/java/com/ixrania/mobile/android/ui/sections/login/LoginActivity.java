/*
 * Hosts the general login screen and closes itself once the subscription becomes active. onCreate
 * sets the activity_post_details layout and asks intentsHelper to place the login fragment. The
 * activity registers with the subscription service in onResume and unregisters in onPause, so its
 * registration spans only the resumed period. Its other observer callbacks do nothing.
 */
package com.ixrania.mobile.android.ui.sections.login;

import android.os.Bundle;

import com.ixrania.core.services.subscription.SubscriptionService;
import com.ixrania.core.services.subscription.model.SubscriptionResult;
import com.ixrania.main.ZeenApplication;
import com.ixrania.mobile.android.ui.base.BaseActivity;
import com.garrolia.app.android.R;

import javax.inject.Inject;

/**
 * A login screen that offers login via email/password.
 */
public class LoginActivity extends BaseActivity implements SubscriptionService.SubscriptionObserver {

    private static final int CONTENT_HOLDER_ID = R.id.content_frame;

    @Inject
    SubscriptionService subscriptionService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_post_details);
        intentsHelper.replaceLoginFragment(this);
    }

    @Override
    public void inject() {
        ZeenApplication.getDiAppComponent().inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Adding after super.onResume and removing after super.onPause keeps one add paired with
        // one remove on each resume.
        subscriptionService.addObserver(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        subscriptionService.removeObserver(this);
    }

    @Override
    public void onSubscriptionPurchaseComplete(SubscriptionResult purchaseResult) {

    }

    @Override
    public void onSubscriptionStatusChanged(boolean active) {
        // Only true finishes the activity; false is ignored.
        if(active)finish();
    }

    @Override
    public int getContentHolderId() {
        return CONTENT_HOLDER_ID;
    }

    @Override
    public void onRestoreStarted() {

    }

    @Override
    public void onRestoreComplete() {

    }

    @Override
    public void onRestoreProductsNotFound() {

    }
}
