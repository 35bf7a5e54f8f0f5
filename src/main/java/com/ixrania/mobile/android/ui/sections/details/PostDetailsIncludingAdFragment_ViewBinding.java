/*
 * Connects the mainLayout and header fields of PostDetailsIncludingAdFragment to views in an
 * inflated layout, and clears them again on unbind.
 */
package com.ixrania.mobile.android.ui.sections.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolia.app.android.R;

public class PostDetailsIncludingAdFragment_ViewBinding implements Unbinder {
  private PostDetailsIncludingAdFragment target;

  @UiThread
  public PostDetailsIncludingAdFragment_ViewBinding(PostDetailsIncludingAdFragment target,
      View source) {
    this.target = target;

    // Both lookups are required lookups. The quoted field names are used to describe a view that
    // is missing.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", LinearLayout.class);
    target.header = Utils.findRequiredView(source, R.id.include_view_header, "field 'header'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PostDetailsIncludingAdFragment target = this.target;
    // Unbinding twice throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainLayout = null;
    target.header = null;
  }
}
