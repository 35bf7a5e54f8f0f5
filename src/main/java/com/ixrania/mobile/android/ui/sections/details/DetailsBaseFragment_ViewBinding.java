package com.ixrania.mobile.android.ui.sections.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolia.app.android.R;

/**
 * ButterKnife binding for the two comment sort views; subclass bindings extend it and call
 * super.unbind() last.
 */
public class DetailsBaseFragment_ViewBinding implements Unbinder {
  private DetailsBaseFragment target;

  @UiThread
  public DetailsBaseFragment_ViewBinding(DetailsBaseFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is absent or of another type, so every subclass
    // layout must include both views.
    target.commentOrderButton = Utils.findRequiredViewAsType(source, R.id.comment_sort_order, "field 'commentOrderButton'", ViewGroup.class);
    target.commentOrderTitle = Utils.findRequiredViewAsType(source, R.id.comment_sort_order_title, "field 'commentOrderTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsBaseFragment target = this.target;
    // A second unbind throws rather than passing silently, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentOrderButton = null;
    target.commentOrderTitle = null;
  }
}
