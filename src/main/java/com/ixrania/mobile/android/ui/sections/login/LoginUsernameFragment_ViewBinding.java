/*
 * ButterKnife binding that assigns the login form's seven views to LoginUsernameFragment's
 * @BindView fields and later clears them. The constructor, reached from ButterKnife.bind in
 * onCreateView, looks up each view in the inflated layout, and unbind sets the same fields back to
 * null.
 */
package com.ixrania.mobile.android.ui.sections.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolia.app.android.R;

public class LoginUsernameFragment_ViewBinding implements Unbinder {
  private LoginUsernameFragment target;

  @UiThread
  public LoginUsernameFragment_ViewBinding(LoginUsernameFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent or the view has another
    // type, so a mismatched layout fails at bind time.
    target.usernameEditText = Utils.findRequiredViewAsType(source, R.id.username, "field 'usernameEditText'", EditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.password, "field 'passwordEditText'", EditText.class);
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.login, "field 'loginButton'", Button.class);
    target.registerButton = Utils.findRequiredViewAsType(source, R.id.register, "field 'registerButton'", Button.class);
    target.registerLayout = Utils.findRequiredViewAsType(source, R.id.register_layout, "field 'registerLayout'", ViewGroup.class);
    target.forgotPasswordLayout = Utils.findRequiredViewAsType(source, R.id.forgot_password_layout, "field 'forgotPasswordLayout'", ViewGroup.class);
    target.forgotPasswordButton = Utils.findRequiredViewAsType(source, R.id.forgot_password, "field 'forgotPasswordButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginUsernameFragment target = this.target;
    // Because target is cleared below, a second unbind call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.usernameEditText = null;
    target.passwordEditText = null;
    target.loginButton = null;
    target.registerButton = null;
    target.registerLayout = null;
    target.forgotPasswordLayout = null;
    target.forgotPasswordButton = null;
  }
}
