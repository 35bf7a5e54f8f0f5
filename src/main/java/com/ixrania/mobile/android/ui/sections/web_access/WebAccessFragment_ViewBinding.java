/*
 * Binds the views of a web access screen into fields of its fragment and clears them again. The
 * constructor looks up each view by id under the source view and casts it to the field's type;
 * ButterKnife's findRequiredViewAsType throws when a view is absent or of another type, using the
 * quoted field name in its message. unbind may run once per binding, because a second call finds
 * the target already cleared and throws.
 */
package com.ixrania.mobile.android.ui.sections.web_access;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WebAccessFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the fragment's fields; null marks the bindings as already cleared.
   */
  private WebAccessFragment target;

  @UiThread
  public WebAccessFragment_ViewBinding(WebAccessFragment target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, com.garrolia.app.android.R.id.description, "field 'description'", TextView.class);
    target.usernameEditText = Utils.findRequiredViewAsType(source, com.garrolia.app.android.R.id.username, "field 'usernameEditText'", EditText.class);
    target.displaynameEditText = Utils.findRequiredViewAsType(source, com.garrolia.app.android.R.id.displayname, "field 'displaynameEditText'", EditText.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, com.garrolia.app.android.R.id.email, "field 'emailEditText'", EditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, com.garrolia.app.android.R.id.password, "field 'passwordEditText'", EditText.class);
    target.createButton = Utils.findRequiredViewAsType(source, com.garrolia.app.android.R.id.create_button, "field 'createButton'", Button.class);
    // The skip control is looked up as a ViewGroup, so any container with this id satisfies the
    // type check.
    target.skipButton = Utils.findRequiredViewAsType(source, com.garrolia.app.android.R.id.skip, "field 'skipButton'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebAccessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated unbind fails at the check above and does
    // not touch the fragment again.
    this.target = null;

    target.title = null;
    target.description = null;
    target.usernameEditText = null;
    target.displaynameEditText = null;
    target.emailEditText = null;
    target.passwordEditText = null;
    target.createButton = null;
    target.skipButton = null;
  }
}
