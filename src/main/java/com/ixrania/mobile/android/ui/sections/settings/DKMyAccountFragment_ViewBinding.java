/*
 * Looks up the six views of the account form in a given view tree and stores them in
 * DKMyAccountFragment's fields; unbind clears those fields again. The constructor needs a tree
 * that holds every listed id with the stated view type. unbind can succeed only once for each
 * binding object.
 */
package com.ixrania.mobile.android.ui.sections.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrania.mobile.android.ui.widgets.EditTextWithFont;
import com.ixrania.mobile.android.ui.widgets.LoginButton;
import com.garrolia.app.android.R;

public class DKMyAccountFragment_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can clear the same fragment later; it is set to null on unbind, which
   * marks this binding as used.
   */
  private DKMyAccountFragment target;

  @UiThread
  public DKMyAccountFragment_ViewBinding(DKMyAccountFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another type, and the
    // quoted field name goes into that error message.
    target.usernameView = Utils.findRequiredViewAsType(source, R.id.username, "field 'usernameView'", EditTextWithFont.class);
    target.firstnameView = Utils.findRequiredViewAsType(source, R.id.firstname, "field 'firstnameView'", EditTextWithFont.class);
    target.lastnameView = Utils.findRequiredViewAsType(source, R.id.lastname, "field 'lastnameView'", EditTextWithFont.class);
    target.emailView = Utils.findRequiredViewAsType(source, R.id.email, "field 'emailView'", EditTextWithFont.class);
    target.updateButton = Utils.findRequiredViewAsType(source, R.id.updateButton, "field 'updateButton'", LoginButton.class);
    target.changePasswordButton = Utils.findRequiredViewAsType(source, R.id.changePasswordButton, "field 'changePasswordButton'", LoginButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DKMyAccountFragment target = this.target;
    // A second unbind fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the views, so it no longer keeps a
    // destroyed view tree reachable.
    target.usernameView = null;
    target.firstnameView = null;
    target.lastnameView = null;
    target.emailView = null;
    target.updateButton = null;
    target.changePasswordButton = null;
  }
}
