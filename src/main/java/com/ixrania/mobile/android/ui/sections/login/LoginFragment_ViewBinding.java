/*
 * Connects LoginFragment's six view fields to views found by id under a source view, and clears
 * them again on unbind. The binding keeps a reference to the fragment so that unbind can null
 * those same fields later.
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

import com.ixrania.mobile.android.ui.widgets.TextViewWithFont;
import com.garrolia.app.android.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  @UiThread
  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has the wrong type, and the
    // quoted field name identifies the field in that error.
    target.tokenEditText = Utils.findRequiredViewAsType(source, R.id.token, "field 'tokenEditText'", EditText.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.email, "field 'emailEditText'", EditText.class);
    target.emailLayout = Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'emailLayout'", ViewGroup.class);
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.loginButton, "field 'loginButton'", Button.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, android.support.v4.R.id.title, "field 'titleTextView'", TextViewWithFont.class);
    target.resolveLoginProblem = Utils.findRequiredViewAsType(source, R.id.link_to_resolve_login_problems, "field 'resolveLoginProblem'", TextViewWithFont.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind throws, because the first call clears the stored target before nulling the
    // view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tokenEditText = null;
    target.emailEditText = null;
    target.emailLayout = null;
    target.loginButton = null;
    target.titleTextView = null;
    target.resolveLoginProblem = null;
  }
}
