/*
 * Opens a PDF link in a fragment placed in this activity, with a done control that finishes the
 * activity. The URL comes from saved state when the activity is recreated and from the launching
 * intent otherwise. It is written back in onSaveInstanceState, so a recreated activity reopens the
 * same link.
 */
package com.ixrania.mobile.android.ui;

import android.os.Bundle;
import android.view.View;

import com.ixrania.core.services.SessionService;
import com.ixrania.core.services.subscription.SubscriptionService;
import com.ixrania.helpers.Logger;
import com.ixrania.main.ZeenApplication;
import com.ixrania.mobile.android.ui.base.BaseActivity;
import com.garrolia.app.android.R;

import javax.inject.Inject;

public class ShowPdfActivity extends BaseActivity {

	private static final int CONTAINER_ID =
            R.id.fragment_container;

	public static final String URL_KEY = "ShowPdfActivity.URL_KEY";

    @Inject SessionService sessionService;
    @Inject SubscriptionService subscriptionService;

    private String url;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_pdf);

        // Saved state takes precedence, so a recreated activity keeps the URL it already had.
        if(savedInstanceState != null) {
            url = savedInstanceState.getString(URL_KEY);
        } else {
            url = getIntent().getStringExtra(URL_KEY);
        }

		createFragment(url);
		setupControls();
	}

	@Override
	public void inject() {
		ZeenApplication.getDiAppComponent().inject(this);
	}

	private void setupControls() {
		findViewById(R.id.doneTextView).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	private void createFragment(String url) {
        Logger.debug(ShowPdfActivity.class, "<pdf> open pdf link: " + url);
        // intentsHelper and mainFragment are inherited, and the fragment returned for the URL is
        // kept as the main fragment.
        mainFragment = intentsHelper.replacePdfFragment(this, url);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(URL_KEY, url);
        super.onSaveInstanceState(outState);
    }

    @Override
    public int getContentHolderId() {
        return CONTAINER_ID;
    }
}
