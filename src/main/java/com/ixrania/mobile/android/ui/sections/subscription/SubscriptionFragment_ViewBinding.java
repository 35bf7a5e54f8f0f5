/*
 * Binds SubscriptionFragment's view fields to views looked up by id in an inflated layout, and
 * clears them again. The constructor fills fifteen fields through ButterKnife's required-view
 * lookups. These throw if an id is absent from the source view, or if the view found is not of the
 * requested class. unbind nulls the same fifteen fields and drops the fragment, so each binding
 * can be cleared once.
 */
package com.ixrania.mobile.android.ui.sections.subscription;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolia.app.android.R;

public class SubscriptionFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as already cleared.
   */
  private SubscriptionFragment target;

  @UiThread
  public SubscriptionFragment_ViewBinding(SubscriptionFragment target, View source) {
    this.target = target;

    // The quoted field name is used only in the exception message when the view is missing or has
    // the wrong type.
    target.subscribeLayout = Utils.findRequiredViewAsType(source, R.id.subscribe_layout, "field 'subscribeLayout'", ViewGroup.class);
    target.subscribeMonth = Utils.findRequiredViewAsType(source, R.id.subscribe_month, "field 'subscribeMonth'", ViewGroup.class);
    target.subscribeWeek = Utils.findRequiredViewAsType(source, R.id.subscribe_week, "field 'subscribeWeek'", ViewGroup.class);
    target.subscribeSixMonths = Utils.findRequiredViewAsType(source, R.id.subscribe_six_month, "field 'subscribeSixMonths'", ViewGroup.class);
    target.subscribeYear = Utils.findRequiredViewAsType(source, R.id.subscribe_year, "field 'subscribeYear'", ViewGroup.class);
    target.restorePurchases = Utils.findRequiredViewAsType(source, R.id.restore_purchases, "field 'restorePurchases'", ViewGroup.class);
    // This lookup is plain findRequiredView, not the AsType variant, so the view comes back as a
    // View with no class check.
    target.restorePurchasesTitle = Utils.findRequiredView(source, R.id.restore_purchases_title, "field 'restorePurchasesTitle'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    target.weekPrice = Utils.findRequiredViewAsType(source, R.id.week_price, "field 'weekPrice'", TextView.class);
    target.monthPrice = Utils.findRequiredViewAsType(source, R.id.month_price, "field 'monthPrice'", TextView.class);
    target.sixMonthsPrice = Utils.findRequiredViewAsType(source, R.id.six_month_price, "field 'sixMonthsPrice'", TextView.class);
    target.yearPrice = Utils.findRequiredViewAsType(source, R.id.year_price, "field 'yearPrice'", TextView.class);
    // This id comes from the support library's R class rather than the app's own R, so the layout
    // must use that id for the title view.
    target.title = Utils.findRequiredViewAsType(source, android.support.v4.R.id.title, "field 'title'", TextView.class);
    target.loginLayout = Utils.findRequiredView(source, R.id.login_layout, "field 'loginLayout'");
    target.login = Utils.findRequiredViewAsType(source, R.id.login, "field 'login'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscriptionFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are reset, so this binding keeps no reference to the
    // fragment afterwards.
    this.target = null;

    target.subscribeLayout = null;
    target.subscribeMonth = null;
    target.subscribeWeek = null;
    target.subscribeSixMonths = null;
    target.subscribeYear = null;
    target.restorePurchases = null;
    target.restorePurchasesTitle = null;
    target.progressBar = null;
    target.weekPrice = null;
    target.monthPrice = null;
    target.sixMonthsPrice = null;
    target.yearPrice = null;
    target.title = null;
    target.loginLayout = null;
    target.login = null;
  }
}
