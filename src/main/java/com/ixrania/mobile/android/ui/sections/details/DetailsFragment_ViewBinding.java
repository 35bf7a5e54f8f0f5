/*
 * Butter Knife binding for DetailsFragment, layered on the base binding. The constructor first
 * lets the parent bind the comment sort-order views, then looks up this fragment's own views in
 * the same inflated layout. unbind clears them before delegating to the parent. Views bound
 * through findRequired calls must exist; those bound through findOptionalViewAsType or plain
 * findViewById may be absent and are left null, so code using them must allow null.
 */
package com.ixrania.mobile.android.ui.sections.details;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.ixrania.mobile.android.ui.views.ArticleCollapsableSection;
import com.ixrania.mobile.android.ui.widgets.ObservableScrollView;
import com.ixrania.mobile.android.ui.widgets.ScaledLocalImageView;
import com.ixrania.mobile.android.ui.widgets.TextViewWithFont;
import com.garrolia.app.android.R;

public class DetailsFragment_ViewBinding extends DetailsBaseFragment_ViewBinding {
  /**
   * Kept separately from the parent's target because each class clears its own reference in
   * unbind.
   */
  private DetailsFragment target;

  @UiThread
  public DetailsFragment_ViewBinding(DetailsFragment target, View source) {
    // The parent binds first, so its views are already set even if a required view below is
    // missing and this constructor throws.
    super(target, source);

    this.target = target;

    // Required lookups throw IllegalStateException naming the field when the id is absent or the
    // view has another type.
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", ViewGroup.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    target.stickyPlaceholder = Utils.findRequiredViewAsType(source, R.id.stick_placeholder, "field 'stickyPlaceholder'", ArticleCollapsableSection.class);
    // Optional lookup: stays null on layouts without this id, but still throws if the id exists
    // with a different view type.
    target.stickyPlaceholderTop = Utils.findOptionalViewAsType(source, R.id.stick_placeholder_top, "field 'stickyPlaceholderTop'", ArticleCollapsableSection.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ObservableScrollView.class);
    target.shareButton = Utils.findRequiredViewAsType(source, R.id.actionbar_menu_share, "field 'shareButton'", ImageView.class);
    target.stickyLayout = Utils.findRequiredViewAsType(source, R.id.stick_layout, "field 'stickyLayout'", ArticleCollapsableSection.class);
    target.stickyPlaceholderExpanded = Utils.findRequiredViewAsType(source, R.id.stick_placeholder_expanded, "field 'stickyPlaceholderExpanded'", ArticleCollapsableSection.class);
    target.stickyPlaceholderExpandedTags = Utils.findRequiredViewAsType(source, R.id.stick_placeholder_expanded_tags, "field 'stickyPlaceholderExpandedTags'", ArticleCollapsableSection.class);
    target.stickyPlaceholderCollapsed = Utils.findRequiredViewAsType(source, R.id.stick_placeholder_collapsed, "field 'stickyPlaceholderCollapsed'", ArticleCollapsableSection.class);
    // The article content WebView is required, so every layout bound here must contain it.
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentView'", WebView.class);
    target.contentWrapperLayout = Utils.findRequiredViewAsType(source, R.id.content_layout_wrapper, "field 'contentWrapperLayout'", ViewGroup.class);
    target.subscribe = Utils.findRequiredViewAsType(source, R.id.subscribe, "field 'subscribe'", Button.class);
    target.login = Utils.findRequiredViewAsType(source, R.id.login, "field 'login'", Button.class);
    target.subscriptionLayout = Utils.findRequiredViewAsType(source, R.id.subscription_layout, "field 'subscriptionLayout'", ViewGroup.class);
    // findRequiredView checks presence only, so the field receives a plain View without any type
    // check.
    target.subscriptionLoginSeparator = Utils.findRequiredView(source, R.id.subscribe_login_separator, "field 'subscriptionLoginSeparator'");
    // The id comes from android.support.v4.R, not the app's R, so the layout's view must use that
    // library id.
    target.icon = Utils.findRequiredViewAsType(source, android.support.v4.R.id.icon, "field 'icon'", ScaledLocalImageView.class);
    target.play = Utils.findRequiredView(source, R.id.iv_play, "field 'play'");
    target.topVideo = Utils.findRequiredViewAsType(source, R.id.top_video, "field 'topVideo'", WebView.class);
    target.topVideoLayout = Utils.findRequiredViewAsType(source, R.id.top_video_layout, "field 'topVideoLayout'", ViewGroup.class);
    target.caption = Utils.findRequiredViewAsType(source, R.id.image_label, "field 'caption'", TextViewWithFont.class);
    target.captionBottomWithBackground = Utils.findOptionalViewAsType(source, R.id.image_bottom_label, "field 'captionBottomWithBackground'", TextViewWithFont.class);
    target.captionBottom = Utils.findOptionalViewAsType(source, R.id.image_label_bottom, "field 'captionBottom'", TextViewWithFont.class);
    target.header = Utils.findRequiredView(source, R.id.include_view_header, "field 'header'");
    target.webViewProgressBar = Utils.findRequiredViewAsType(source, R.id.webview_progressbar, "field 'webViewProgressBar'", ProgressBar.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeLayout'", SwipeRefreshLayout.class);
    // Plain findViewById does no presence or type check; the field is null when the layout lacks
    // the id.
    target.scrollUpButton = source.findViewById(R.id.scroll_up_button);
    // The ad view is optional, so layouts without an ad slot bind cleanly and leave it null.
    target.bottomAdView = Utils.findOptionalViewAsType(source, R.id.ads_view_details, "field 'bottomAdView'", PublisherAdView.class);
    target.iconProgress = Utils.findOptionalViewAsType(source, R.id.image_view_progress, "field 'iconProgress'", ProgressBar.class);
    // Uses the same unchecked lookup as scrollUpButton, so it is null when absent.
    target.subscribeLayout = source.findViewById(R.id.subscribe_layout);
    target.subscribeButton = Utils.findOptionalViewAsType(source, R.id.subscribe_button, "field 'subscribeButton'", Button.class);
    // The author description views are required, so every layout this binding serves needs them.
    target.authorDescriptionLayout = Utils.findRequiredViewAsType(source, R.id.author_description_layout, "field 'authorDescriptionLayout'", LinearLayout.class);
    target.authorDescriptionTitle = Utils.findRequiredViewAsType(source, R.id.author_description_title, "field 'authorDescriptionTitle'", TextView.class);
    target.authorDescriptionBody = Utils.findRequiredViewAsType(source, R.id.author_description_body, "field 'authorDescriptionBody'", TextView.class);
  }

  @Override
  public void unbind() {
    DetailsFragment target = this.target;
    // A second unbind throws here, before the parent is reached, because this class's target was
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is cleared, including optional ones that may already be
    // null.
    target.contentLayout = null;
    target.progressBar = null;
    target.stickyPlaceholder = null;
    target.stickyPlaceholderTop = null;
    target.scrollView = null;
    target.shareButton = null;
    target.stickyLayout = null;
    target.stickyPlaceholderExpanded = null;
    target.stickyPlaceholderExpandedTags = null;
    target.stickyPlaceholderCollapsed = null;
    target.contentView = null;
    target.contentWrapperLayout = null;
    target.subscribe = null;
    target.login = null;
    target.subscriptionLayout = null;
    target.subscriptionLoginSeparator = null;
    target.icon = null;
    target.play = null;
    target.topVideo = null;
    target.topVideoLayout = null;
    target.caption = null;
    target.captionBottomWithBackground = null;
    target.captionBottom = null;
    target.header = null;
    target.webViewProgressBar = null;
    target.swipeLayout = null;
    target.scrollUpButton = null;
    target.bottomAdView = null;
    target.iconProgress = null;
    target.subscribeLayout = null;
    target.subscribeButton = null;
    target.authorDescriptionLayout = null;
    target.authorDescriptionTitle = null;
    target.authorDescriptionBody = null;

    // Parent unbind runs last. It clears the comment sort-order views and its own target, and
    // would throw on its own if called twice.
    super.unbind();
  }
}
