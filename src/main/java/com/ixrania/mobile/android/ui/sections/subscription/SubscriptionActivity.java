/*
 * Hosts the subscription screen. After the layout is set, the intents helper places the
 * subscription fragment. Results from activities launched by the screen are passed to the shared
 * billing manager, so purchase flows started from the fragment can finish.
 */
package com.ixrania.mobile.android.ui.sections.subscription;

import android.content.Intent;
import android.os.Bundle;

import com.velvitec.billing.BillingManager;
import com.ixrania.main.ZeenApplication;
import com.ixrania.mobile.android.ui.base.BaseActivity;
import com.garrolia.app.android.R;

public class SubscriptionActivity extends BaseActivity
{

	/**
	 * Returned by getContentHolderId as the frame that fragments are placed into.
	 */
	private static final int CONTENT_HOLDER_ID = R.id.content_frame;

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_post_details );
		intentsHelper.replaceSubscriptionFragment( this );
	}

	@Override
	public void inject()
	{
		ZeenApplication.getDiAppComponent().inject( this );
	}

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        super.onActivityResult( requestCode, resultCode, data );
        // The billing manager is looked up on each result rather than stored. Results are
        // forwarded to it only after the base activity has handled them.
        final BillingManager billingManager = BillingManager.getInstance( this );
        billingManager.handleActivityResult( requestCode, resultCode, data );
    }

	@Override
	public int getContentHolderId()
	{
		return CONTENT_HOLDER_ID;
	}
}
