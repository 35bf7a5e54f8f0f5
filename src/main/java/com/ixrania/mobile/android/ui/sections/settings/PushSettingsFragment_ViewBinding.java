/*
 * Finds the fragment's four views by id under the given root view and stores them in its bound
 * fields, then clears those fields on unbind. Utils.findRequiredView raises an error naming the
 * field when an id is absent, so a layout without one of these ids fails at bind time. The list
 * view is also checked against the StaticListView type.
 */
package com.ixrania.mobile.android.ui.sections.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrania.mobile.android.ui.widgets.StaticListView;
import com.garrolia.app.android.R;

public class PushSettingsFragment_ViewBinding implements Unbinder {
  private PushSettingsFragment target;

  @UiThread
  public PushSettingsFragment_ViewBinding(PushSettingsFragment target, View source) {
    this.target = target;

    target.categoriesListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'categoriesListView'", StaticListView.class);
    target.enableAllView = Utils.findRequiredView(source, R.id.enable_all, "field 'enableAllView'");
    target.disableAllView = Utils.findRequiredView(source, R.id.disable_all, "field 'disableAllView'");
    target.doneButton = Utils.findRequiredView(source, R.id.header_settings_rightButton, "field 'doneButton'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PushSettingsFragment target = this.target;
    // Unbinding works only once: target is cleared first, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoriesListView = null;
    target.enableAllView = null;
    target.disableAllView = null;
    target.doneButton = null;
  }
}
