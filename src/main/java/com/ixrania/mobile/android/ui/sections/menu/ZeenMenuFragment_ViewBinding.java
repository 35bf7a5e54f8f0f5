/*
 * Connects a ZeenMenuFragment to six views of an inflated layout and releases them again. The
 * constructor looks each view up by id in the source view and stores it on the fragment, and
 * unbind clears all six and drops the fragment reference.
 */
package com.ixrania.mobile.android.ui.sections.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolia.app.android.R;

public class ZeenMenuFragment_ViewBinding implements Unbinder {
  private ZeenMenuFragment target;

  @UiThread
  public ZeenMenuFragment_ViewBinding(ZeenMenuFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, naming
    // the quoted field in the message, so a layout mismatch shows up at bind time.
    target.menuView = Utils.findRequiredViewAsType(source, R.id.elv_menu, "field 'menuView'", ExpandableListView.class);
    target.subscribe = Utils.findRequiredViewAsType(source, R.id.subscribe, "field 'subscribe'", Button.class);
    target.login = Utils.findRequiredViewAsType(source, R.id.login, "field 'login'", Button.class);
    target.logout = Utils.findRequiredViewAsType(source, R.id.logout, "field 'logout'", Button.class);
    target.subscriptionLayout = Utils.findRequiredViewAsType(source, R.id.subscription_layout, "field 'subscriptionLayout'", ViewGroup.class);
    target.subscriptionLoginSeparator = Utils.findRequiredView(source, R.id.subscribe_login_separator, "field 'subscriptionLoginSeparator'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ZeenMenuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the view fields, so a second unbind call hits the check above
    // and throws instead of running again.
    this.target = null;

    target.menuView = null;
    target.subscribe = null;
    target.login = null;
    target.logout = null;
    target.subscriptionLayout = null;
    target.subscriptionLoginSeparator = null;
  }
}
