/*
 * Runs a login screen where the user enters a token and, for some targets, an email, then makes
 * two network calls in a chain: a device verification request, and then an authorization request
 * that carries the token. attemptLogin checks the input and connectivity, shows a progress dialog
 * and starts the verify request. The verify callback either shows an error or builds and runs the
 * authorize request. The authorize callback hides the dialog, activates the token and purchases on
 * success, and reports the result through a toast and an analytics event. The token is captured in
 * attemptLogin and read later by getAuthorizeRequest and saveToken, so both depend on attemptLogin
 * having run first.
 */
package com.ixrania.mobile.android.ui.sections.login;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrania.api.models.authorize.AuthorizeDeviceInfoResponse;
import com.ixrania.api.models.check_device.VerifyDeviceResponse;
import com.ixrania.api.requests.authorize.PostAuthorizeDeviceRequest;
import com.ixrania.api.requests.device_check.VerifyDeviceRequest;
import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.core.network.communication.ConnectionManager;
import com.ixrania.core.services.SessionService;
import com.ixrania.core.services.subscription.SubscriptionService;
import com.ixrania.helpers.DialogHelper;
import com.ixrania.helpers.Logger;
import com.ixrania.main.ZeenApplication;
import com.ixrania.mobile.android.ui.base.BaseFragment;
import com.ixrania.mobile.android.ui.widgets.TextViewWithFont;
import com.ixrania.targets.Target;
import com.garrolia.app.android.R;

import javax.inject.Inject;

public class LoginFragment extends BaseFragment {
    @Inject SessionService sessionService;
    @Inject SubscriptionService subscriptionService;
    @Inject ConnectionManager connectionManager;
    /**
     * These views stay null until ButterKnife.bind runs in onCreateView, so nothing may read them
     * earlier.
     */
    @BindView(R.id.token) EditText tokenEditText;
    @BindView(R.id.email) EditText emailEditText;
    @BindView(R.id.email_layout) ViewGroup emailLayout;
    @BindView(R.id.loginButton) Button loginButton;
    @BindView(android.support.v4.R.id.title) TextViewWithFont titleTextView;
    @BindView(R.id.link_to_resolve_login_problems) TextViewWithFont resolveLoginProblem;
    /**
     * Snapshot of the token field taken when login is clicked. The asynchronous verify callback
     * later builds the authorize request from this value, not from the live text.
     */
    private String token;
    /**
     * Holds the in-flight requests so onDestroy can cancel them. Null means nothing is pending.
     */
    private VerifyDeviceRequest verifyRequest;
    /**
     * Each callback is created lazily once and then reused, so repeated login attempts share the
     * same callback instance.
     */
    private WorkerCallback<VerifyDeviceResponse> verifyCallback;
    private PostAuthorizeDeviceRequest authorizeRequest;
    private WorkerCallback<AuthorizeDeviceInfoResponse> authorizeCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void inject() {
        // Fills the @Inject fields through the application's DI component. attemptLogin needs
        // connectionManager and sessionService to be set by this call.
        ZeenApplication.getDiAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = View.inflate(getActivity(), R.layout.fragment_login, null);

        ViewGroup parentViewGroup = (ViewGroup) root.getParent();
        if (parentViewGroup != null) {
            parentViewGroup.removeAllViews();
        }
        // Binding here fills the @BindView fields before onViewCreated reads them.
        ButterKnife.bind(this, root);

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The info string is parsed as HTML, and LinkMovementMethod makes any links in it
        // clickable.
        @SuppressWarnings("deprecation") Spanned sp = Html.fromHtml(getString(R.string.login_information));
        titleTextView.setMovementMethod(LinkMovementMethod.getInstance());
        titleTextView.setText(sp);

        // An empty resource string skips this block and leaves the view at its layout visibility,
        // so the problem link appears only when text is configured.
        if (!getString(R.string.resolve_login_problems).isEmpty()) {
            resolveLoginProblem.setVisibility(View.VISIBLE);
            @SuppressWarnings("deprecation") Spanned sp2 = Html.fromHtml(getString(R.string.resolve_login_problems));
            resolveLoginProblem.setMovementMethod(LinkMovementMethod.getInstance());
            resolveLoginProblem.setText(sp2);
        }

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.debug(getClass(), "login clicked");
                attemptLogin();
            }
        });

        // validateInput and getAuthorizeRequest check the same target flag, so the email is
        // required and sent only when its field is shown.
        if (Target.getTarget().isEmailShouldPresentInLoginScreen()) {
            emailLayout.setVisibility(View.VISIBLE);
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

        // Cancelling pending requests on destroy keeps callbacks from touching the views after the
        // fragment is gone. Clearing the fields avoids cancelling twice.
        if (verifyRequest != null) {
            verifyRequest.cancel();
            verifyRequest = null;
        }

        if (authorizeRequest != null) {
            authorizeRequest.cancel();
            authorizeRequest = null;
        }

        Logger.debug(getClass(), "onDestroy");
    }

    /**
     * Returns early without a progress dialog on invalid input or no network. Otherwise it shows
     * the dialog, which only the verify or authorize callbacks hide.
     */
    private void attemptLogin() {
        // Reset errors.
        tokenEditText.setError(null);

        token = tokenEditText.getText().toString();

        if (!validateInput(token)) {
            return;
        }

        Context context = ZeenApplication.getContext();

        // The connectivity check runs before any request is built, and the toast uses the
        // application context rather than the activity.
        if (!connectionManager.isInternetAvailable()) {
            DialogHelper.showToast(context, R.string.info_network_unavailable);
            return;
        }

        hideSoftKeyBoard();
        showProgressDialog();

        // Kept in a field so onDestroy can cancel it if the fragment is destroyed mid-request.
        verifyRequest = getVerifyRequest();
        verifyRequest.execute();
    }

    /**
     * Email is checked before the token, so when both are empty only the email gets the error and
     * focus, and false is returned. Only emptiness is tested, not the format of either value.
     */
    private boolean validateInput(String token) {
        if (Target.getTarget().isEmailShouldPresentInLoginScreen()) {
            // Check for a valid email address.
            if (TextUtils.isEmpty(emailEditText.getText().toString())) {
                emailEditText.setError(getString(R.string.error_field_required));
                emailEditText.requestFocus();
                return false;
            }
        }

        // Check that a token was entered.
        if (TextUtils.isEmpty(token)) {
            tokenEditText.setError(getString(R.string.error_field_required));
            tokenEditText.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Runs after each authorize result so that onDestroy does not cancel a request that has
     * already finished.
     */
    private void postLogin() {
        authorizeRequest = null;
    }

    private PostAuthorizeDeviceRequest getAuthorizeRequest() {
        // Stays null when the target hides the email field, so the request is built with a null
        // email.
        String email = null;

        if (Target.getTarget().isEmailShouldPresentInLoginScreen()) {
            email = emailEditText.getText().toString();
        }

        return new PostAuthorizeDeviceRequest(sessionService.getDeviceId(), token, email, getAuthorizeDeviceCallback());
    }

    private VerifyDeviceRequest getVerifyRequest() {
        return new VerifyDeviceRequest(sessionService.getDeviceId(), getVerifyDeviceCallback());
    }

    /**
     * In every branch except cancel, this callback hides the dialog and calls postLogin. Failure
     * toasts append the server or exception message after the localized login error text,
     * separated by a space.
     */
    private WorkerCallback<AuthorizeDeviceInfoResponse> getAuthorizeDeviceCallback() {
        if (authorizeCallback == null) {
            authorizeCallback = new WorkerCallback<AuthorizeDeviceInfoResponse>() {
                @Override
                public void onSuccess(AuthorizeDeviceInfoResponse response) {
                    hideProgressDialog();
                    if (response.isSuccess()) {
                        // The token is saved and purchases are activated from the response's
                        // product id before the screen is popped, so both finish ahead of
                        // navigation.
                        saveToken();
                        subscriptionService.activatePurchasesAfterLogin(response.getPurchasedProductId());
                        showToast(getStringFromRid(R.string.info_login_success));
                        popBackStack();
                        analyticsTracker.sendEvent("login", "complete", null);
                    } else {
                        showToast(getStringFromRid(R.string.info_login_error) + " " + response.getErrorMessage());
                        analyticsTracker.sendEvent("login", "failed", response.getErrorMessage());
                    }

                    postLogin();
                }

                @Override
                public void onError(Exception e) {
                    hideProgressDialog();
                    showToast(getStringFromRid(R.string.info_login_error) + " " + e.getLocalizedMessage());
                    postLogin();
                    analyticsTracker.sendEvent("login", "failed", e.getLocalizedMessage());
                }

                @Override
                public void onError(com.ixrania.api.models.Error error) {
                    hideProgressDialog();
                    showToast(getStringFromRid(R.string.info_login_error) + " " + error.getErrorMessage());
                    postLogin();
                    analyticsTracker.sendEvent("login", "failed", error.getErrorMessage());
                }

                @Override
                public void onCanceled() {
                }
            };
        }

        return authorizeCallback;
    }

    private WorkerCallback<VerifyDeviceResponse> getVerifyDeviceCallback() {
        if (verifyCallback == null) {
            verifyCallback = new WorkerCallback<VerifyDeviceResponse>() {
                @Override
                public void onSuccess(VerifyDeviceResponse response) {
                    // An existing user for this device ends the flow with an error. Only when no
                    // user exists does the chain go on to authorization.
                    if (response.isUserExist()) {
                        hideProgressDialog();
                        showErrorDialog(R.string.device_verify_failure);
                    } else {
                        // The progress dialog stays visible through this step, and the authorize
                        // callback hides it.
                        authorizeRequest = getAuthorizeRequest();
                        authorizeRequest.execute();
                    }
                }

                @Override
                public void onError(Exception e) {
                    hideProgressDialog();
                    // Both error callbacks show the same network-unavailable dialog, whatever the
                    // failure was.
                    showErrorDialog(R.string.info_network_unavailable);
                }

                @Override
                public void onError(com.ixrania.api.models.Error error) {
                    hideProgressDialog();
                    showErrorDialog(R.string.info_network_unavailable);
                }

                @Override
                public void onCanceled() {
                }
            };
        }

        return verifyCallback;
    }

    private void saveToken() {
        // Passes the token captured in attemptLogin, not the current contents of the field.
        subscriptionService.activateToken(this.token);
    }

}
