/*
 * Binds the gallery fragment's views by resource id on top of the base details bindings, and
 * clears them again on unbind.
 */
package com.ixrania.mobile.android.ui.sections.details;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.ixrania.mobile.android.ui.widgets.ViewPager;
import com.garrolia.app.android.R;

public class PostsDetailsGalleryFragment_ViewBinding extends DetailsBaseFragment_ViewBinding {
  private PostsDetailsGalleryFragment target;

  @UiThread
  public PostsDetailsGalleryFragment_ViewBinding(PostsDetailsGalleryFragment target, View source) {
    // The base binding runs first, so inherited view fields are set before this class's own
    // lookups.
    super(target, source);

    this.target = target;

    target.shareButton = Utils.findRequiredViewAsType(source, R.id.actionbar_menu_share, "field 'shareButton'", ImageView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", LinearLayout.class);
    // Looked up optionally, so openCommentsButton is null when the layout has no such id, and code
    // using it must check.
    target.openCommentsButton = Utils.findOptionalViewAsType(source, R.id.actionbar_menu_comments, "field 'openCommentsButton'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    target.headerLogo = Utils.findRequiredView(source, R.id.header_logo, "field 'headerLogo'");
  }

  @Override
  public void unbind() {
    PostsDetailsGalleryFragment target = this.target;
    // Clearing this.target first makes a second unbind throw instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareButton = null;
    target.mainLayout = null;
    target.openCommentsButton = null;
    target.viewPager = null;
    target.headerLogo = null;

    super.unbind();
  }
}
