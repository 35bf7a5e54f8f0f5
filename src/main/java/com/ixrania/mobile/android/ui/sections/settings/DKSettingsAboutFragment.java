/*
 * Shows the settings About screen: it inflates its layout, binds views with ButterKnife, hides the
 * title view, shows the app version and opens an external link when the logo area is tapped. A
 * long press on the version row opens a three-button dialog that shows the device id from the
 * session service. Its buttons copy that id to the clipboard, cancel, or reset the id.
 * sessionService and intentsHelper come from BaseFragment and are filled when inject passes this
 * fragment to the application's component.
 */
package com.ixrania.mobile.android.ui.sections.settings;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrania.helpers.ClipboardHelper;
import com.ixrania.helpers.DeviceConfiguration;
import com.ixrania.helpers.DialogHelper;
import com.ixrania.main.ZeenApplication;
import com.ixrania.mobile.android.ui.base.BaseFragment;
import com.ixrania.mobile.android.ui.widgets.TextViewWithFont;

public class DKSettingsAboutFragment extends BaseFragment implements View.OnClickListener {
	@BindView(com.garrolia.app.android.R.id.version_layout) ViewGroup versionLayout;
	@BindView(com.garrolia.app.android.R.id.version) TextView versionView;
	@BindView(com.garrolia.app.android.R.id.unipress_logo_layout) ViewGroup unipressLogoLayout;
	/**
	 * This R is android.support.v4.R, so the title id comes from the support library's resources,
	 * not from the app's.
	 */
	@BindView(R.id.title) TextViewWithFont settingsTitleView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		// The layout is inflated with a null root, so the container argument is never used and the
		// view gets no layout parameters from it.
		View fragmentView = View.inflate(getActivity(), com.garrolia.app.android.R.layout.fragment_settings_about, null);
		ViewGroup parent = (ViewGroup) fragmentView.getParent();
		if (parent != null) {
			parent.removeAllViews();
		}

		// Binding has to happen here, because onViewCreated uses the bound fields right away.
		ButterKnife.bind(this, fragmentView);

		return fragmentView;
	}

	@Override
	public void inject() {
		ZeenApplication.getDiAppComponent().inject(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		settingsTitleView.setVisibility(View.GONE);
		unipressLogoLayout.setOnClickListener(this);
		setupVersion();
	}

	private void setupVersion() {

		versionLayout.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				DialogInterface.OnClickListener copyButtonListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The device id is read again when Copy is pressed, not when the dialog
						// opened.
						ClipboardHelper.copyToClipboard(getBaseActivity(), "identifier", sessionService.getDeviceId());
					}
				};
				DialogInterface.OnClickListener cancelButtonListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				};
				DialogInterface.OnClickListener resetButtonListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						sessionService.resetDeviceId();
					}
				};
				// The dialog's text is the device id as read at the moment of the long press; the
				// copy and reset labels come from string resources, and the cancel listener does
				// nothing.
				DialogHelper.showTrippleButtonDialog(getBaseActivity(), sessionService.getDeviceId(),
						android.R.string.copy, com.garrolia.app.android.R.string.reset,
						copyButtonListener, cancelButtonListener, resetButtonListener);
				// Returning false tells the view that the long press was not consumed.
				return false;
			}
		});
		// The title string and the version are joined by one space, so a version of 3.4.1 shows as
		// the localized title followed by " 3.4.1".
		versionView.setText(getString(com.garrolia.app.android.R.string.settings_version_title) + " " + DeviceConfiguration.getAppVersion(getBaseActivity()));
	}

	@Override
	public void onClick(View view) {
		// Only the logo layout registers this fragment as its click listener, so any other id
		// falls through and is ignored.
		switch (view.getId()) {
			case com.garrolia.app.android.R.id.unipress_logo_layout:
				intentsHelper.openLink(getBaseActivity(), "https://publisher.example");
				break;
		}
	}
}
