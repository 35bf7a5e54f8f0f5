/*
 * Connects a PostsListFragment's view fields to views found by id under a given root view, and
 * disconnects them again. The constructor looks up fifteen views and stores them on the target.
 * unbind nulls the same fifteen fields and forgets the target, so it can succeed only once per
 * binding.
 */
package com.ixrania.mobile.android.ui.sections.post_list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.volley.toolbox.NetworkImageView;
import com.ixrania.mobile.android.ui.widgets.PinnedHeaderListView;
import com.garrolia.app.android.R;

public class PostsListFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null and relies on that null to detect a second call.
   */
  private PostsListFragment target;

  /**
   * Every lookup is required: ButterKnife throws if the id is not found under source or, for the
   * typed lookups, if the view has another class. The quoted field name is used in that error
   * message. Must run on the UI thread.
   */
  @UiThread
  public PostsListFragment_ViewBinding(PostsListFragment target, View source) {
    this.target = target;

    target.menuButton = Utils.findRequiredViewAsType(source, R.id.actionbar_menu_button, "field 'menuButton'", ImageView.class);
    target.settingsButton = Utils.findRequiredViewAsType(source, R.id.actionbar_menu_settings, "field 'settingsButton'", ImageView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", PinnedHeaderListView.class);
    target.noContentView = Utils.findRequiredViewAsType(source, R.id.no_content_view, "field 'noContentView'", TextView.class);
    target.issuePreview = Utils.findRequiredViewAsType(source, R.id.issue_preview, "field 'issuePreview'", NetworkImageView.class);
    target.loadNewPostsButton = Utils.findRequiredViewAsType(source, R.id.load_new_posts_button, "field 'loadNewPostsButton'", Button.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeLayout'", SwipeRefreshLayout.class);
    // Looked up as a plain View with no class check, like buttonWithTitleLayout and
    // buttonWithTitle below.
    target.header = Utils.findRequiredView(source, R.id.include_view_header, "field 'header'");
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", LinearLayout.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
    target.buttonWithTitleLayout = Utils.findRequiredView(source, R.id.actionbar_button_with_title_layout, "field 'buttonWithTitleLayout'");
    target.buttonWithTitle = Utils.findRequiredView(source, R.id.actionbar_button_image, "field 'buttonWithTitle'");
    target.buttonTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_button_title, "field 'buttonTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostsListFragment target = this.target;
    // A second unbind fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view reference so the fragment holds none of the old views after unbinding.
    target.menuButton = null;
    target.settingsButton = null;
    target.listView = null;
    target.noContentView = null;
    target.issuePreview = null;
    target.loadNewPostsButton = null;
    target.swipeLayout = null;
    target.header = null;
    target.searchView = null;
    target.progressBar = null;
    target.mainLayout = null;
    target.headerTitle = null;
    target.buttonWithTitleLayout = null;
    target.buttonWithTitle = null;
    target.buttonTitle = null;
  }
}
