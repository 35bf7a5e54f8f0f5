/*
 * Runs the username-and-password sign-in screen. onCreateView inflates the layout and binds its
 * views. onViewCreated shows or hides the forgot-password and register rows from the target
 * settings and wires the buttons. A login tap goes through attemptLogin, which checks the fields
 * and the network before getLoginRequest builds and runs one of two request types. The request
 * stays in loginRequest until a success or error callback calls postLogin, or until onDestroy
 * cancels it. The entered username and password are kept in fields, so the request and, after
 * success, saveUsername use the values from the moment of the tap.
 */
package com.ixrania.mobile.android.ui.sections.login;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrania.api.models.authorize.MDLoginResponse;
import com.ixrania.api.requests.abs.security.AbstractSecuredPostRequest;
import com.ixrania.api.requests.authorize.LoginMDWithUsernameRequest;
import com.ixrania.api.requests.authorize.LoginWithUsernameRequest;
import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.core.network.communication.ConnectionManager;
import com.ixrania.core.services.SessionService;
import com.ixrania.core.services.common.IntentsHelper;
import com.ixrania.core.services.subscription.SubscriptionService;
import com.ixrania.helpers.DialogHelper;
import com.ixrania.helpers.Logger;
import com.ixrania.helpers.StringUtils;
import com.ixrania.main.ZeenApplication;
import com.ixrania.mobile.android.ui.base.BaseFragment;
import com.ixrania.targets.Target;
import com.garrolia.app.android.R;

import javax.inject.Inject;

public class LoginUsernameFragment extends BaseFragment {

    /**
     * Built on first use by getLoginCallback and reused for every later attempt; it receives a
     * null string when the login succeeds and the server's message text when it fails.
     */
    private WorkerCallback<String> authorizeCallback;
    /**
     * Built on first use by getLoginMDCallback and reused for every later attempt; a reply that
     * carries a non-empty error message counts as a failed login.
     */
    private WorkerCallback<MDLoginResponse> authorizeMDCallback;
    /**
     * Holds the pending username login request so that onDestroy can cancel it.
     */
    private AbstractSecuredPostRequest<?> loginRequest;

    @Inject SessionService sessionService;
    @Inject IntentsHelper intentsHelper;
    @Inject SubscriptionService subscriptionService;
    @Inject ConnectionManager connectionManager;

    @BindView(R.id.username) EditText usernameEditText;
    @BindView(R.id.password) EditText passwordEditText;
    @BindView(R.id.login) Button loginButton;
    @BindView(R.id.register) Button registerButton;
    @BindView(R.id.register_layout) ViewGroup registerLayout;
    @BindView(R.id.forgot_password_layout) ViewGroup forgotPasswordLayout;
    @BindView(R.id.forgot_password) Button forgotPasswordButton;

    /**
     * Set by attemptLogin when the button is tapped, then read by getLoginRequest and, once a
     * successful reply arrives, by saveUsername.
     */
    private String username;
    private String password;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void inject() {
        // Fills the @Inject fields from the application's Dagger component, which hands this
        // fragment to LoginUsernameFragment_MembersInjector.
        ZeenApplication.getDiAppComponent()
            .inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_login_username, null);
        ViewGroup parent = (ViewGroup)view.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        // Assigns the @BindView fields through LoginUsernameFragment_ViewBinding; onViewCreated
        // uses those fields, so this binding has to happen first.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Target.getTarget() supplies the per-build settings that decide which optional rows and
        // links appear on this screen.
        if (Target.getTarget().isForgotPasswordOnUsernameLogin()) {
            forgotPasswordLayout.setVisibility(View.VISIBLE);
        } else {
            forgotPasswordLayout.setVisibility(View.GONE);
        }

        // When registration is off, the whole register row is hidden and the button never gets a
        // listener.
        if (Target.getTarget().isRegistrationAvailable()) {
            registerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Logger.debug(getClass(), "register clicked");
                    intentsHelper.openLink(getActivity(), Target.getTarget().getRegisterUserExternalUrl());
                }
            });
        } else {
            registerLayout.setVisibility(View.GONE);
        }

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.debug(getClass(), "login clicked");
                attemptLogin();
            }
        });

        forgotPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.debug(getClass(), "forgot password clicked");
                intentsHelper.startWebView(getBaseActivity(), Target.getTarget().forgotPasswordOnUsernameUrl());
            }
        });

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
        // Cancels any pending request when the fragment is destroyed; a stop leaves it running, so
        // the answer still arrives when the reader comes back.
        if (loginRequest != null) {
            loginRequest.cancel();
            loginRequest = null;
        }
        Logger.debug(getClass(), "onDestroy");
    }

    /**
     * Attempts to sign in with the username and password from the login form.
     * If a field is empty, the error is presented and no actual login attempt
     * is made.
     */
    private void attemptLogin() {
        // Clears error marks left by an earlier failed attempt before the fields are checked
        // again.
        usernameEditText.setError(null);
        passwordEditText.setError(null);

        username = usernameEditText.getText().toString();
        password = passwordEditText.getText().toString();

        // Check for a valid username.
        if (!validateUsername(username)) {
            return;
        }

        // Check for a valid password.
        if (!validatePassword(password)) {
            return;
        }

        Context context = ZeenApplication.getContext();
        // The network check comes after validation but before the progress dialog, so an offline
        // tap shows only a toast and leaves no dialog open.
        if (!connectionManager.isInternetAvailable()) {
            DialogHelper.showToast(context, R.string.info_network_unavailable);
            return;
        }

        hideSoftKeyBoard();
        showProgressDialog();
        // The progress dialog shown above is hidden again by the success and error callbacks of
        // the request built here.
        getLoginRequest();
    }

    /**
     * Only emptiness is checked: TextUtils.isEmpty is true just for null or zero length, so text
     * such as three spaces passes.
     */
    private boolean validateUsername(String username) {
        // Check for empty
        if (TextUtils.isEmpty(username)) {
            usernameEditText.setError(getString(R.string.username_required));
            usernameEditText.requestFocus();
            return false;
        }

        return true;
    }

    private boolean validatePassword(String password) {
        // Check for empty
        if (TextUtils.isEmpty(password)) {
            passwordEditText.setError(getString(R.string.password_required));
            passwordEditText.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Drops the finished request so onDestroy finds nothing to cancel; every success and error
     * path of both callbacks ends here.
     */
    private void postLogin() {
        loginRequest = null;
    }

    private void getLoginRequest() {
        // Both request types take the device id, username and password. The target setting chooses
        // the MD system, whose callback gets a structured MDLoginResponse instead of a plain
        // string.
        if (Target.getTarget().isUseMDLoginSystem()) {
            loginRequest = new LoginMDWithUsernameRequest(sessionService.getDeviceId(), username, password, getLoginMDCallback());
        } else {
            loginRequest = new LoginWithUsernameRequest(sessionService.getDeviceId(), username, password, getLoginCallback());
        }
        loginRequest.execute();
    }

    private WorkerCallback<MDLoginResponse> getLoginMDCallback() {

        // The callback object is created once per fragment and then shared by every login attempt.
        if (authorizeMDCallback == null) {
            authorizeMDCallback = new WorkerCallback<MDLoginResponse>() {

                @Override
                public void onSuccess(MDLoginResponse response) {
                    hideProgressDialog();

                    // A reply can arrive as a success and still carry an error message; only an
                    // empty message is treated as a signed-in user.
                    if (!StringUtils.isEmpty(response.getErrorMessage())) {
                        String errorMessage = response.getErrorMessage();
                        // Unescapes the message for the dialog: "<b>Wrong<\/b>" loses the quote
                        // before "<", then the quote after ">", then "\/" becomes "/", giving
                        // <b>Wrong</b>. Escaped quotes are turned back last, so the quotes they
                        // produce are not stripped by the first two replacements.
                        errorMessage = errorMessage.replace("\"<", "<");
                        errorMessage = errorMessage.replace(">\"", ">");
                        errorMessage = errorMessage.replace("\\/", "/");
                        errorMessage = errorMessage.replace("\\\"", "\"");
                        DialogHelper.showSingleButtonDialog(getBaseActivity(), errorMessage);
                        analyticsTracker.sendEvent("login", "failed", response.getErrorMessage());
                    } else {
                        saveUsername();
                        // Purchases are activated with the product id and creation timestamp taken
                        // from the reply, after the username has been stored.
                        subscriptionService.activatePurchasesAfterLogin(response.getProductId(), response.getCreatedTimestamp());
                        showToast(getStringFromRid(R.string.info_login_success));
                        popBackStack();
                        analyticsTracker.sendEvent("login", "complete", "User Logged In");
                    }
                    postLogin();
                }

                @Override
                public void onCanceled() {
                }

                @Override
                public void onError(Exception ex) {
                    hideProgressDialog();
                    // The failure is shown as the generic login-error text followed by a space and
                    // the exception's localized message.
                    showToast(getStringFromRid(R.string.info_login_error) +" " +ex.getLocalizedMessage());
                    postLogin();
                    analyticsTracker.sendEvent("login", "failed", ex.getLocalizedMessage());
                }

                @Override
                public void onError(com.ixrania.api.models.Error error) {
                    hideProgressDialog();
                    showToast(getStringFromRid(R.string.info_login_error) +" " +error.getErrorMessage());
                    postLogin();
                    analyticsTracker.sendEvent("login", "failed", error.getErrorMessage());
                }
            };
        }

        return authorizeMDCallback;
    }

    private WorkerCallback<String> getLoginCallback() {

        if (authorizeCallback == null) {
            authorizeCallback = new WorkerCallback<String>() {

                @Override
                public void onSuccess(String response) {
                    hideProgressDialog();

                    // For this request type a null body means success; any non-null string is the
                    // failure text to show.
                    if (response == null) {
                        saveUsername();
                        showToast(getStringFromRid(R.string.info_login_success));
                        popBackStack();
                        analyticsTracker.sendEvent("login", "complete", response);
                    } else {
                        String errorMessage = response;
                        // Applies the same unescaping steps as getLoginMDCallback, here to the raw
                        // response string.
                        errorMessage = errorMessage.replace("\"<", "<");
                        errorMessage = errorMessage.replace(">\"", ">");
                        errorMessage = errorMessage.replace("\\/", "/");
                        errorMessage = errorMessage.replace("\\\"", "\"");

                        DialogHelper.showSingleButtonDialog(getBaseActivity(), errorMessage);
                        analyticsTracker.sendEvent("login", "failed", response);
                    }
                    postLogin();
                }

                @Override
                public void onCanceled() {
                }

                @Override
                public void onError(Exception ex) {
                    hideProgressDialog();
                    showToast(getStringFromRid(R.string.info_login_error) +" " +ex.getLocalizedMessage());
                    postLogin();
                    analyticsTracker.sendEvent("login", "failed", ex.getLocalizedMessage());
                }

                @Override
                public void onError(com.ixrania.api.models.Error error) {
                    hideProgressDialog();
                    showToast(getStringFromRid(R.string.info_login_error) +" " +error.getErrorMessage());
                    postLogin();
                    analyticsTracker.sendEvent("login", "failed", error.getErrorMessage());
                }
            };
        }
        return authorizeCallback;
    }

    private void saveUsername() {
        // Uses the username captured when the button was tapped, so edits made to the field while
        // the request was running are ignored.
        subscriptionService.activateUsername(username);
    }
}
