/*
 * Runs the DK email/password login form and the password reset dialog. Each is sent as a network
 * request, and its result comes back through a cached WorkerCallback. A login click validates both
 * fields, checks connectivity, shows a progress dialog and executes a DKLoginRequest; a successful
 * reply with a token goes to the subscription service. The reset button opens
 * DKPasswordResetDialog, whose submit sends a DKPasswordResetRequest in the same way, and the
 * restore button asks the subscription service to restore purchases. The fragment observes the
 * subscription service from onStart to onStop and leaves through the host's onBackPressed when a
 * purchase succeeds or the subscription turns active.
 */
package com.ixrania.mobile.android.ui.sections.login;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrania.api.models.dk.LoginResponse;
import com.ixrania.api.models.dk.PasswordResetResponse;
import com.ixrania.api.requests.authorization.dk.DKLoginRequest;
import com.ixrania.api.requests.authorization.dk.DKPasswordResetRequest;
import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.core.network.communication.ConnectionManager;
import com.ixrania.core.services.subscription.SubscriptionService;
import com.ixrania.core.services.subscription.model.SubscriptionResult;
import com.ixrania.helpers.DialogHelper;
import com.ixrania.helpers.Logger;
import com.ixrania.main.ZeenApplication;
import com.ixrania.mobile.android.ui.base.BaseFragment;
import com.ixrania.mobile.android.ui.dialogs.DKPasswordResetDialog;
import com.ixrania.mobile.android.ui.widgets.EditTextWithFont;
import com.ixrania.mobile.android.ui.widgets.LoginButton;
import com.garrolia.app.android.R;

import javax.inject.Inject;

/**
 * A login screen that offers login via email/password.
 */
public class DKLoginFragment extends BaseFragment implements
        View.OnClickListener,
        SubscriptionService.SubscriptionObserver {

    /**
     * These five views are set by ButterKnife.bind in onCreateView, through
     * DKLoginFragment_ViewBinding, and are null before that.
     */
    @BindView(R.id.username)
    EditTextWithFont usernameView;
    @BindView(R.id.password)
    EditTextWithFont passwordView;
    @BindView(R.id.loginButton)
    LoginButton loginButton;
    @BindView(R.id.resetPasswordButton)
    LoginButton resetPasswordbutton;
    /**
     * Held as a plain View because only its click listener is used.
     */
    @BindView(R.id.restore_purchases)
    View restorePurchases;

    /**
     * Set directly by DKLoginFragment_MembersInjector, after the fields inherited from the base
     * classes.
     */
    @Inject
    SubscriptionService subscriptionService;

    @Inject
    ConnectionManager connectionManager;

    /**
     * The login request in flight. It is set on each login click and cleared by postLogin after a
     * success or error reply, or by onDestroy after cancelling it.
     */
    private DKLoginRequest authorizeRequest;
    /**
     * Built on first use and then reused by every later login request, so its handlers must keep
     * no per-request state.
     */
    private WorkerCallback<LoginResponse> authorizeCallback;
    /**
     * Copied from the text fields on each login click and read by getAuthorizeRequest when it
     * builds the request.
     */
    private String username;
    private String password;
    private DKPasswordResetRequest resetPasswordRequest;
    /**
     * Cached like authorizeCallback, but postResetPassword drops it after each reply, so the next
     * reset builds a new one.
     */
    private WorkerCallback<PasswordResetResponse> resetPasswordCallback;

    public DKLoginFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void inject() {
        ZeenApplication.getDiAppComponent().inject(this);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with no parent. The returned view is attached to the container by the fragment
        // framework, not here.
        View v = View.inflate(getActivity(), R.layout.fragment_login_dk, null);
        ViewGroup parent = (ViewGroup) v.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }

        // Must run before onViewCreated, which sets listeners on the bound views.
        ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This fragment is the one listener for all three buttons; onClick tells them apart by
        // view id.
        loginButton.setOnClickListener(this);
        resetPasswordbutton.setOnClickListener(this);
        restorePurchases.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        Logger.debug(this.getClass(), "onStart");
        // Paired with removeObserver in onStop, so the fragment is registered only while it is
        // started.
        subscriptionService.addObserver(this);
        super.onStart();
    }

    @Override
    public void onResume() {
        getBaseActivity().setSlidingEnabled(true);
        Logger.debug(this.getClass(), "onResume");
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug(this.getClass(), "onPause");
    }

    /**
     * Cancels any login or reset request still in flight so that its callback does not act on a
     * destroyed fragment. A stop leaves it running, so a reader who steps away gets the answer.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();

        if (authorizeRequest != null) {
            authorizeRequest.cancel();
            authorizeRequest = null;
        }

        if (resetPasswordRequest != null) {
            resetPasswordRequest.cancel();
            resetPasswordRequest = null;
        }
    }

    @Override
    public void onStop() {

        super.onStop();

        subscriptionService.removeObserver(this);

        Logger.debug(this.getClass(), "onStop");
    }

    @Override
    public void onClick(View v) {
        // A click from any id not matched below is ignored.
        if (v.getId() == R.id.loginButton) {
            Logger.debug(this.getClass(), "login clicked");
            onLoginClick();
        } else if (v.getId() == R.id.resetPasswordButton) {
            Logger.debug(this.getClass(), "reset password clicked");
            onResetPasswordClick();
        } else if (v.getId() == R.id.restore_purchases) {
            Logger.debug(this.getClass(), "reset password clicked");
            // This branch shows no progress dialog itself; onRestoreStarted and onRestoreComplete
            // below show and hide it.
            subscriptionService.restoreSubscription(this.getBaseActivity());
        }
    }

    private void onResetPasswordClick() {

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        final DKPasswordResetDialog resetDialog = new DKPasswordResetDialog();
        resetDialog.setResetPasswordCallback(new DKPasswordResetDialog.DKPasswordResetCallback() {
            @Override
            public void onSubmit(String emailAddress) {
                // The dialog is dismissed before the connectivity check. When offline, the reader
                // sees only the toast and must reopen the dialog to retry.
                resetDialog.dismiss();

                Context context = ZeenApplication.getContext();
                if (!connectionManager.isInternetAvailable()) {
                    DialogHelper.showToast(context, R.string.info_network_unavailable);
                } else {
                    showProgressDialog();
                    // The request is stored in resetPasswordRequest so onDestroy can cancel it.
                    // The email is passed on as typed, with no check here.
                    resetPasswordRequest = getPasswordResetRequest(emailAddress);
                    resetPasswordRequest.execute();
                }
            }
        });

        resetDialog.show(ft, "reset password dialog");
    }

    private void onLoginClick() {

        // Clears errors left by an earlier attempt before validating again.
        usernameView.setError(null);
        passwordView.setError(null);

        username = usernameView.getText().toString();
        password = passwordView.getText().toString();

        // The || short-circuits, so if the username fails, the password is not checked and only
        // one error shows. Example: with both fields empty, only the username gets an error and
        // focus; filling it in and clicking again then marks the password.
        if ( (!validateUsername(username)) ||
                (!validatePassword(password)) ) {
            return;
        } else {

            Context context = ZeenApplication.getContext();
            // When offline, no request is made, but the typed values stay in username and
            // password.
            if (!connectionManager.isInternetAvailable()) {
                DialogHelper.showToast(context, R.string.info_network_unavailable);
            } else {
                hideSoftKeyBoard();
                showProgressDialog();
                // A new request is built on each click and stored in authorizeRequest, so onDestroy
                // can cancel it.
                authorizeRequest = getAuthorizeRequest();
                authorizeRequest.execute();
            }
        }
    }

    private boolean validateUsername(String username) {

        // TextUtils.isEmpty is true for null or a zero-length string, so a value made only of
        // spaces passes.
        if (TextUtils.isEmpty(username)) {
            usernameView.setError(getString(R.string.error_field_required));
            usernameView.requestFocus();
            return false;
        }

        return true;
    }

    private boolean validatePassword(String password) {

        if (TextUtils.isEmpty(password)) {
            passwordView.setError(getString(R.string.error_field_required));
            passwordView.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Uses the values last copied by onLoginClick, together with the shared callback.
     */
    private DKLoginRequest getAuthorizeRequest() {
        return new DKLoginRequest(username,
                password, getAuthorizeUserCallback());
    }

    private WorkerCallback<LoginResponse> getAuthorizeUserCallback() {

        if (authorizeCallback == null) {
            authorizeCallback = new WorkerCallback<LoginResponse>() {
                @Override
                public void onSuccess(LoginResponse response){
                    hideProgressDialog();
                    // If the reply succeeds but carries no token, no toast or analytics event is
                    // sent, but postLogin still clears the request.
                    if (response.isSuccess()) {
                        String token = response.getToken();
                        Logger.debug(getClass(),"token received: " + (token != null));

                        if (token != null) {
                            saveToken(response.getToken());
                            showToast(getStringFromRid(R.string.info_login_success));
                            analyticsTracker.sendEvent("login","complete","success");
                        }
                    } else {
                        // The server message is appended when present. With the message "bad
                        // password", the toast reads the info_login_error text followed by ": bad
                        // password"; without a message, it shows the error text alone.
                        showToast(getStringFromRid(R.string.info_login_error) + (response.hasErrorMessage() ? ": " + response.getErrorMessage() : ""));
                        analyticsTracker.sendEvent("login","failed",getStringFromRid(R.string.info_login_error));
                    }
                    // Runs after both branches, so a finished request is no longer held.
                    postLogin();
                }

                @Override
                public void onError(Exception e){
                    hideProgressDialog();
                    // Both error handlers join the message with a space rather than ": " and clear
                    // the request as onSuccess does.
                    showToast(getStringFromRid(R.string.info_login_error) + " " + e.getLocalizedMessage());
                    postLogin();
                    analyticsTracker.sendEvent("login","failed",e.getLocalizedMessage());
                }

                @Override
                public void onError(com.ixrania.api.models.Error error){
                    hideProgressDialog();
                    showToast(getStringFromRid(R.string.info_login_error) + " " + error.getErrorMessage());
                    postLogin();
                    analyticsTracker.sendEvent("login","failed",error.getErrorMessage());
                }

                // Does nothing, so a request cancelled by onDestroy shows no toast and touches no
                // view.
                @Override
                public void onCanceled(){
                }
            };
        }

        return authorizeCallback;
    }

    private void postLogin() {
        // Clears only the request; the cached callback is kept for the next login.
        authorizeRequest = null;
    }

    private void saveToken(String token) {
        // The token goes only to the subscription service. This handler never leaves the screen;
        // leaving happens in the observer callbacks below.
        subscriptionService.activateToken(token);
    }

    private DKPasswordResetRequest getPasswordResetRequest(String emailAddress){
        // Each call makes a new request bound to the current reset callback.
        return new DKPasswordResetRequest(emailAddress, getPasswordResetCallback());
    }

    private WorkerCallback<PasswordResetResponse> getPasswordResetCallback(){

        if (resetPasswordCallback == null) {
            resetPasswordCallback = new WorkerCallback<PasswordResetResponse>() {
                @Override
                public void onSuccess(PasswordResetResponse response){
                    hideProgressDialog();
                    if (response.isSuccess()) {
                        showToast(getStringFromRid(R.string.reset_password_email_success));
                        analyticsTracker.sendEvent("reset password", "success", getStringFromRid(R.string.reset_password_email_success));

                    } else {
                        showToast(getStringFromRid(R.string.reset_password_error));
                        analyticsTracker.sendEvent("reset password", "failed", getStringFromRid(R.string.reset_password_email_error));
                    }
                    postResetPassword();
                }

                @Override
                public void onError(Exception e){
                    hideProgressDialog();
                    showToast(getStringFromRid(R.string.reset_password_email_error) + " " + e.getMessage());
                    postResetPassword();
                    analyticsTracker.sendEvent("reset password", "failed", e.getMessage());
                }

                @Override
                public void onError(com.ixrania.api.models.Error error){
                    hideProgressDialog();
                    showToast(getStringFromRid(R.string.reset_password_email_error) + " " + error.getErrorMessage());
                    postResetPassword();
                    analyticsTracker.sendEvent("reset password", "failed", error.getErrorMessage());
                }

                @Override
                public void onCanceled(){
                }
            };
        }

        return resetPasswordCallback;
    }

    private void postResetPassword() {
        resetPasswordCallback = null;
    }

    @Override
    public void onSubscriptionPurchaseComplete(SubscriptionResult purchaseResult) {
        Logger.debug(this.getClass(), "Subscription complete with result: " + purchaseResult);
        // The progress dialog is hidden whatever the result, but only a successful purchase leaves
        // the screen.
        hideProgressDialog();
        if(purchaseResult.isSuccess()){
            getBaseActivity().onBackPressed();
        }
    }

    @Override
    public void onSubscriptionStatusChanged(boolean active) {
        // Only a change to active leaves; a change to inactive keeps the form open.
        if (active) getBaseActivity().onBackPressed();
    }

    @Override
    public void onRestoreStarted() {
        showProgressDialog();
    }

    @Override
    public void onRestoreComplete() {
        hideProgressDialog();
    }

    @Override
    public void onRestoreProductsNotFound() {

    }
}
