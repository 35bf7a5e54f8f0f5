/*
 * Web access signup screen that collects username, email, password and display name and sends
 * them, with the session's device id, as a GetWebAccessRequest. A boolean argument read in
 * onViewCreated decides whether updateUI swaps in subscription-specific title and description
 * texts. The description may be rendered as HTML depending on the current target. A create click
 * validates the fields, shows a progress dialog and executes the request. The shared callback
 * hides the dialog, toasts the outcome and pops the back stack on success.
 */
package com.ixrania.mobile.android.ui.sections.web_access;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrania.api.models.web_access.WebAccessResponse;
import com.ixrania.api.requests.web_access.GetWebAccessRequest;
import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.core.services.SessionService;
import com.ixrania.helpers.DialogHelper;
import com.ixrania.helpers.FieldHelper;
import com.ixrania.helpers.Logger;
import com.ixrania.main.ZeenApplication;
import com.ixrania.mobile.android.ui.base.BaseFragment;
import com.ixrania.targets.Target;
import com.garrolia.app.android.R;

import javax.inject.Inject;

public class WebAccessFragment extends BaseFragment {
	/**
	 * Argument key for a boolean telling the screen it was opened from the subscription flow.
	 */
	public static final String FROM_SUBSCRIPTION_KEY = "FROM_SUBSCRIPTION_KEY";

	private boolean fromSubscription;

	@BindView(R.id.title)
	TextView title;
	@BindView(R.id.username)
	EditText usernameEditText;
	@BindView(R.id.email)
	EditText emailEditText;
	@BindView(R.id.password)
	EditText passwordEditText;
	@BindView(R.id.displayname)
	EditText displaynameEditText;

	@BindView(R.id.description)
	TextView description;

	@BindView(R.id.create_button)
	Button createButton;
	@BindView(R.id.skip)
	ViewGroup skipButton;

	private WorkerCallback<WebAccessResponse> webAccessCallback;

	private GetWebAccessRequest webAccessRequest;

	@Inject
	SessionService sessionService;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void inject() {
		ZeenApplication.getDiAppComponent().inject(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.fragment_web_access, null);

		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeAllViews();
		}

		ButterKnife.bind(this, view);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// getArguments() is used without a null check, so the fragment must be created with an
		// arguments bundle. If the key is absent, getBoolean yields false.
		fromSubscription = getArguments().getBoolean(FROM_SUBSCRIPTION_KEY);

		createButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Logger.debug(getClass(), "create clicked");

				if (validateInput()) {
					showProgressDialog();
					grantAccess();
				}
			}
		});

		skipButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Logger.debug(getClass(), "skip clicked");

				// Skip pops the fragment manager's back stack rather than going through the
				// activity's back handling.
				getFragmentManager().popBackStack();
			}
		});
	}

	@Override
	protected void updateUI() {
		// Only the subscription case changes anything, and otherwise the texts from the layout
		// stay as they are.
		if (fromSubscription) {
			title.setText(getString(R.string.web_access_title_on_subscription));

			if (Target.getTarget().isUseHtmlInfoOnWebAccess()){
				// On API level N and above, the two-argument fromHtml with legacy mode is used. On
				// older levels, the single-argument form is used.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
					description.setText(Html.fromHtml(getString(R.string.web_access_description_on_subscription),Html.FROM_HTML_MODE_LEGACY));
				} else {
					description.setText(Html.fromHtml(getString(R.string.web_access_description_on_subscription)));
				}
				// Left gravity is set only on the HTML path, and the plain-text path keeps the
				// layout's gravity.
				description.setGravity(Gravity.LEFT);
			} else {
				description.setText(getString(R.string.web_access_description_on_subscription));
			}
		}
	}

	@Override
	public void onStart() {
		Logger.debug(getClass(), "onStart");
		super.onStart();
	}

	@Override
	public void onResume() {
		getBaseActivity().setSlidingEnabled(true);

		Logger.debug(getClass(), "onResume");
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		Logger.debug(getClass(), "onPause");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (webAccessRequest != null) {
			webAccessRequest.cancel();
			webAccessRequest = null;
		}
	}

	/**
	 * Checks stop at the first failure, and the display name is not checked, so it may be sent
	 * empty. For example, a filled username, an empty email and an empty password show only
	 * email_required.
	 */
	private boolean validateInput() {
		if (TextUtils.isEmpty(usernameEditText.getText())) {
			DialogHelper.showSingleButtonDialog(getBaseActivity(), R.string.username_required);
			return false;
		} else if (TextUtils.isEmpty(emailEditText.getText())) {
			DialogHelper.showSingleButtonDialog(getBaseActivity(), R.string.email_required);
			return false;
		} else if (TextUtils.isEmpty(passwordEditText.getText())) {
			DialogHelper.showSingleButtonDialog(getBaseActivity(), R.string.password_required);
			return false;
		} else if (!FieldHelper.isValidEmailAddress(emailEditText.getText().toString())) {
			DialogHelper.showSingleButtonDialog(getBaseActivity(), R.string.email_format_incorrect);
			return false;
		} else {
			return true;
		}
	}

	private void grantAccess() {
		// The device id comes from the session service, and the remaining fields are read as text
		// at click time, in the order email, username, password, display name.
		webAccessRequest = new GetWebAccessRequest(sessionService.getDeviceId(), emailEditText.getText().toString(),
				usernameEditText.getText().toString(), passwordEditText.getText().toString(), displaynameEditText.getText().toString(),
				getWebAccessCallback());

		webAccessRequest.execute();
	}

	private WorkerCallback<WebAccessResponse> getWebAccessCallback() {
		if (webAccessCallback == null) {
			webAccessCallback = new WorkerCallback<WebAccessResponse>() {
				@Override
				public void onSuccess(WebAccessResponse response) {
					Logger.debug(getClass(), "web access response: " + response);

					hideProgressDialog();

					// Three outcomes are handled. Success marks access as granted and leaves the
					// screen, an existing account shows account_exist, and anything else shows
					// account_creation_failed. Only success changes the session or navigates.
					if (response.isSuccess()) {
						sessionService.setGrantedWebAccess(true);
						showToast(getStringFromRid(R.string.account_created));
						getFragmentManager().popBackStack();
					} else if (response.isAccountExist()) {
						showToast(getStringFromRid(R.string.account_exist));
					} else {
						showToast(getStringFromRid(R.string.account_creation_failed));
					}
				}

				@Override
				public void onError(Exception e) {
					showToast(getStringFromRid(R.string.account_creation_failed));
					hideProgressDialog();
				}

				@Override
				public void onError(com.ixrania.api.models.Error error) {
					// Unlike the exception path, this appends the error's message after a space to
					// the account_creation_failed text.
					showToast(getStringFromRid(R.string.account_creation_failed) + " " + error.getErrorMessage());
					hideProgressDialog();
				}

				@Override
				public void onCanceled() {

				}
			};
		}

		return webAccessCallback;
	}
}
