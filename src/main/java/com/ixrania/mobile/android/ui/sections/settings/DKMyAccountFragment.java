/*
 * Shows the signed-in user's account details in editable fields, sends edits to the server, and
 * opens a dialog for changing the password. onViewCreated fills the fields from the session user.
 * The update button validates username and email, checks connectivity and runs a
 * RegisterUserRequest, and its callback refreshes the views and the session user. The
 * change-password button opens a DKPasswordChangeDialog, and submitting it runs a
 * DKPasswordChangeRequest. Each running request is kept in a field so onDestroy can cancel it, and
 * each completion path except onCanceled clears that field.
 */
package com.ixrania.mobile.android.ui.sections.settings;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrania.api.models.dk.PasswordResetResponse;
import com.ixrania.api.models.dk.RegisterUserResponse;
import com.ixrania.api.requests.authorization.dk.DKPasswordChangeRequest;
import com.ixrania.api.requests.authorization.dk.RegisterUserRequest;
import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.core.network.communication.ConnectionManager;
import com.ixrania.core.services.SessionService;
import com.ixrania.helpers.DialogHelper;
import com.ixrania.helpers.FieldHelper;
import com.ixrania.helpers.Logger;
import com.ixrania.main.ZeenApplication;
import com.ixrania.mobile.android.ui.base.BaseFragment;
import com.ixrania.mobile.android.ui.dialogs.DKPasswordChangeDialog;
import com.ixrania.mobile.android.ui.widgets.EditTextWithFont;
import com.ixrania.mobile.android.ui.widgets.LoginButton;
import com.ixrania.model.User;
import com.garrolia.app.android.R;

import javax.inject.Inject;

public class DKMyAccountFragment extends BaseFragment implements View.OnClickListener {

  /**
   * Filled by inject() through the application component. onViewCreated and the click handlers use
   * them.
   */
  @Inject ConnectionManager connectionManager;
  @Inject SessionService sessionService;

  /**
   * Created lazily once and shared by every update request this fragment sends.
   */
  private WorkerCallback<RegisterUserResponse> updateUserCallback;
  private RegisterUserRequest updateUserRequest;

  /**
   * Bound in onCreateView, so these are null until that has run.
   */
  @BindView(R.id.username) EditTextWithFont usernameView;
  @BindView(R.id.firstname) EditTextWithFont firstnameView;
  @BindView(R.id.lastname) EditTextWithFont lastnameView;
  @BindView(R.id.email) EditTextWithFont emailView;

  @BindView(R.id.updateButton) LoginButton updateButton;
  @BindView(R.id.changePasswordButton) LoginButton changePasswordButton;

  /**
   * Values captured on the last update click. getUpdateUserRequest reads them, so they must be set
   * before a request is built.
   */
  private String username;
  private String firstName;
  private String lastName;
  private String email;

  private DKPasswordChangeRequest changePasswordRequest;
  private WorkerCallback<PasswordResetResponse> changePasswordCallback;
  /**
   * Replaced on each change-password click. The success callback dismisses whichever dialog is
   * stored here.
   */
  private DKPasswordChangeDialog changePasswordDialog;

  @Override public void onCreate(Bundle savedInstance) {
    super.onCreate(savedInstance);
  }

  @Override public void inject() {
    ZeenApplication.getDiAppComponent().inject(this);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    // Inflated without a root, and the returned view is handed back for the fragment to attach.
    View view = View.inflate(getActivity(), R.layout.fragment_my_account_dk, null);
    ViewGroup parent = (ViewGroup)view.getParent();
    if (parent != null) parent.removeAllViews();

    // Must bind before onViewCreated, which uses the buttons and text fields.
    ButterKnife.bind(this, view);

    return view;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Both buttons share this fragment as listener. onClick tells them apart by view id.
    updateButton.setOnClickListener(this);
    changePasswordButton.setOnClickListener(this);

    // If there is no session user, updateUI returns early and the fields stay as inflated.
    updateUI(sessionService.getUser());
  }

  @Override public void onStart() {
    Logger.debug(getClass(), "onStart");
    super.onStart();
  }

  @Override public void onResume() {
    Logger.debug(getClass(), "onResume");
    super.onResume();
  }

  @Override public void onPause() {
    super.onPause();
    Logger.debug(getClass(), "onPause");
  }

  /**
   * Cancels any pending request when the fragment is destroyed, so callbacks for this screen are
   * not triggered after it is gone. A stop leaves it running.
   */
  @Override public void onDestroy() {
    super.onDestroy();
    if (this.updateUserRequest != null) {
      this.updateUserRequest.cancel();
      this.updateUserRequest = null;
    }
    if (this.changePasswordRequest != null) {
      this.changePasswordRequest.cancel();
      this.changePasswordRequest = null;
    }
    Logger.debug(getClass(), "onDestroy");
  }

  /**
   * Clicks on any other id fall through both branches and do nothing.
   */
  @Override public void onClick(View view) {
    if (view.getId() == R.id.updateButton) {
      Logger.debug(getClass(), "update clicked");
      onUpdateClick();
    } else if (view.getId() == R.id.changePasswordButton) {
      Logger.debug(getClass(), "change password clicked");
      onChangePasswordClick();
    }
  }

  private void onUpdateClick() {
    // Clears the errors from an earlier attempt, so only the field failing this time is marked.
    usernameView.setError(null);
    firstnameView.setError(null);
    lastnameView.setError(null);
    emailView.setError(null);

    username = usernameView.getText().toString();
    firstName = firstnameView.getText().toString();
    lastName = lastnameView.getText().toString();
    email = emailView.getText().toString();

    // Checks stop at the first failure, so only one field shows an error and takes focus. First
    // and last name checks always pass.
    if (!validateUsername(username)) {
      return;
    }
    if (!validateFirstname(firstName)) {
      return;
    }
    if (!validateLastname(lastName)) {
      return;
    }
    if (!validateEmail(email)) {
      return;
    }

    Context context = ZeenApplication.getContext();
    // When offline, a toast is shown and no request is built.
    if (!connectionManager.isInternetAvailable()) {
      DialogHelper.showToast(context, R.string.info_network_unavailable);
      return;
    } else {
      hideSoftKeyBoard();
      showProgressDialog();
      // Stored before execute so onDestroy can cancel it while it runs.
      this.updateUserRequest = getUpdateUserRequest();
      this.updateUserRequest.execute();
    }
  }

  private void onChangePasswordClick() {
    // A new dialog is created on every click, and the transaction is handed to show.
    FragmentTransaction ft = getFragmentManager().beginTransaction();
    changePasswordDialog = new DKPasswordChangeDialog();
    changePasswordDialog.setChangePasswordDialogCallback(
        new DKPasswordChangeDialog.ChangePasswordDialogCallback() {
          // The three passwords go to the request as typed. Only connectivity is checked here.
          @Override public void onSubmit(String oldPassword, String newPassword, String confirm) {
            Context context = ZeenApplication.getContext();
            if (!connectionManager.isInternetAvailable()) {
              DialogHelper.showToast(context, R.string.info_network_unavailable);
              return;
            } else {
              hideSoftKeyBoard();
              showProgressDialog();
              // Kept so onDestroy can cancel it and so postChangePassword can clear it.
              changePasswordRequest = getChangePasswordRequest(oldPassword, newPassword, confirm);
              changePasswordRequest.execute();
            }
          }
        });
    changePasswordDialog.show(ft, "change password dialog");
  }

  /**
   * An empty value fails first with the required-field message. A non-empty value FieldHelper
   * rejects gets the username-format message instead.
   */
  private boolean validateUsername(String username) {
    if (TextUtils.isEmpty(username)) {
      usernameView.setError(getString(R.string.error_field_required));
      usernameView.requestFocus();
      return false;
    }
    if (!FieldHelper.isUsernameValid(username)) {
      usernameView.setError(getString(R.string.info_username_error));
      usernameView.requestFocus();
      return false;
    }
    return true;
  }

  /**
   * Accepts any value, empty included, so the first name never blocks an update.
   */
  private boolean validateFirstname(String username) {
    return true;
  }

  /**
   * Accepts any value, empty included, in the same way as validateFirstname.
   */
  private boolean validateLastname(String username) {
    return true;
  }

  /**
   * Follows the username pattern: empty gives the required message, and a bad format gives the
   * email-format message.
   */
  private boolean validateEmail(String email) {
    if (TextUtils.isEmpty(email)) {
      emailView.setError(getString(R.string.error_field_required));
      emailView.requestFocus();
      return false;
    }
    if (!FieldHelper.isValidEmailAddress(email)) {
      emailView.setError(getString(R.string.email_format_incorrect));
      emailView.requestFocus();
      return false;
    }
    return true;
  }

  /**
   * Built from the fields captured in onUpdateClick. The callback is the shared one from
   * getUpdateUserCallback.
   */
  private RegisterUserRequest getUpdateUserRequest() {
    return new RegisterUserRequest(username, email, null, null, firstName, lastName,
        getUpdateUserCallback());
  }

  private WorkerCallback<RegisterUserResponse> getUpdateUserCallback() {
    if (this.updateUserCallback == null) {
      this.updateUserCallback = new WorkerCallback<RegisterUserResponse>() {
        @Override public void onSuccess(RegisterUserResponse response) {
          hideProgressDialog();
          // A success flag in the response updates both the views and the session with the
          // returned user. Otherwise only a toast and an analytics event follow.
          if (response.isSuccess()) {
            updateUI(response.getUser());
            sessionService.updateUser(response.getUser());
            showToast(getStringFromRid(R.string.my_account_update_success));
            analyticsTracker.sendEvent("update user info", "complete", "success");
          } else {
            // The server message is appended only when present, for example "error: taken" when
            // the message is "taken", or the bare error text when it is null.
            showToast(getStringFromRid(R.string.my_account_update_error) + (
                response.getErrorMessage() != null ? ": " + response.getErrorMessage() : ""));
            analyticsTracker.sendEvent("update user info", "failed",
                getStringFromRid(R.string.my_account_update_error));
          }
          // Clears the stored request so a later onDestroy does not cancel a finished one.
          postUpdateUser();
        }

        @Override public void onCanceled() {

        }

        // Transport failures show the generic connection-failed text. Analytics gets the
        // exception's localized message.
        @Override public void onError(Exception e) {
          hideProgressDialog();
          showToast(getStringFromRid(R.string.my_account_update_error)
              + " "
              + getStringFromRid(R.string.connection_failed_error));
          postUpdateUser();
          analyticsTracker.sendEvent("update user info", "failed", e.getLocalizedMessage());
        }

        // API errors show the same toast as transport failures. Analytics gets the error's own
        // message.
        @Override public void onError(com.ixrania.api.models.Error error) {
          hideProgressDialog();
          showToast(getStringFromRid(R.string.my_account_update_error)
              + " "
              + getStringFromRid(R.string.connection_failed_error));
          postUpdateUser();
          analyticsTracker.sendEvent("update user info", "failed", error.getErrorMessage());
        }
      };
    }
    return this.updateUserCallback;
  }

  /**
   * Clears the stored request so onDestroy does not cancel one that has already finished.
   */
  private void postUpdateUser() {
    this.updateUserRequest = null;
  }

  private DKPasswordChangeRequest getChangePasswordRequest(String oldPassword, String newPassword,
      String confirm) {
    // Argument order differs from the method's: new password, confirmation, then old password.
    return new DKPasswordChangeRequest(newPassword, confirm, oldPassword,
        getChangePasswordCallback());
  }

  /**
   * Created once and reused for every password change, like the update callback.
   */
  private WorkerCallback<PasswordResetResponse> getChangePasswordCallback() {
    if (this.changePasswordCallback == null) {
      this.changePasswordCallback = new WorkerCallback<PasswordResetResponse>() {
        @Override public void onSuccess(PasswordResetResponse response) {
          hideProgressDialog();
          if (response.isSuccess()) {
            // The dialog closes only on success. On a failed response it stays open for another
            // try.
            changePasswordDialog.dismiss();
            showToast(getStringFromRid(R.string.my_account_change_password_success));
            analyticsTracker.sendEvent("change password", "complete", "success");
          } else {
            showToast(getStringFromRid(R.string.my_account_change_password_error));
            analyticsTracker.sendEvent("change password", "failed",
                getStringFromRid(R.string.my_account_change_password_error));
          }
          postChangePassword();
        }

        @Override public void onCanceled() {

        }

        // The raw exception message is shown to the user and sent to analytics.
        @Override public void onError(Exception e) {
          hideProgressDialog();
          showToast(getStringFromRid(R.string.my_account_change_password_error)
              + " "
              + e.getMessage());
          postChangePassword();
          analyticsTracker.sendEvent("change password", "failed", e.getMessage());
        }

        // API errors append the error's message to the toast and send it to analytics.
        @Override public void onError(com.ixrania.api.models.Error error) {
          hideProgressDialog();
          showToast(getStringFromRid(R.string.my_account_change_password_error)
              + " "
              + error.getErrorMessage());
          postChangePassword();
          analyticsTracker.sendEvent("change password", "failed", error.getErrorMessage());
        }
      };
    }
    return this.changePasswordCallback;
  }

  private void postChangePassword() {
    // Clears the stored request, as postUpdateUser does for updates, so onDestroy does not cancel
    // a finished one.
    this.changePasswordRequest = null;
  }

  private void updateUI(User user) {
    // A null user leaves all four fields unchanged.
    if (user == null) {
      return;
    }

    usernameView.setText(user.getUsername());
    firstnameView.setText(user.getFirstName());
    lastnameView.setText(user.getLastName());
    emailView.setText(user.getUserEmail());
  }
}
