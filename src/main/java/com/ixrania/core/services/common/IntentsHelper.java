/*
 * Each public method either builds an Intent with extras and starts an activity or service, or
 * builds a fragment with an argument Bundle and hands it to replace or push, which both target the
 * activity's content holder. Target.getTarget is read on every call to choose between the DK and
 * the regular login, settings and web access flows. The bus field is injected in the constructor
 * through the application's DI component, so an instance can only be made once that component
 * exists. Two static helpers build a posts list fragment and open post details by URL without an
 * instance.
 */
package com.ixrania.core.services.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ixrania.core.ZeenBus;
import com.ixrania.core.components.PushRegistrationService;
import com.ixrania.main.ZeenApplication;
import com.ixrania.mobile.android.ui.FacebookCommentsActivity;
import com.ixrania.mobile.android.ui.ShowPdfActivity;
import com.ixrania.mobile.android.ui.ZeenActivity;
import com.ixrania.mobile.android.ui.ZeenActivityFactory;
import com.ixrania.mobile.android.ui.base.BaseActivity;
import com.ixrania.mobile.android.ui.base.BaseFragment;
import com.ixrania.mobile.android.ui.sections.author.AuthorDetailsActivity;
import com.ixrania.mobile.android.ui.sections.details.DetailsFragment;
import com.ixrania.mobile.android.ui.sections.details.PostDetailsActivity;
import com.ixrania.mobile.android.ui.sections.details.PostDetailsIncludingAdFragment;
import com.ixrania.mobile.android.ui.sections.details.PostsDetailsGalleryFragment;
import com.ixrania.mobile.android.ui.sections.issuem.IssueMListFragment;
import com.ixrania.mobile.android.ui.sections.login.DKLoginActivity;
import com.ixrania.mobile.android.ui.sections.login.DKLoginFragment;
import com.ixrania.mobile.android.ui.sections.login.LoginActivity;
import com.ixrania.mobile.android.ui.sections.login.LoginFragment;
import com.ixrania.mobile.android.ui.sections.login.LoginUsernameFragment;
import com.ixrania.mobile.android.ui.sections.menu.model.MenuItem;
import com.ixrania.mobile.android.ui.sections.pdf.ShowPdfWithoutWebViewFragment;
import com.ixrania.mobile.android.ui.sections.photo.PhotoGalleryActivity;
import com.ixrania.mobile.android.ui.sections.post_list.PostsListFragment;
import com.ixrania.mobile.android.ui.sections.post_list.PostsListFragmentFactory;
import com.ixrania.mobile.android.ui.sections.settings.DKMyAccountFragment;
import com.ixrania.mobile.android.ui.sections.settings.DKSettingsFragment;
import com.ixrania.mobile.android.ui.sections.settings.SettingsFragment;
import com.ixrania.mobile.android.ui.sections.subscription.SubscriptionActivity;
import com.ixrania.mobile.android.ui.sections.subscription.SubscriptionFragmentFactory;
import com.ixrania.mobile.android.ui.sections.tabs.TabsContainerFragment;
import com.ixrania.mobile.android.ui.sections.web_access.DKWebAccessFragment;
import com.ixrania.mobile.android.ui.sections.web_access.DKWebAccessActivity;
import com.ixrania.mobile.android.ui.sections.web_access.WebAccessFragment;
import com.ixrania.mobile.android.ui.web.WebVideoActivity;
import com.ixrania.mobile.android.ui.web.WebViewFragment;
import com.ixrania.model.Author;
import com.ixrania.model.Issue;
import com.ixrania.model.MenuElement;
import com.ixrania.model.Post;
import com.ixrania.model.tuples.ImageUrl;
import com.ixrania.targets.Target;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Starts the app's activities and services and places its fragments into the activity's
 * content holder, either replacing the current one or on the back stack.
 */
public class IntentsHelper {

    @Inject
    ZeenBus bus;

    public IntentsHelper() {
        ZeenApplication.getDiAppComponent().inject(this);
    }

    //--------------------------------------------------------------------------------
    // Activities and services

    public void startPushRegistrationService(Context context) {
        // Starts the service by its explicit class; calling this again while it runs delivers
        // another start to the same service.
        context.startService(new Intent(context, PushRegistrationService.class));
    }

    /**
     * A post id of 0 or less opens the main screen without a deep-linked post.
     */
    public void openMainActivity(Activity activity, long postId) {
        // The main activity class comes from the factory, so it can differ between targets.
        Intent intent = new Intent(activity, ZeenActivityFactory.getZeenActivityClass());
        // Example: postId 42 adds the extra, while 0 or -1 sends the intent without it.
        if (postId > 0) {
            intent.putExtra(ZeenActivity.KEY_DEEP_LINK_POST_ID, postId);
        }
        activity.startActivity(intent);
    }

    public void openMainActivityGoToDetails(Activity activity, String url) {
        Intent intent = new Intent(activity, ZeenActivityFactory.getZeenActivityClass());
        // The URL goes in as a string extra with no check for null or empty.
        intent.putExtra(ZeenActivity.DEEP_LINK_POST_ID_KEY, url);
        activity.startActivity(intent);
    }

    /**
     * Static, so code without an IntentsHelper instance can open a post by URL.
     */
    public static void openPostDetailsActivity(Activity activity, String url) {
        Intent intent = new Intent(activity, ZeenActivityFactory.getPostDetailsActivityClass());
        intent.putExtra(PostDetailsActivity.POST_URL_KEY, url);
        activity.startActivity(intent);
    }

    public void openLink(Activity activity, String url) {
        // No handler check is made, so if no app can view the URL startActivity throws
        // ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Opens the page in the app's web view, or in the browser when the activity can't hold
     * fragments.
     */
    public void startWebView(Activity activity, String url) {
        if (activity instanceof BaseActivity) {
            // Passes true, so the page goes on the back stack and back returns to the current
            // screen.
            openWebViewFragment((BaseActivity) activity, url, true);
        } else {
            openLink(activity, url);
        }
    }

    public void openUserAccountWebView(BaseActivity activity) {
        // The URL comes from the current target, and the page always opens with a back button and
        // so goes on the back stack.
        openWebViewFragment(activity, Target.getTarget().getUserAccountWebPage(), true);
    }

    public void openEmailCompositor(BaseActivity activity, String email) {
        // SENDTO with a mailto URI limits the choice to email apps, and fromParts encodes the
        // address into the URI.
        activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null)));
    }

    public void openShareDialog(BaseActivity activity, Post post) {
        // Plain text with the post title as subject and its URL as body; createChooser with a null
        // title shows the system chooser each time instead of going to a default app.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, post.getPostTitle());
        intent.putExtra(Intent.EXTRA_TEXT, post.getPostUrl());
        activity.startActivity(Intent.createChooser(intent, null));
    }

    public void openPhotoGalery(BaseActivity activity, ImageUrl photo, ArrayList<ImageUrl> photos, boolean crop, boolean zoom) {
        // The chosen photo and the whole list both go as extras, so ImageUrl must be Serializable
        // or Parcelable for putExtra to accept them, and the crop and zoom flags go with them.
        Intent intent = new Intent(activity, PhotoGalleryActivity.class);
        intent.putExtra(PhotoGalleryActivity.PHOTO_KEY, photo);
        intent.putExtra(PhotoGalleryActivity.PHOTOS_LIST_KEY, photos);
        intent.putExtra(PhotoGalleryActivity.PHOTO_CROP_KEY, crop);
        intent.putExtra(PhotoGalleryActivity.PHOTO_ZOOM_KEY, zoom);
        activity.startActivity(intent);
    }

    public void startShowVideo(BaseActivity activity, Post post) {
        // Takes the video URL out of the post's HTML content and wraps it in a full iframe page,
        // which is passed as HTML under HTML_TO_LOAD rather than as a URL.
        String videoUrl = HtmlHelper.getUnipressVideoUrl(post.getPostContent());
        Intent intent = new Intent(activity, WebVideoActivity.class);
        intent.putExtra(WebVideoActivity.HTML_TO_LOAD, HtmlHelper.createFullIframeHtml(activity, videoUrl));
        activity.startActivity(intent);
    }

    public void openFacebookCommentsActivity(BaseActivity activity, String url) {
        Intent intent = new Intent(activity, FacebookCommentsActivity.class);
        intent.putExtra(FacebookCommentsActivity.URL_TO_LOAD, url);
        activity.startActivity(intent);
    }

    /**
     * Takes any Activity, not only BaseActivity, since it starts a separate PDF activity and
     * places no fragment.
     */
    public void openShowPdfActivity(Activity activity, String url) {
        Intent intent = new Intent(activity, ShowPdfActivity.class);
        intent.putExtra(ShowPdfActivity.URL_KEY, url);
        activity.startActivity(intent);
    }

    public void showAuthorDetails(BaseActivity activity, Author author) {
        Intent intent = new Intent(activity, AuthorDetailsActivity.class);
        // The author travels as an extra, so Author must be Serializable or Parcelable.
        intent.putExtra(AuthorDetailsActivity.AUTHOR_KEY, author);
        activity.startActivity(intent);
    }

    public void openLoginActivity(Activity activity) {
        // The target's DK flag picks DKLoginActivity; every other target gets LoginActivity.
        Class<?> loginActivityClass = Target.getTarget().isUseDKAuthorizationSystem() ? DKLoginActivity.class : LoginActivity.class;
        activity.startActivity(new Intent(activity, loginActivityClass));
    }

    public void openLoginScreen(BaseActivity activity) {
        openLoginActivity(activity);
    }

    public void openSubscriptionScreen(BaseActivity activity) {
        // Always opens the separate activity whatever the target; pushSubscriptionFragment and
        // replaceSubscriptionFragment are the in-place forms.
        activity.startActivity(new Intent(activity, SubscriptionActivity.class));
    }

    //--------------------------------------------------------------------------------
    // Fragments

    public static PostsListFragment createPostsListFragment(MenuElement menuElement, boolean currentIssue, long postId) {
        // Leaves the issue null and the header off, whereas replacePostsListFragment turns the
        // header on.
        return createPostsListFragment(menuElement, null, currentIssue, postId, false);
    }

    /**
     * Writes every key into the Bundle, a null issue included, so the list fragment always finds
     * all five entries.
     */
    private static PostsListFragment createPostsListFragment(MenuElement menuElement, Issue issue, boolean currentIssue, long postId, boolean showHeader) {
        PostsListFragment fragment = PostsListFragmentFactory.createBasePostsListFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(PostsListFragment.MENU_ELEMENT_KEY, menuElement);
        arguments.putSerializable(PostsListFragment.ISSUE_KEY, issue);
        arguments.putBoolean(PostsListFragment.CURRENT_ISSUE_KEY, currentIssue);
        arguments.putLong(PostsListFragment.POST_ID_KEY, postId);
        arguments.putBoolean(PostsListFragment.HEADER_KEY, showHeader);
        fragment.setArguments(arguments);
        return fragment;
    }

    public BaseFragment replacePostsListFragment(BaseActivity activity, MenuElement menuElement, boolean currentIssue, long postId) {
        // Unlike the static builder it shows the header, and it returns the fragment so the caller
        // can keep a reference.
        return replace(activity, createPostsListFragment(menuElement, null, currentIssue, postId, true));
    }

    /**
     * An animated opening is a step the user took, so back returns to the issues; otherwise the
     * list takes the issues' place.
     */
    public void showPostsListFragment(BaseActivity activity, Issue issue, MenuElement menuElement, boolean animated) {
        // Fixes postId at 0, currentIssue at false and the header on, so only the issue and the
        // menu element vary.
        PostsListFragment fragment = createPostsListFragment(menuElement, issue, false, 0L, true);
        if (animated) {
            push(activity, fragment);
        } else {
            replace(activity, fragment);
        }
    }

    public BaseFragment replaceIssuesListFragment(BaseActivity activity, MenuElement menuElement) {
        // Only the menu element is passed, and the fragment reads it under MENU_ELEMENT_KEY.
        IssueMListFragment fragment = new IssueMListFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(IssueMListFragment.MENU_ELEMENT_KEY, menuElement);
        fragment.setArguments(arguments);
        return replace(activity, fragment);
    }

    public BaseFragment replaceTabsContainerFragment(BaseActivity activity, MenuElement menuElement, ArrayList<MenuItem> menuItems) {
        // menuItems is an ArrayList, so putSerializable can take it as is.
        TabsContainerFragment fragment = new TabsContainerFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(TabsContainerFragment.MENU_ELEMENT_EXTRA, menuElement);
        arguments.putSerializable(TabsContainerFragment.MENU_ITEMS_EXTRA, menuItems);
        fragment.setArguments(arguments);
        return replace(activity, fragment);
    }

    public void replaceDetailsFragment(BaseActivity activity, long postId, boolean isPost) {
        // isPost is stored under PASS_FROM_MENU, with no URL, no subscribe button and no back
        // button.
        replace(activity, createPostDetailsIncludingAdFragment(postId, null, isPost, false, false));
    }

    public void replaceDetailsFragmentWithSubscriptionButton(BaseActivity activity, long postId) {
        // Defaults isPost to false.
        replaceDetailsFragmentWithSubscriptionButton(activity, postId, false);
    }

    public void replaceDetailsFragmentWithSubscriptionButton(BaseActivity activity, long postId, boolean isPost) {
        // Same fragment as replaceDetailsFragment, but with the subscribe button turned on.
        replace(activity, createPostDetailsIncludingAdFragment(postId, null, isPost, true, false));
    }

    public void replaceDetailsFragment(BaseActivity activity, String postUrl) {
        // Looks the post up by URL: postId is 0, the URL is set and the back button is shown.
        replace(activity, createPostDetailsIncludingAdFragment(0L, postUrl, false, false, true));
    }

    /**
     * Always writes every key, so a null postUrl is stored as null and postId 0 stands for no id.
     */
    private PostDetailsIncludingAdFragment createPostDetailsIncludingAdFragment(long postId, String postUrl, boolean passedFromMenu, boolean showSubscribeButton, boolean showBackButton) {
        PostDetailsIncludingAdFragment fragment = new PostDetailsIncludingAdFragment();
        Bundle arguments = new Bundle();
        arguments.putLong(DetailsFragment.POST_ID_KEY, postId);
        arguments.putString(DetailsFragment.POST_URL_KEY, postUrl);
        arguments.putBoolean(DetailsFragment.PASS_FROM_MENU, passedFromMenu);
        arguments.putBoolean(DetailsFragment.SHOW_SUBSCRIBE_BUTTON, showSubscribeButton);
        arguments.putBoolean(DetailsFragment.SHOW_BACK_BUTTON_KEY, showBackButton);
        fragment.setArguments(arguments);
        return fragment;
    }

    public void pushDetailsFragment(BaseActivity activity, long postId) {
        // Pushes a plain DetailsFragment rather than the ad variant, marked as a single post with
        // header and back button shown; it sets no URL or PASS_FROM_MENU keys.
        DetailsFragment fragment = new DetailsFragment();
        Bundle arguments = new Bundle();
        arguments.putLong(DetailsFragment.POST_ID_KEY, postId);
        arguments.putBoolean(DetailsFragment.POST_SINGLE_POST_KEY, true);
        arguments.putBoolean(DetailsFragment.SHOW_HEADER_KEY, true);
        arguments.putBoolean(DetailsFragment.SHOW_BACK_BUTTON_KEY, true);
        fragment.setArguments(arguments);
        push(activity, fragment);
    }

    public void pushDetailsGalleryFragment(BaseActivity activity, Post post, Issue issue) {
        // Passes the post and issue objects whole, as Serializable arguments, instead of ids.
        PostsDetailsGalleryFragment fragment = new PostsDetailsGalleryFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(DetailsFragment.POST_KEY, post);
        arguments.putSerializable(DetailsFragment.ISSUE_KEY, issue);
        fragment.setArguments(arguments);
        push(activity, fragment);
    }

    public void openWebViewFragment(BaseActivity activity, String url) {
        // Defaults to no back button, which replaces the current content.
        openWebViewFragment(activity, url, false);
    }

    /**
     * With a back button the page goes on the back stack; without one it replaces the content.
     */
    public void openWebViewFragment(BaseActivity activity, String url, boolean showBackButton) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle arguments = new Bundle();
        arguments.putString(WebViewFragment.URL_TO_LOAD, url);
        arguments.putBoolean(WebViewFragment.SHOW_BACK_BUTTON, showBackButton);
        fragment.setArguments(arguments);
        if (showBackButton) {
            push(activity, fragment);
        } else {
            replace(activity, fragment);
        }
    }

    public BaseFragment replacePdfFragment(BaseActivity activity, String url) {
        ShowPdfWithoutWebViewFragment fragment = new ShowPdfWithoutWebViewFragment();
        Bundle arguments = new Bundle();
        // The URL goes under ShowPdfActivity's key, so this fragment and that activity read the
        // same key.
        arguments.putString(ShowPdfActivity.URL_KEY, url);
        fragment.setArguments(arguments);
        return replace(activity, fragment);
    }

    public void pushSettingsFragment(BaseActivity activity) {
        // The target flag is read on each call, so this always follows the current target.
        if (Target.getTarget().isUseDKAuthorizationSystem()) {
            push(activity, new DKSettingsFragment());
        } else {
            push(activity, new SettingsFragment());
        }
    }

    public void pushSubscriptionFragment(BaseActivity activity) {
        // Both subscription methods use the factory, so the target picks the fragment class and
        // only push or replace differs.
        push(activity, SubscriptionFragmentFactory.createSubscriptionFragment());
    }

    public void replaceSubscriptionFragment(BaseActivity activity) {
        replace(activity, SubscriptionFragmentFactory.createSubscriptionFragment());
    }

    /**
     * DK login gets its own activity: on success it closes its screen by a back press before it
     * shows its toast, which a fragment popped off this activity's back stack could not do.
     */
    public void pushLoginFragment(BaseActivity activity) {
        if (Target.getTarget().isUseDKAuthorizationSystem()) {
            openLoginActivity(activity);
            return;
        }
        // Non-DK targets reach this point, so createLoginFragment skips its DK branch and returns
        // the username or plain login fragment.
        push(activity, createLoginFragment());
    }

    public void replaceLoginFragment(BaseActivity activity) {
        // Has no early return, so a DK target gets DKLoginFragment in place here instead of the
        // separate activity.
        replace(activity, createLoginFragment());
    }

    private BaseFragment createLoginFragment() {
        // Order matters: the DK flag wins over username login, and a target with neither gets
        // LoginFragment.
        if (Target.getTarget().isUseDKAuthorizationSystem()) {
            return new DKLoginFragment();
        } else if (Target.getTarget().isLoginWithUsernameSupported()) {
            return new LoginUsernameFragment();
        }
        return new LoginFragment();
    }

    /**
     * This and the next two replace with no target check, unlike the push methods.
     */
    public void replaceDKLoginFragment(BaseActivity activity) {
        replace(activity, new DKLoginFragment());
    }

    public void replaceDKMyAccountFragment(BaseActivity activity) {
        replace(activity, new DKMyAccountFragment());
    }

    public void replaceDKWebAccessFragment(BaseActivity activity) {
        replace(activity, new DKWebAccessFragment());
    }

    public void pushWebAccessFragment(BaseActivity activity, boolean fromSubscription) {
        // DK targets start a separate activity and ignore fromSubscription.
        if (Target.getTarget().isUseDKAuthorizationSystem()) {
            activity.startActivity(new Intent(activity, DKWebAccessActivity.class));
            return;
        }
        WebAccessFragment fragment = new WebAccessFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean(WebAccessFragment.FROM_SUBSCRIPTION_KEY, fromSubscription);
        fragment.setArguments(arguments);
        push(activity, fragment);
    }

    /**
     * Returns the same fragment it was given so callers can keep it, and leaves the swap itself to
     * BaseActivity.replaceIn.
     */
    private BaseFragment replace(BaseActivity activity, BaseFragment fragment) {
        activity.replaceIn(fragment, activity.getContentHolderId());
        return fragment;
    }

    /**
     * Adds the fragment on top instead of swapping it in, so back pops to what was shown before.
     */
    private BaseFragment push(BaseActivity activity, BaseFragment fragment) {
        activity.addToBackStack(fragment, activity.getContentHolderId());
        return fragment;
    }
}
