/*
 * Declares the application-wide Dagger component: one void inject method per class whose @Inject
 * fields are filled from RepositoryModule, ServiceModule, AndroidModule and ImageCacheModule.
 * DaggerAppComponent implements it and DiComponentInitializer builds it. Callers pass an existing
 * object to the matching method, as PushRegistrationService does with itself in onStartCommand.
 * Any object that Dagger does not construct gets its fields only through such a call.
 * PostsRepository has no method here; DaoComponent, built separately with DaoModule, fills it.
 */
package com.ixrania.core.di.component;

import com.ixrania.api.requests.ImageLoader;
import com.ixrania.api.requests.ad.GetAdRequest;
import com.ixrania.api.requests.authorization.dk.DKGetUserRequest;
import com.ixrania.api.requests.authorization.dk.DKGetUserTokenRequest;
import com.ixrania.api.requests.authorization.dk.DKLoginRequest;
import com.ixrania.api.requests.authorization.dk.DKLogoutRequest;
import com.ixrania.api.requests.authorization.dk.DKPasswordChangeRequest;
import com.ixrania.api.requests.authorization.dk.DKPasswordResetRequest;
import com.ixrania.api.requests.authorization.dk.DKUpdateUserRequest;
import com.ixrania.api.requests.authorization.dk.RegisterUserRequest;
import com.ixrania.api.requests.authorize.LoginMDWithUsernameRequest;
import com.ixrania.api.requests.authorize.LoginWithUsernameRequest;
import com.ixrania.api.requests.authorize.LogoutGetRequest;
import com.ixrania.api.requests.authorize.LogoutPostRequest;
import com.ixrania.api.requests.authorize.PostAuthorizeDeviceRequest;
import com.ixrania.api.requests.comments.GetCommentsRequest;
import com.ixrania.api.requests.comments.GetCommentsWithReplyRequest;
import com.ixrania.api.requests.comments.LikeCommentRequest;
import com.ixrania.api.requests.comments.PostCommentRequest;
import com.ixrania.api.requests.comments.PostCommentWithReplyRequest;
import com.ixrania.api.requests.content.GetArticleRequest;
import com.ixrania.api.requests.content.GetContentListRequest;
import com.ixrania.api.requests.content.PrepareContentRequest;
import com.ixrania.api.requests.css.GetCssStyleRequest;
import com.ixrania.api.requests.device_check.VerifyDeviceRequest;
import com.ixrania.api.requests.issuem.GetIssueRequest;
import com.ixrania.api.requests.issuem.GetIssuesRequest;
import com.ixrania.api.requests.js.GetExternalJSRequest;
import com.ixrania.api.requests.menu.GetMenuRequest;
import com.ixrania.api.requests.offline.OfflineModeRequest;
import com.ixrania.api.requests.offline.PushPostsRequest;
import com.ixrania.api.requests.options.GetOptionsRequest;
import com.ixrania.api.requests.push.GetPushCategoriesRequest;
import com.ixrania.api.requests.push.RegisterPushRequest;
import com.ixrania.api.requests.push.SavePushCategoriesRequest;
import com.ixrania.api.requests.subscription.CreateSubscriptionRequest;
import com.ixrania.api.requests.subscription.GetSubscriptionRequest;
import com.ixrania.api.requests.user.CreateUserByDeviceIdRequest;
import com.ixrania.api.requests.user.GetUserRequest;
import com.ixrania.api.requests.web_access.GetWebAccessRequest;
import com.ixrania.core.components.PushRegistrationService;
import com.ixrania.core.di.module.AndroidModule;
import com.ixrania.core.di.module.ImageCacheModule;
import com.ixrania.core.di.module.RepositoryModule;
import com.ixrania.core.di.module.ServiceModule;
import com.ixrania.core.network.communication.ConnectionManagerAndroid;
import com.ixrania.core.services.SessionService;
import com.ixrania.core.services.common.AnalyticsTracker;
import com.ixrania.core.services.common.HtmlHelper;
import com.ixrania.core.services.common.IntentsHelper;
import com.ixrania.core.services.common.PreferenceHelper;
import com.ixrania.core.services.post.PostCachingTask;
import com.ixrania.core.services.post.PostsService;
import com.ixrania.core.services.subscription.SubscriptionServiceHelper;
import com.ixrania.core.services.subscription.SubscriptionServiceImpl;
import com.ixrania.core.services.subscription.SubscriptionServiceStub;
import com.ixrania.helpers.OrientationChangesHandler;
import com.ixrania.main.ConnectivityChangeReceiver;
import com.ixrania.mobile.android.ui.ShowPdfActivity;
import com.ixrania.mobile.android.ui.SoftKeyboardStateHelper;
import com.ixrania.mobile.android.ui.SplashActivity;
import com.ixrania.mobile.android.ui.ZeenActivity;
import com.ixrania.mobile.android.ui.adapters.CommentsWithReplyAdapter;
import com.ixrania.mobile.android.ui.adapters.PostsAdapter;
import com.ixrania.mobile.android.ui.base.BaseActivity;
import com.ixrania.mobile.android.ui.base.BaseFragment;
import com.ixrania.mobile.android.ui.base.BusFragment;
import com.ixrania.mobile.android.ui.dialogs.InformAboutNotificationsDialog;
import com.ixrania.mobile.android.ui.sections.author.AuthorDetailsActivity;
import com.ixrania.mobile.android.ui.sections.comments.ReplyCommentActivity;
import com.ixrania.mobile.android.ui.sections.comments.ReplyCommentFragment;
import com.ixrania.mobile.android.ui.sections.details.DetailsFragment;
import com.ixrania.mobile.android.ui.sections.details.PostDetailsIncludingAdFragment;
import com.ixrania.mobile.android.ui.sections.details.PostsDetailsGalleryFragment;
import com.ixrania.mobile.android.ui.sections.issuem.IssueMListFragment;
import com.ixrania.mobile.android.ui.sections.login.DKLoginActivity;
import com.ixrania.mobile.android.ui.sections.login.DKLoginFragment;
import com.ixrania.mobile.android.ui.sections.login.LoginActivity;
import com.ixrania.mobile.android.ui.sections.login.LoginFragment;
import com.ixrania.mobile.android.ui.sections.login.LoginUsernameFragment;
import com.ixrania.mobile.android.ui.sections.menu.ZeenMenuFragment;
import com.ixrania.mobile.android.ui.sections.pdf.ShowPdfFragment;
import com.ixrania.mobile.android.ui.sections.pdf.ShowPdfWithoutWebViewFragment;
import com.ixrania.mobile.android.ui.sections.photo.PhotoFragment;
import com.ixrania.mobile.android.ui.sections.photo.PhotoGalleryActivity;
import com.ixrania.mobile.android.ui.sections.post_list.PostsListFragment;
import com.ixrania.mobile.android.ui.sections.settings.DKMyAccountActivity;
import com.ixrania.mobile.android.ui.sections.settings.DKMyAccountFragment;
import com.ixrania.mobile.android.ui.sections.settings.DKSettingsFragment;
import com.ixrania.mobile.android.ui.sections.settings.PushSettingsFragment;
import com.ixrania.mobile.android.ui.sections.settings.SettingsFragment;
import com.ixrania.mobile.android.ui.sections.subscription.SubscriptionActivity;
import com.ixrania.mobile.android.ui.sections.subscription.SubscriptionFragment;
import com.ixrania.mobile.android.ui.sections.tabs.TabsContainerFragment;
import com.ixrania.mobile.android.ui.sections.web_access.DKWebAccessActivity;
import com.ixrania.mobile.android.ui.sections.web_access.DKWebAccessFragment;
import com.ixrania.mobile.android.ui.sections.web_access.WebAccessFragment;
import com.ixrania.mobile.android.ui.view_controller.comments.common.CommentsSectionViewController;
import com.ixrania.mobile.android.ui.view_controller.comments.dk.CommentsWithReplyDKSectionViewController;
import com.ixrania.mobile.android.ui.view_controller.comments.dk.LikeCommentWithReplyDKViewController;
import com.ixrania.mobile.android.ui.view_controller.comments.dk.PostCommentWithReplyDKViewController;
import com.ixrania.mobile.android.ui.view_controller.comments.with_replies.CommentsWithReplySectionViewController;
import com.ixrania.mobile.android.ui.view_controller.comments.with_replies.PostCommentWithReplyViewController;
import com.ixrania.mobile.android.ui.views.ArticleCollapsableSection;
import com.ixrania.mobile.android.ui.views.ZeenAdView;
import com.ixrania.mobile.android.ui.web.WebViewFragment;
import com.ixrania.policy.CommentsBehviourPolicy;
import com.ixrania.push.GcmIntentService;

import dagger.Component;

import javax.inject.Singleton;

@Component(modules = {RepositoryModule.class, ServiceModule.class, AndroidModule.class, ImageCacheModule.class})
@Singleton
public interface AppComponent
{

    // Managers
    void inject(ImageLoader imageLoader);

    // Api initializers
    void inject(GetAdRequest utility);

    // A request made with new, as PushRegistrationService makes RegisterPushRequest, is unknown to
    // Dagger, so its @Inject fields stay null until it is passed to its overload here. The
    // parameter name utility plays no part; only the type selects the overload.
    void inject(DKGetUserRequest utility);
    void inject(DKGetUserTokenRequest utility);
    void inject(DKLoginRequest utility);
    void inject(DKLogoutRequest utility);
    void inject(DKPasswordChangeRequest utility);
    void inject(DKPasswordResetRequest utility);
    void inject(DKUpdateUserRequest utility);
    void inject(RegisterUserRequest utility);

    // Dagger injects the fields of the declared parameter type and of its superclasses, never of a
    // subclass. Each concrete class that declares its own @Inject fields therefore needs its own
    // method.
    void inject(LoginMDWithUsernameRequest utility);
    void inject(LoginWithUsernameRequest utility);
    void inject(LogoutGetRequest utility);
    void inject(LogoutPostRequest utility);
    void inject(PostAuthorizeDeviceRequest utility);

    // Declaration order and the grouping comments have no effect; any entry can move without
    // changing what gets injected.
    void inject(GetCommentsRequest utility);
    void inject(GetCommentsWithReplyRequest utility);
    void inject(LikeCommentRequest utility);
    void inject(PostCommentRequest utility);
    void inject(PostCommentWithReplyRequest utility);

    // Calling a method twice on one object is allowed and rewrites every field. Unscoped bindings
    // yield fresh objects; @Singleton bindings yield the one shared by this component.
    void inject(GetArticleRequest utility);
    void inject(GetContentListRequest utility);
    void inject(PrepareContentRequest utility);

    void inject(GetCssStyleRequest utility);
    void inject(VerifyDeviceRequest utility);
    void inject(GetIssueRequest utility);
    void inject(GetIssuesRequest utility);
    void inject(GetExternalJSRequest utility);
    void inject(GetMenuRequest utility);
    void inject(GetOptionsRequest utility);

    void inject(OfflineModeRequest utility);
    void inject(PushPostsRequest utility);

    void inject(GetPushCategoriesRequest utility);
    void inject(RegisterPushRequest utility);
    void inject(SavePushCategoriesRequest utility);

    void inject(CreateSubscriptionRequest utility);
    void inject(GetSubscriptionRequest utility);

    void inject(CreateUserByDeviceIdRequest utility);
    void inject(GetUserRequest utility);

    void inject(GetWebAccessRequest utility);

    // Service initializers
    void inject(PushRegistrationService service);

    // Common initializers
    void inject(ConnectionManagerAndroid connectionManagerAndroid);
    // Dagger performs no field injection on an object returned by a module provide method. If
    // these helpers come from one, their own fields depend on someone calling these methods on
    // them.
    void inject(SessionService sessionService);
    void inject(AnalyticsTracker analyticsTracker);
    void inject(HtmlHelper htmlHelper);
    void inject(IntentsHelper intentsHelper);
    void inject(PreferenceHelper preferenceHelper);

    void inject(PostCachingTask postCachingTask);
    void inject(PostsService postsService);

    // The two subscription service types are separate classes, so each has its own entry;
    // injecting either through a shared supertype would leave its own fields unset.
    void inject(SubscriptionServiceHelper subscriptionServiceHelper);
    void inject(SubscriptionServiceImpl subscriptionService);
    void inject(SubscriptionServiceStub subscriptionServiceStub);

    void inject(OrientationChangesHandler orientationChangesHandler);

    // Instances that Android creates rather than the app, such as services and receivers, can only
    // be filled through these methods, and only after the call. PushRegistrationService calls its
    // method at the top of onStartCommand, before any field is read.
    void inject(ConnectivityChangeReceiver connectivityChangeReceiver);

    // Activity initializers
    void inject(ShowPdfActivity showPdfActivity);
    // An activity must call its own overload before reading any injected field, passing itself
    // typed as its concrete class.
    void inject(SoftKeyboardStateHelper softKeyboardStateHelper);
    void inject(SplashActivity splashActivity);
    void inject(ZeenActivity zeenActivity);

    // Adapter initializers
    void inject(CommentsWithReplyAdapter commentsWithReplyAdapter);
    void inject(PostsAdapter postsAdapter);
    // Removing a subclass's entry does not always break the build. A call on that subclass
    // silently binds to a listed superclass overload such as this one, filling only the superclass
    // fields and leaving the subclass's own fields null.
    void inject(BaseActivity baseActivity);
    void inject(BaseFragment baseFragment);
    void inject(BusFragment baseFragment);

    // Dialogs initializers
    void inject(InformAboutNotificationsDialog informAboutNotificationsDialog);

    // Section activity initializers
    void inject(AuthorDetailsActivity authorDetailsActivity);
    void inject(ReplyCommentActivity replyCommentActivity);

    // Section fragment initializers
    void inject(ReplyCommentFragment replyCommentFragment);
    // A fragment re-created by the system is a new object whose fields start null, so it needs the
    // call again; earlier injection does not carry over.
    void inject(DetailsFragment detailsFragment);
    void inject(PostDetailsIncludingAdFragment postDetailsFragment);
    void inject(PostsDetailsGalleryFragment postsDetailsFragment);
    void inject(IssueMListFragment issueMListFragment);
    void inject(DKLoginActivity dkLoginActivity);
    void inject(DKLoginFragment dkLoginFragment);
    void inject(LoginActivity loginActivity);
    void inject(LoginFragment loginFragment);
    void inject(LoginUsernameFragment loginUsernameFragment);
    void inject(ZeenMenuFragment zeenMenuFragment);
    void inject(ShowPdfFragment showPdfFragment);
    void inject(ShowPdfWithoutWebViewFragment showPdfWithoutWebViewFragment);
    void inject(PhotoFragment photoFragment);
    void inject(PhotoGalleryActivity photoGalleryActivity);
    void inject(PostsListFragment postsListFragment);
    void inject(DKMyAccountActivity dkMyAccountActivity);
    void inject(DKMyAccountFragment dkMyAccountFragment);
    void inject(DKSettingsFragment dkSettingsFragment);
    void inject(PushSettingsFragment pushSettingsFragment);
    void inject(SettingsFragment settingsFragment);
    void inject(SubscriptionActivity subscriptionActivity);
    void inject(SubscriptionFragment subscriptionFragment);
    void inject(TabsContainerFragment tabsContainerFragment);
    void inject(DKWebAccessActivity dkWebAccessActivity);
    void inject(DKWebAccessFragment dkWebAccessFragment);
    void inject(WebAccessFragment webAccessFragment);

    // View Controller initializers
    void inject(CommentsSectionViewController commentsSectionViewController);
    // View controllers are created by application code, so the same rule holds: call this before
    // the first use of any injected field.
    void inject(CommentsWithReplyDKSectionViewController commentsWithReplyDKSectionViewController);
    void inject(LikeCommentWithReplyDKViewController likeCommentWithReplyDKViewController);
    void inject(PostCommentWithReplyDKViewController postCommentWithReplyDKViewController);
    void inject(CommentsWithReplySectionViewController commentsWithReplySectionViewController);
    void inject(PostCommentWithReplyViewController postCommentWithReplyViewController);

    // Views
    void inject(ArticleCollapsableSection articleCollapsableSection);
    // A view built by the framework's constructors gets no injection on its own. It must call this
    // itself, and any field read before that call is null.
    void inject(ZeenAdView zeenAdView);

    // Web helper
    void inject(WebViewFragment webViewFragment);

    // Policy initializers
    void inject(CommentsBehviourPolicy commentsBehviourPolicy);

    // Push service
    void inject(GcmIntentService gcmIntentService);

}
