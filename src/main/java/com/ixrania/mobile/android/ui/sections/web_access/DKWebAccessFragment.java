/*
 * Registration screen that collects a username, email and password and sends them as a
 * RegisterUserRequest. A click on create runs the field checks in a fixed order and stops at the
 * first failure with a dialog. If all checks pass, it shows a progress dialog and executes the
 * request. The lazily built callback hides the dialog and either stores the granted access and
 * returned user in the session service and leaves, or shows a failure toast. Skip leaves through
 * the activity's back handling, and onDestroy cancels a request that is still held.
 */
package com.ixrania.mobile.android.ui.sections.web_access;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrania.api.models.dk.RegisterUserResponse;
import com.ixrania.api.requests.authorization.dk.RegisterUserRequest;
import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.core.services.SessionService;
import com.ixrania.helpers.DialogHelper;
import com.ixrania.helpers.FieldHelper;
import com.ixrania.helpers.Logger;
import com.ixrania.main.ZeenApplication;
import com.ixrania.mobile.android.ui.base.BaseFragment;
import com.garrolia.app.android.R;

import javax.inject.Inject;

public class DKWebAccessFragment extends BaseFragment {

    @BindView(R.id.username)
    EditText usernameEditText;
    @BindView(R.id.email)
    EditText emailEditText;
    @BindView(R.id.password)
    EditText passwordEditText;

    @BindView(R.id.create_button)
    Button createButton;
    @BindView(R.id.skip)
    ViewGroup skipButton;

    /**
     * Built on first use by getWebAccessCallback and then reused, so repeated create clicks share
     * one callback instance.
     */
    private WorkerCallback<RegisterUserResponse> webAccessCallback;

    /**
     * Holds the most recently executed request so that onDestroy can cancel it. A second create
     * click replaces the reference.
     */
    private RegisterUserRequest webAccessRequest;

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
        // Inflated without a root, so the layout params of the container are not applied here and
        // attaching the view is left to the fragment manager.
        View view = View.inflate(getActivity(), R.layout.fragment_web_access_dk, null);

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

        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.debug(getClass(), "create clicked");

                // The progress dialog is shown only after validation passes, and it is hidden by
                // whichever callback method runs next.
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

                // Skip goes through the activity's back handling, the same exit used after a
                // successful registration.
                getBaseActivity().onBackPressed();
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
        // Sliding is enabled before the base onResume runs.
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

        // Cancels any request still held and drops the reference. The callback field is kept as it
        // is.
        if (webAccessRequest != null) {
            webAccessRequest.cancel();
            webAccessRequest = null;
        }
    }

    /**
     * Checks run in a fixed order and return at the first failure, so only one dialog appears. For
     * example, an empty username together with a malformed email shows only username_required,
     * because the email format is checked last, after the password checks.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(usernameEditText.getText())) {
            DialogHelper.showSingleButtonDialog(getBaseActivity(), R.string.username_required);
            return false;
        } else if (!FieldHelper.isNameValid(usernameEditText.getText().toString())) {
            DialogHelper.showSingleButtonDialog(getBaseActivity(), R.string.my_account_username_error);
            return false;
        } else if (TextUtils.isEmpty(emailEditText.getText())) {
            DialogHelper.showSingleButtonDialog(getBaseActivity(), R.string.email_required);
            return false;
        } else if (TextUtils.isEmpty(passwordEditText.getText())) {
            DialogHelper.showSingleButtonDialog(getBaseActivity(), R.string.password_required);
            return false;
        } else if (!FieldHelper.isPasswordValid(passwordEditText.getText().toString())) {
            DialogHelper.showSingleButtonDialog(getBaseActivity(), R.string.info_password_error);
            return false;
        } else if (!FieldHelper.isValidEmailAddress(emailEditText.getText().toString())) {
            DialogHelper.showSingleButtonDialog(getBaseActivity(), R.string.email_format_incorrect);
            return false;
        } else {
            return true;
        }
    }

    private void grantAccess() {
        // Field texts are read at click time. The password text is passed in two argument
        // positions, followed by the shared callback.
        webAccessRequest = new RegisterUserRequest(usernameEditText.getText().toString(),
                emailEditText.getText().toString(), passwordEditText.getText().toString(), passwordEditText.getText().toString(),
                getWebAccessCallback());

        webAccessRequest.execute();
    }

    private WorkerCallback<RegisterUserResponse> getWebAccessCallback() {
        if (webAccessCallback == null) {
            webAccessCallback = new WorkerCallback<RegisterUserResponse>() {
                @Override
                public void onSuccess(RegisterUserResponse response) {
                    Logger.debug(getClass(), "web access response: " + response);

                    hideProgressDialog();

                    // On success the session is marked as granted and given the returned user
                    // before the toast and back navigation. A failed response leaves the session
                    // unchanged and the screen open.
                    if (response.isSuccess()) {
                        sessionService.setGrantedWebAccess(true);
                        sessionService.updateUser(response.getUser());
                        showToast(getStringFromRid(R.string.account_created));
                        getBaseActivity().onBackPressed();
                    } else {
                        // The server's message is used when the response has one, and otherwise
                        // the user_exists_error text. The toast reads as the
                        // account_creation_failed text, then ": ", then that message.
                        String error = response.hasErrorMessage() ? response.getErrorMessage() : getStringFromRid(R.string.user_exists_error);
                        showToast(getStringFromRid(R.string.account_creation_failed) + ": " + error);
                    }
                }

                @Override
                public void onError(Exception e) {
                    // Both error paths show the same connection failure text and ignore the
                    // exception or error object. The toast is shown before the progress dialog is
                    // hidden.
                    showToast(getStringFromRid(R.string.account_creation_failed) + " " + getStringFromRid(R.string.connection_failed_error));
                    hideProgressDialog();
                }

                @Override
                public void onError(com.ixrania.api.models.Error error) {
                    showToast(getStringFromRid(R.string.account_creation_failed) + " " + getStringFromRid(R.string.connection_failed_error));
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
