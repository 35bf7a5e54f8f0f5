/*
 * Connects the views of the fragment's inflated layout to DKLoginFragment's fields, and clears
 * them again. The constructor looks up each field by id in the source view; unbind nulls those
 * fields and forgets the fragment.
 */
package com.ixrania.mobile.android.ui.sections.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrania.mobile.android.ui.widgets.EditTextWithFont;
import com.ixrania.mobile.android.ui.widgets.LoginButton;
import com.garrolia.app.android.R;

public class DKLoginFragment_ViewBinding implements Unbinder {
  private DKLoginFragment target;

  @UiThread
  public DKLoginFragment_ViewBinding(DKLoginFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field through its description string
    // when the id is missing or the view has another type. restorePurchases uses findRequiredView
    // because it needs only a View.
    target.usernameView = Utils.findRequiredViewAsType(source, R.id.username, "field 'usernameView'", EditTextWithFont.class);
    target.passwordView = Utils.findRequiredViewAsType(source, R.id.password, "field 'passwordView'", EditTextWithFont.class);
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.loginButton, "field 'loginButton'", LoginButton.class);
    target.resetPasswordbutton = Utils.findRequiredViewAsType(source, R.id.resetPasswordButton, "field 'resetPasswordbutton'", LoginButton.class);
    target.restorePurchases = Utils.findRequiredView(source, R.id.restore_purchases, "field 'restorePurchases'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DKLoginFragment target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.usernameView = null;
    target.passwordView = null;
    target.loginButton = null;
    target.resetPasswordbutton = null;
    target.restorePurchases = null;
  }
}
