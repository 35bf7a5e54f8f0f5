/*
 * Binds IssueMListFragment's seven view fields to the views with matching ids and clears them on
 * unbind; it implements Unbinder directly, with no base binding to delegate to.
 */
package com.ixrania.mobile.android.ui.sections.issuem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrania.mobile.android.ui.widgets.EndlessGridView;
import com.garrolia.app.android.R;

public class IssueMListFragment_ViewBinding implements Unbinder {
  private IssueMListFragment target;

  @UiThread
  public IssueMListFragment_ViewBinding(IssueMListFragment target, View source) {
    // Every lookup is required, so a layout lacking any of these ids, or holding a view of the
    // wrong type, throws here instead of leaving a null field.
    this.target = target;

    target.issuesGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'issuesGridView'", EndlessGridView.class);
    target.loadingNextPageProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'loadingNextPageProgressBar'", ProgressBar.class);
    target.settingsButton = Utils.findRequiredViewAsType(source, R.id.actionbar_menu_settings, "field 'settingsButton'", ImageView.class);
    target.noContentView = Utils.findRequiredView(source, R.id.no_content_view, "field 'noContentView'");
    target.progressBarView = Utils.findRequiredView(source, R.id.progressbar_layout, "field 'progressBarView'");
    target.gridTitle = Utils.findRequiredViewAsType(source, R.id.grid_title, "field 'gridTitle'", TextView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IssueMListFragment target = this.target;
    // Nulling this.target before the fields makes a repeated unbind throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the fragment's references to the old views until a new binding
    // sets them again.
    target.issuesGridView = null;
    target.loadingNextPageProgressBar = null;
    target.settingsButton = null;
    target.noContentView = null;
    target.progressBarView = null;
    target.gridTitle = null;
    target.mainLayout = null;
  }
}
