/*
 * Binds seven view fields of TabsContainerFragment by id and clears them in unbind. The typed
 * lookups throw when an id is missing or the view has the wrong class. buttonWithTitleLayout is
 * fetched as a plain View with no class check.
 */
package com.ixrania.mobile.android.ui.sections.tabs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolia.app.android.R;

public class TabsContainerFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings were already cleared.
   */
  private TabsContainerFragment target;

  @UiThread
  public TabsContainerFragment_ViewBinding(TabsContainerFragment target, View source) {
    this.target = target;

    target.menuButton = Utils.findRequiredViewAsType(source, R.id.actionbar_menu_button, "field 'menuButton'", ImageView.class);
    target.settingsButton = Utils.findRequiredViewAsType(source, R.id.actionbar_menu_settings, "field 'settingsButton'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    target.cityTitleTextView = Utils.findRequiredViewAsType(source, R.id.city_title, "field 'cityTitleTextView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    // Plain findRequiredView, so only the view's presence is checked, not its class.
    target.buttonWithTitleLayout = Utils.findRequiredView(source, R.id.actionbar_button_with_title_layout, "field 'buttonWithTitleLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TabsContainerFragment target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the fragment first leaves this binding holding no reference to it.
    this.target = null;

    target.menuButton = null;
    target.settingsButton = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.cityTitleTextView = null;
    target.progressBar = null;
    target.buttonWithTitleLayout = null;
  }
}
