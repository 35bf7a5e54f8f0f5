/*
 * Builds and holds the object graph that fills injected members of the app's activities,
 * fragments, views, services and API request objects. Builder collects up to four modules,
 * creating any that were not supplied, and the private constructor runs initialize and then
 * initialize2. These assign provider fields, most wrapped in DoubleCheck so one component hands
 * out a single instance of each, and members-injector fields that capture those providers. Each
 * inject overload passes its argument to the matching injector, which writes the injected members
 * from the captured providers. Fields are read at capture time, so a provider must be assigned
 * before any injector built from it.
 */
package com.ixrania.core.di.component;

import com.ixrania.api.Api;
import com.ixrania.api.requests.ImageLoader;
import com.ixrania.api.requests.ImageLoader_MembersInjector;
import com.ixrania.api.requests.ad.GetAdRequest;
import com.ixrania.api.requests.ad.GetAdRequest_MembersInjector;
import com.ixrania.api.requests.authorization.dk.DKGetUserRequest;
import com.ixrania.api.requests.authorization.dk.DKGetUserRequest_MembersInjector;
import com.ixrania.api.requests.authorization.dk.DKGetUserTokenRequest;
import com.ixrania.api.requests.authorization.dk.DKGetUserTokenRequest_MembersInjector;
import com.ixrania.api.requests.authorization.dk.DKLoginRequest;
import com.ixrania.api.requests.authorization.dk.DKLoginRequest_MembersInjector;
import com.ixrania.api.requests.authorization.dk.DKLogoutRequest;
import com.ixrania.api.requests.authorization.dk.DKLogoutRequest_MembersInjector;
import com.ixrania.api.requests.authorization.dk.DKPasswordChangeRequest;
import com.ixrania.api.requests.authorization.dk.DKPasswordChangeRequest_MembersInjector;
import com.ixrania.api.requests.authorization.dk.DKPasswordResetRequest;
import com.ixrania.api.requests.authorization.dk.DKPasswordResetRequest_MembersInjector;
import com.ixrania.api.requests.authorization.dk.DKUpdateUserRequest;
import com.ixrania.api.requests.authorization.dk.DKUpdateUserRequest_MembersInjector;
import com.ixrania.api.requests.authorization.dk.RegisterUserRequest;
import com.ixrania.api.requests.authorization.dk.RegisterUserRequest_MembersInjector;
import com.ixrania.api.requests.authorize.LoginMDWithUsernameRequest;
import com.ixrania.api.requests.authorize.LoginMDWithUsernameRequest_MembersInjector;
import com.ixrania.api.requests.authorize.LoginWithUsernameRequest;
import com.ixrania.api.requests.authorize.LoginWithUsernameRequest_MembersInjector;
import com.ixrania.api.requests.authorize.LogoutGetRequest;
import com.ixrania.api.requests.authorize.LogoutGetRequest_MembersInjector;
import com.ixrania.api.requests.authorize.LogoutPostRequest;
import com.ixrania.api.requests.authorize.LogoutPostRequest_MembersInjector;
import com.ixrania.api.requests.authorize.PostAuthorizeDeviceRequest;
import com.ixrania.api.requests.authorize.PostAuthorizeDeviceRequest_MembersInjector;
import com.ixrania.api.requests.comments.GetCommentsRequest;
import com.ixrania.api.requests.comments.GetCommentsRequest_MembersInjector;
import com.ixrania.api.requests.comments.GetCommentsWithReplyRequest;
import com.ixrania.api.requests.comments.GetCommentsWithReplyRequest_MembersInjector;
import com.ixrania.api.requests.comments.LikeCommentRequest;
import com.ixrania.api.requests.comments.LikeCommentRequest_MembersInjector;
import com.ixrania.api.requests.comments.PostCommentRequest;
import com.ixrania.api.requests.comments.PostCommentRequest_MembersInjector;
import com.ixrania.api.requests.comments.PostCommentWithReplyRequest;
import com.ixrania.api.requests.comments.PostCommentWithReplyRequest_MembersInjector;
import com.ixrania.api.requests.content.GetArticleRequest;
import com.ixrania.api.requests.content.GetArticleRequest_MembersInjector;
import com.ixrania.api.requests.content.GetContentListRequest;
import com.ixrania.api.requests.content.GetContentListRequest_MembersInjector;
import com.ixrania.api.requests.content.PrepareContentRequest;
import com.ixrania.api.requests.content.PrepareContentRequest_MembersInjector;
import com.ixrania.api.requests.css.GetCssStyleRequest;
import com.ixrania.api.requests.css.GetCssStyleRequest_MembersInjector;
import com.ixrania.api.requests.device_check.VerifyDeviceRequest;
import com.ixrania.api.requests.device_check.VerifyDeviceRequest_MembersInjector;
import com.ixrania.api.requests.issuem.GetIssueRequest;
import com.ixrania.api.requests.issuem.GetIssueRequest_MembersInjector;
import com.ixrania.api.requests.issuem.GetIssuesRequest;
import com.ixrania.api.requests.issuem.GetIssuesRequest_MembersInjector;
import com.ixrania.api.requests.js.GetExternalJSRequest;
import com.ixrania.api.requests.js.GetExternalJSRequest_MembersInjector;
import com.ixrania.api.requests.menu.GetMenuRequest;
import com.ixrania.api.requests.menu.GetMenuRequest_MembersInjector;
import com.ixrania.api.requests.offline.OfflineModeRequest;
import com.ixrania.api.requests.offline.OfflineModeRequest_MembersInjector;
import com.ixrania.api.requests.offline.PushPostsRequest;
import com.ixrania.api.requests.offline.PushPostsRequest_MembersInjector;
import com.ixrania.api.requests.options.GetOptionsRequest;
import com.ixrania.api.requests.options.GetOptionsRequest_MembersInjector;
import com.ixrania.api.requests.push.GetPushCategoriesRequest;
import com.ixrania.api.requests.push.GetPushCategoriesRequest_MembersInjector;
import com.ixrania.api.requests.push.RegisterPushRequest;
import com.ixrania.api.requests.push.RegisterPushRequest_MembersInjector;
import com.ixrania.api.requests.push.SavePushCategoriesRequest;
import com.ixrania.api.requests.push.SavePushCategoriesRequest_MembersInjector;
import com.ixrania.api.requests.subscription.CreateSubscriptionRequest;
import com.ixrania.api.requests.subscription.CreateSubscriptionRequest_MembersInjector;
import com.ixrania.api.requests.subscription.GetSubscriptionRequest;
import com.ixrania.api.requests.subscription.GetSubscriptionRequest_MembersInjector;
import com.ixrania.api.requests.user.CreateUserByDeviceIdRequest;
import com.ixrania.api.requests.user.CreateUserByDeviceIdRequest_MembersInjector;
import com.ixrania.api.requests.user.GetUserRequest;
import com.ixrania.api.requests.user.GetUserRequest_MembersInjector;
import com.ixrania.api.requests.web_access.GetWebAccessRequest;
import com.ixrania.api.requests.web_access.GetWebAccessRequest_MembersInjector;
import com.ixrania.core.ZeenBus;
import com.ixrania.core.components.PushRegistrationService;
import com.ixrania.core.components.PushRegistrationService_MembersInjector;
import com.ixrania.core.di.module.AndroidModule;
import com.ixrania.core.di.module.AndroidModule_ProvideAdCacheFactory;
import com.ixrania.core.di.module.AndroidModule_ProvideAnalyticsTrackerFactory;
import com.ixrania.core.di.module.AndroidModule_ProvideConnectionManagerFactory;
import com.ixrania.core.di.module.AndroidModule_ProvideEncryptorFactory;
import com.ixrania.core.di.module.AndroidModule_ProvideIntentsHelperFactory;
import com.ixrania.core.di.module.AndroidModule_ProvideRemoteHostReachabilityCheckerFactory;
import com.ixrania.core.di.module.AndroidModule_ProvideResourcesHelperFactory;
import com.ixrania.core.di.module.AndroidModule_ProvideZeenBusFactory;
import com.ixrania.core.di.module.ImageCacheModule;
import com.ixrania.core.di.module.ImageCacheModule_ProvideImagesCacheFactory;
import com.ixrania.core.di.module.RepositoryModule;
import com.ixrania.core.di.module.RepositoryModule_ProvidePostsRepositoryFactory;
import com.ixrania.core.di.module.RepositoryModule_ProvideUserDaoFactory;
import com.ixrania.core.di.module.ServiceModule;
import com.ixrania.core.di.module.ServiceModule_ProvideApiFactory;
import com.ixrania.core.di.module.ServiceModule_ProvideArticleCachingQueueFactory;
import com.ixrania.core.di.module.ServiceModule_ProvideCommentsBehviourPolicyFactory;
import com.ixrania.core.di.module.ServiceModule_ProvideHtmlHelperFactory;
import com.ixrania.core.di.module.ServiceModule_ProvidePostsServiceFactory;
import com.ixrania.core.di.module.ServiceModule_ProvidePreferenceHelperFactory;
import com.ixrania.core.di.module.ServiceModule_ProvideSessionServiceFactory;
import com.ixrania.core.di.module.ServiceModule_ProvideSubscriptionServiceFactory;
import com.ixrania.core.network.communication.ConnectionManager;
import com.ixrania.core.network.communication.ConnectionManagerAndroid;
import com.ixrania.core.network.communication.ConnectionManagerAndroid_MembersInjector;
import com.ixrania.core.network.communication.RemoteHostReachabilityChecker;
import com.ixrania.core.services.AdCache;
import com.ixrania.core.services.ImagesCache;
import com.ixrania.core.services.SessionService;
import com.ixrania.core.services.SessionService_MembersInjector;
import com.ixrania.core.services.common.AnalyticsTracker;
import com.ixrania.core.services.common.AnalyticsTracker_MembersInjector;
import com.ixrania.core.services.common.Encryptor;
import com.ixrania.core.services.common.HtmlHelper;
import com.ixrania.core.services.common.HtmlHelper_MembersInjector;
import com.ixrania.core.services.common.IntentsHelper;
import com.ixrania.core.services.common.IntentsHelper_MembersInjector;
import com.ixrania.core.services.common.PreferenceHelper;
import com.ixrania.core.services.common.PreferenceHelper_MembersInjector;
import com.ixrania.core.services.post.ArticleCachingQueue;
import com.ixrania.core.services.post.PostCachingTask;
import com.ixrania.core.services.post.PostCachingTask_MembersInjector;
import com.ixrania.core.services.post.PostsRepository;
import com.ixrania.core.services.post.PostsService;
import com.ixrania.core.services.post.PostsService_MembersInjector;
import com.ixrania.core.services.subscription.SubscriptionService;
import com.ixrania.core.services.subscription.SubscriptionServiceHelper;
import com.ixrania.core.services.subscription.SubscriptionServiceHelper_MembersInjector;
import com.ixrania.core.services.subscription.SubscriptionServiceImpl;
import com.ixrania.core.services.subscription.SubscriptionServiceImpl_MembersInjector;
import com.ixrania.core.services.subscription.SubscriptionServiceStub;
import com.ixrania.core.services.subscription.SubscriptionServiceStub_MembersInjector;
import com.ixrania.dao.UserDao;
import com.ixrania.helpers.OrientationChangesHandler;
import com.ixrania.helpers.OrientationChangesHandler_MembersInjector;
import com.ixrania.helpers.ResourcesHelper;
import com.ixrania.main.ConnectivityChangeReceiver;
import com.ixrania.main.ConnectivityChangeReceiver_MembersInjector;
import com.ixrania.mobile.android.ui.ShowPdfActivity;
import com.ixrania.mobile.android.ui.ShowPdfActivity_MembersInjector;
import com.ixrania.mobile.android.ui.SoftKeyboardStateHelper;
import com.ixrania.mobile.android.ui.SoftKeyboardStateHelper_MembersInjector;
import com.ixrania.mobile.android.ui.SplashActivity;
import com.ixrania.mobile.android.ui.SplashActivity_MembersInjector;
import com.ixrania.mobile.android.ui.ZeenActivity;
import com.ixrania.mobile.android.ui.ZeenActivity_MembersInjector;
import com.ixrania.mobile.android.ui.adapters.CommentsWithReplyAdapter;
import com.ixrania.mobile.android.ui.adapters.CommentsWithReplyAdapter_MembersInjector;
import com.ixrania.mobile.android.ui.adapters.PostsAdapter;
import com.ixrania.mobile.android.ui.adapters.PostsAdapter_MembersInjector;
import com.ixrania.mobile.android.ui.base.BaseActivity;
import com.ixrania.mobile.android.ui.base.BaseActivity_MembersInjector;
import com.ixrania.mobile.android.ui.base.BaseFragment;
import com.ixrania.mobile.android.ui.base.BaseFragment_MembersInjector;
import com.ixrania.mobile.android.ui.base.BusFragment;
import com.ixrania.mobile.android.ui.base.BusFragment_MembersInjector;
import com.ixrania.mobile.android.ui.dialogs.InformAboutNotificationsDialog;
import com.ixrania.mobile.android.ui.dialogs.InformAboutNotificationsDialog_MembersInjector;
import com.ixrania.mobile.android.ui.sections.author.AuthorDetailsActivity;
import com.ixrania.mobile.android.ui.sections.author.AuthorDetailsActivity_MembersInjector;
import com.ixrania.mobile.android.ui.sections.comments.ReplyCommentActivity;
import com.ixrania.mobile.android.ui.sections.comments.ReplyCommentActivity_MembersInjector;
import com.ixrania.mobile.android.ui.sections.comments.ReplyCommentFragment;
import com.ixrania.mobile.android.ui.sections.comments.ReplyCommentFragment_MembersInjector;
import com.ixrania.mobile.android.ui.sections.details.DetailsFragment;
import com.ixrania.mobile.android.ui.sections.details.DetailsFragment_MembersInjector;
import com.ixrania.mobile.android.ui.sections.details.PostDetailsIncludingAdFragment;
import com.ixrania.mobile.android.ui.sections.details.PostDetailsIncludingAdFragment_MembersInjector;
import com.ixrania.mobile.android.ui.sections.details.PostsDetailsGalleryFragment;
import com.ixrania.mobile.android.ui.sections.details.PostsDetailsGalleryFragment_MembersInjector;
import com.ixrania.mobile.android.ui.sections.issuem.IssueMListFragment;
import com.ixrania.mobile.android.ui.sections.issuem.IssueMListFragment_MembersInjector;
import com.ixrania.mobile.android.ui.sections.login.DKLoginActivity;
import com.ixrania.mobile.android.ui.sections.login.DKLoginActivity_MembersInjector;
import com.ixrania.mobile.android.ui.sections.login.DKLoginFragment;
import com.ixrania.mobile.android.ui.sections.login.DKLoginFragment_MembersInjector;
import com.ixrania.mobile.android.ui.sections.login.LoginActivity;
import com.ixrania.mobile.android.ui.sections.login.LoginActivity_MembersInjector;
import com.ixrania.mobile.android.ui.sections.login.LoginFragment;
import com.ixrania.mobile.android.ui.sections.login.LoginFragment_MembersInjector;
import com.ixrania.mobile.android.ui.sections.login.LoginUsernameFragment;
import com.ixrania.mobile.android.ui.sections.login.LoginUsernameFragment_MembersInjector;
import com.ixrania.mobile.android.ui.sections.menu.ZeenMenuFragment;
import com.ixrania.mobile.android.ui.sections.menu.ZeenMenuFragment_MembersInjector;
import com.ixrania.mobile.android.ui.sections.pdf.ShowPdfFragment;
import com.ixrania.mobile.android.ui.sections.pdf.ShowPdfFragment_MembersInjector;
import com.ixrania.mobile.android.ui.sections.pdf.ShowPdfWithoutWebViewFragment;
import com.ixrania.mobile.android.ui.sections.pdf.ShowPdfWithoutWebViewFragment_MembersInjector;
import com.ixrania.mobile.android.ui.sections.photo.PhotoFragment;
import com.ixrania.mobile.android.ui.sections.photo.PhotoFragment_MembersInjector;
import com.ixrania.mobile.android.ui.sections.photo.PhotoGalleryActivity;
import com.ixrania.mobile.android.ui.sections.photo.PhotoGalleryActivity_MembersInjector;
import com.ixrania.mobile.android.ui.sections.post_list.PostsListFragment;
import com.ixrania.mobile.android.ui.sections.post_list.PostsListFragment_MembersInjector;
import com.ixrania.mobile.android.ui.sections.settings.DKMyAccountActivity;
import com.ixrania.mobile.android.ui.sections.settings.DKMyAccountActivity_MembersInjector;
import com.ixrania.mobile.android.ui.sections.settings.DKMyAccountFragment;
import com.ixrania.mobile.android.ui.sections.settings.DKMyAccountFragment_MembersInjector;
import com.ixrania.mobile.android.ui.sections.settings.DKSettingsFragment;
import com.ixrania.mobile.android.ui.sections.settings.DKSettingsFragment_MembersInjector;
import com.ixrania.mobile.android.ui.sections.settings.PushSettingsFragment;
import com.ixrania.mobile.android.ui.sections.settings.PushSettingsFragment_MembersInjector;
import com.ixrania.mobile.android.ui.sections.settings.SettingsFragment;
import com.ixrania.mobile.android.ui.sections.settings.SettingsFragment_MembersInjector;
import com.ixrania.mobile.android.ui.sections.subscription.SubscriptionActivity;
import com.ixrania.mobile.android.ui.sections.subscription.SubscriptionActivity_MembersInjector;
import com.ixrania.mobile.android.ui.sections.subscription.SubscriptionFragment;
import com.ixrania.mobile.android.ui.sections.subscription.SubscriptionFragment_MembersInjector;
import com.ixrania.mobile.android.ui.sections.tabs.TabsContainerFragment;
import com.ixrania.mobile.android.ui.sections.tabs.TabsContainerFragment_MembersInjector;
import com.ixrania.mobile.android.ui.sections.web_access.DKWebAccessActivity;
import com.ixrania.mobile.android.ui.sections.web_access.DKWebAccessActivity_MembersInjector;
import com.ixrania.mobile.android.ui.sections.web_access.DKWebAccessFragment;
import com.ixrania.mobile.android.ui.sections.web_access.DKWebAccessFragment_MembersInjector;
import com.ixrania.mobile.android.ui.sections.web_access.WebAccessFragment;
import com.ixrania.mobile.android.ui.sections.web_access.WebAccessFragment_MembersInjector;
import com.ixrania.mobile.android.ui.view_controller.comments.common.CommentsSectionViewController;
import com.ixrania.mobile.android.ui.view_controller.comments.common.CommentsSectionViewController_MembersInjector;
import com.ixrania.mobile.android.ui.view_controller.comments.dk.CommentsWithReplyDKSectionViewController;
import com.ixrania.mobile.android.ui.view_controller.comments.dk.CommentsWithReplyDKSectionViewController_MembersInjector;
import com.ixrania.mobile.android.ui.view_controller.comments.dk.LikeCommentWithReplyDKViewController;
import com.ixrania.mobile.android.ui.view_controller.comments.dk.LikeCommentWithReplyDKViewController_MembersInjector;
import com.ixrania.mobile.android.ui.view_controller.comments.dk.PostCommentWithReplyDKViewController;
import com.ixrania.mobile.android.ui.view_controller.comments.dk.PostCommentWithReplyDKViewController_MembersInjector;
import com.ixrania.mobile.android.ui.view_controller.comments.with_replies.CommentsWithReplySectionViewController;
import com.ixrania.mobile.android.ui.view_controller.comments.with_replies.CommentsWithReplySectionViewController_MembersInjector;
import com.ixrania.mobile.android.ui.view_controller.comments.with_replies.PostCommentWithReplyViewController;
import com.ixrania.mobile.android.ui.view_controller.comments.with_replies.PostCommentWithReplyViewController_MembersInjector;
import com.ixrania.mobile.android.ui.views.ArticleCollapsableSection;
import com.ixrania.mobile.android.ui.views.ArticleCollapsableSection_MembersInjector;
import com.ixrania.mobile.android.ui.views.ZeenAdView;
import com.ixrania.mobile.android.ui.views.ZeenAdView_MembersInjector;
import com.ixrania.mobile.android.ui.web.WebViewFragment;
import com.ixrania.mobile.android.ui.web.WebViewFragment_MembersInjector;
import com.ixrania.policy.CommentsBehviourPolicy;
import com.ixrania.policy.CommentsBehviourPolicy_MembersInjector;
import com.ixrania.push.GcmIntentService;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements each AppComponent inject overload by delegating to one members injector built at
 * construction. Overloads are picked by the argument's static type, so a SplashActivity passed as
 * a BaseActivity goes to the BaseActivity injector and gets only the members that injector knows
 * about.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Like every field below, assigned exactly once inside initialize or initialize2 and not
   * reassigned afterwards. The component changes none of its own state after the constructor
   * returns.
   */
  private Provider<IntentsHelper> provideIntentsHelperProvider;

  /**
   * Read by more injectors than any other provider: activities, fragments, comment view
   * controllers, ZeenAdView, PreferenceHelper, IntentsHelper and several helpers. Because it is
   * memoized, all of them receive the same ZeenBus instance from one component.
   */
  private Provider<ZeenBus> provideZeenBusProvider;

  /**
   * Shared session object handed to activities, fragments, request objects, PostsService,
   * AnalyticsTracker and the subscription classes. It is created lazily, so the module method runs
   * on the first get() rather than when the component is built.
   */
  private Provider<SessionService> provideSessionServiceProvider;

  /**
   * Read by the activity injectors, ConnectivityChangeReceiver and ConnectionManagerAndroid, which
   * therefore share one checker per component.
   */
  private Provider<RemoteHostReachabilityChecker> provideRemoteHostReachabilityCheckerProvider;

  /**
   * Holds the four activity-level providers captured at creation; injectMembers writes them into
   * the BaseActivity passed to inject.
   */
  private MembersInjector<BaseActivity> baseActivityMembersInjector;

  private MembersInjector<AuthorDetailsActivity> authorDetailsActivityMembersInjector;

  private MembersInjector<DKLoginActivity> dKLoginActivityMembersInjector;

  private MembersInjector<DKMyAccountActivity> dKMyAccountActivityMembersInjector;

  private MembersInjector<DKWebAccessActivity> dKWebAccessActivityMembersInjector;

  private MembersInjector<PhotoGalleryActivity> photoGalleryActivityMembersInjector;

  private MembersInjector<ReplyCommentActivity> replyCommentActivityMembersInjector;

  private MembersInjector<SubscriptionActivity> subscriptionActivityMembersInjector;

  /**
   * Memoized PreferenceHelper, one of the most widely read providers. Its own members are filled
   * by preferenceHelperMembersInjector when an instance is passed to inject(PreferenceHelper).
   */
  private Provider<PreferenceHelper> providePreferenceHelperProvider;

  /**
   * Supplies the PostsService instance. It is separate from postsServiceMembersInjector, which
   * only fills members of a PostsService that a caller passes in.
   */
  private Provider<PostsService> providePostsServiceProvider;

  private MembersInjector<SplashActivity> splashActivityMembersInjector;

  /**
   * Memoized PostsRepository shared by ZeenActivity, several fragments, PostsService and
   * PushPostsRequest.
   */
  private Provider<PostsRepository> providePostsRepositoryProvider;

  private MembersInjector<ZeenActivity> zeenActivityMembersInjector;

  /**
   * Memoized SubscriptionService, declared by its interface type; which implementation is returned
   * depends on the module method.
   */
  private Provider<SubscriptionService> provideSubscriptionServiceProvider;

  private MembersInjector<LoginActivity> loginActivityMembersInjector;

  private MembersInjector<ShowPdfActivity> showPdfActivityMembersInjector;

  /**
   * Memoized AnalyticsTracker read by fragment injectors, SubscriptionServiceImpl and ZeenAdView.
   */
  private Provider<AnalyticsTracker> provideAnalyticsTrackerProvider;

  /**
   * Fills the five members shared by plain fragments: bus, preferences, analytics, intents and
   * session.
   */
  private MembersInjector<BaseFragment> baseFragmentMembersInjector;

  /**
   * The smallest fragment injector; it captures only the ZeenBus provider.
   */
  private MembersInjector<BusFragment> busFragmentMembersInjector;

  /**
   * Read only by the DetailsFragment injector.
   */
  private Provider<ResourcesHelper> provideResourcesHelperProvider;

  /**
   * Memoized ConnectionManager read by DetailsFragment, DKMyAccountFragment, the three login
   * fragments, PostsAdapter, PostsService and ConnectivityChangeReceiver.
   */
  private Provider<ConnectionManager> provideConnectionManagerProvider;

  private MembersInjector<DetailsFragment> detailsFragmentMembersInjector;

  private MembersInjector<PostsDetailsGalleryFragment> postsDetailsGalleryFragmentMembersInjector;

  private MembersInjector<IssueMListFragment> issueMListFragmentMembersInjector;

  private MembersInjector<ZeenMenuFragment> zeenMenuFragmentMembersInjector;

  private MembersInjector<PostsListFragment> postsListFragmentMembersInjector;

  private MembersInjector<DKWebAccessFragment> dKWebAccessFragmentMembersInjector;

  private MembersInjector<SubscriptionFragment> subscriptionFragmentMembersInjector;

  private MembersInjector<DKMyAccountFragment> dKMyAccountFragmentMembersInjector;

  private MembersInjector<DKSettingsFragment> dKSettingsFragmentMembersInjector;

  private MembersInjector<SettingsFragment> settingsFragmentMembersInjector;

  private MembersInjector<DKLoginFragment> dKLoginFragmentMembersInjector;

  private MembersInjector<LoginFragment> loginFragmentMembersInjector;

  private MembersInjector<LoginUsernameFragment> loginUsernameFragmentMembersInjector;

  private MembersInjector<WebAccessFragment> webAccessFragmentMembersInjector;

  private MembersInjector<PhotoFragment> photoFragmentMembersInjector;

  private MembersInjector<PostDetailsIncludingAdFragment> postDetailsIncludingAdFragmentMembersInjector;

  private MembersInjector<PushSettingsFragment> pushSettingsFragmentMembersInjector;

  private MembersInjector<ReplyCommentFragment> replyCommentFragmentMembersInjector;

  private MembersInjector<ShowPdfFragment> showPdfFragmentMembersInjector;

  private MembersInjector<ShowPdfWithoutWebViewFragment> showPdfWithoutWebViewFragmentMembersInjector;

  private MembersInjector<WebViewFragment> webViewFragmentMembersInjector;

  private MembersInjector<TabsContainerFragment> tabsContainerFragmentMembersInjector;

  /**
   * Captures the posts, connection and intents providers for PostsAdapter.
   */
  private MembersInjector<PostsAdapter> postsAdapterMembersInjector;

  /**
   * Memoized CommentsBehviourPolicy read by CommentsWithReplyAdapter and the comment view
   * controllers.
   */
  private Provider<CommentsBehviourPolicy> provideCommentsBehviourPolicyProvider;

  private MembersInjector<CommentsWithReplyAdapter> commentsWithReplyAdapterMembersInjector;

  private MembersInjector<ArticleCollapsableSection> articleCollapsableSectionMembersInjector;

  private MembersInjector<PushRegistrationService> pushRegistrationServiceMembersInjector;

  /**
   * Read only by the PostsService members injector.
   */
  private Provider<ArticleCachingQueue> provideArticleCachingQueueProvider;

  /**
   * Fills members of an existing PostsService; it does not create one. Instances come from
   * providePostsServiceProvider.
   */
  private MembersInjector<PostsService> postsServiceMembersInjector;

  /**
   * Not wrapped in DoubleCheck, unlike the other provider fields, so this component caches no
   * UserDao and each get() calls back into the module.
   */
  private Provider<UserDao> provideUserDaoProvider;

  private MembersInjector<SessionService> sessionServiceMembersInjector;

  /**
   * Memoized Encryptor read only by the PreferenceHelper members injector.
   */
  private Provider<Encryptor> provideEncryptorProvider;

  private MembersInjector<PreferenceHelper> preferenceHelperMembersInjector;

  private MembersInjector<AnalyticsTracker> analyticsTrackerMembersInjector;

  private MembersInjector<SubscriptionServiceImpl> subscriptionServiceImplMembersInjector;

  private MembersInjector<SubscriptionServiceStub> subscriptionServiceStubMembersInjector;

  private MembersInjector<CommentsBehviourPolicy> commentsBehviourPolicyMembersInjector;

  private MembersInjector<CommentsSectionViewController> commentsSectionViewControllerMembersInjector;

  private MembersInjector<LikeCommentWithReplyDKViewController> likeCommentWithReplyDKViewControllerMembersInjector;

  private MembersInjector<CommentsWithReplyDKSectionViewController> commentsWithReplyDKSectionViewControllerMembersInjector;

  private MembersInjector<CommentsWithReplySectionViewController> commentsWithReplySectionViewControllerMembersInjector;

  private MembersInjector<PostCommentWithReplyViewController> postCommentWithReplyViewControllerMembersInjector;

  private MembersInjector<PostCommentWithReplyDKViewController> postCommentWithReplyDKViewControllerMembersInjector;

  /**
   * Memoized AdCache shared by ZeenAdView and GetAdRequest, so ad views and ad requests built from
   * one component see the same cache.
   */
  private Provider<AdCache> provideAdCacheProvider;

  private MembersInjector<ZeenAdView> zeenAdViewMembersInjector;

  private MembersInjector<InformAboutNotificationsDialog> informAboutNotificationsDialogMembersInjector;

  private MembersInjector<SoftKeyboardStateHelper> softKeyboardStateHelperMembersInjector;

  private MembersInjector<ConnectivityChangeReceiver> connectivityChangeReceiverMembersInjector;

  private MembersInjector<OrientationChangesHandler> orientationChangesHandlerMembersInjector;

  private MembersInjector<PostCachingTask> postCachingTaskMembersInjector;

  /**
   * Fills members of a passed-in HtmlHelper. It is distinct from provideHtmlHelperProvider, which
   * supplies the instance used by PrepareContentRequest.
   */
  private MembersInjector<HtmlHelper> htmlHelperMembersInjector;

  private MembersInjector<IntentsHelper> intentsHelperMembersInjector;

  private MembersInjector<ConnectionManagerAndroid> connectionManagerAndroidMembersInjector;

  /**
   * Memoized Api read by every request injector in this component except PushPostsRequest, so
   * requests share one Api instance.
   */
  private Provider<Api> provideApiProvider;

  private MembersInjector<SavePushCategoriesRequest> savePushCategoriesRequestMembersInjector;

  /**
   * Read only by the PrepareContentRequest injector.
   */
  private Provider<HtmlHelper> provideHtmlHelperProvider;

  private MembersInjector<PrepareContentRequest> prepareContentRequestMembersInjector;

  private MembersInjector<PostCommentRequest> postCommentRequestMembersInjector;

  private MembersInjector<CreateSubscriptionRequest> createSubscriptionRequestMembersInjector;

  private MembersInjector<CreateUserByDeviceIdRequest> createUserByDeviceIdRequestMembersInjector;

  private MembersInjector<DKGetUserRequest> dKGetUserRequestMembersInjector;

  private MembersInjector<DKGetUserTokenRequest> dKGetUserTokenRequestMembersInjector;

  private MembersInjector<DKLoginRequest> dKLoginRequestMembersInjector;

  private MembersInjector<DKLogoutRequest> dKLogoutRequestMembersInjector;

  private MembersInjector<DKPasswordChangeRequest> dKPasswordChangeRequestMembersInjector;

  private MembersInjector<DKPasswordResetRequest> dKPasswordResetRequestMembersInjector;

  private MembersInjector<DKUpdateUserRequest> dKUpdateUserRequestMembersInjector;

  private MembersInjector<GetAdRequest> getAdRequestMembersInjector;

  private MembersInjector<GetArticleRequest> getArticleRequestMembersInjector;

  private MembersInjector<GetCommentsRequest> getCommentsRequestMembersInjector;

  private MembersInjector<GetCommentsWithReplyRequest> getCommentsWithReplyRequestMembersInjector;

  private MembersInjector<GetContentListRequest> getContentListRequestMembersInjector;

  private MembersInjector<GetCssStyleRequest> getCssStyleRequestMembersInjector;

  private MembersInjector<RegisterUserRequest> registerUserRequestMembersInjector;

  private MembersInjector<LoginWithUsernameRequest> loginWithUsernameRequestMembersInjector;

  private MembersInjector<LoginMDWithUsernameRequest> loginMDWithUsernameRequestMembersInjector;

  private MembersInjector<LogoutGetRequest> logoutGetRequestMembersInjector;

  private MembersInjector<LogoutPostRequest> logoutPostRequestMembersInjector;

  private MembersInjector<PostAuthorizeDeviceRequest> postAuthorizeDeviceRequestMembersInjector;

  private MembersInjector<LikeCommentRequest> likeCommentRequestMembersInjector;

  private MembersInjector<PostCommentWithReplyRequest> postCommentWithReplyRequestMembersInjector;

  private MembersInjector<VerifyDeviceRequest> verifyDeviceRequestMembersInjector;

  private MembersInjector<GetIssueRequest> getIssueRequestMembersInjector;

  private MembersInjector<GetIssuesRequest> getIssuesRequestMembersInjector;

  private MembersInjector<GetExternalJSRequest> getExternalJSRequestMembersInjector;

  private MembersInjector<GetMenuRequest> getMenuRequestMembersInjector;

  private MembersInjector<OfflineModeRequest> offlineModeRequestMembersInjector;

  private MembersInjector<GetOptionsRequest> getOptionsRequestMembersInjector;

  private MembersInjector<GetPushCategoriesRequest> getPushCategoriesRequestMembersInjector;

  private MembersInjector<RegisterPushRequest> registerPushRequestMembersInjector;

  private MembersInjector<GetSubscriptionRequest> getSubscriptionRequestMembersInjector;

  private MembersInjector<GetUserRequest> getUserRequestMembersInjector;

  private MembersInjector<GetWebAccessRequest> getWebAccessRequestMembersInjector;

  /**
   * The only provider created in initialize2; read only by the ImageLoader injector.
   */
  private Provider<ImagesCache> provideImagesCacheProvider;

  private MembersInjector<ImageLoader> imageLoaderMembersInjector;

  private MembersInjector<SubscriptionServiceHelper> subscriptionServiceHelperMembersInjector;

  /**
   * The only request injector that captures PostsRepository instead of Api.
   */
  private MembersInjector<PushPostsRequest> pushPostsRequestMembersInjector;

  /**
   * Private, so a component can only be made through Builder.build, which ensures all four modules
   * are non-null before this runs.
   */
  private DaggerAppComponent(Builder builder) {

    // Assigns the providers and the injectors up to LoginWithUsernameRequest; initialize2 depends
    // on fields set here, such as provideApiProvider.
    initialize(builder);

    // Must run second, because its injectors read provideApiProvider,
    // provideSessionServiceProvider, providePreferenceHelperProvider and
    // providePostsRepositoryProvider, which are assigned in initialize. Reversing the calls would
    // capture null providers.
    initialize2(builder);
  }

  /**
   * Returns a fresh Builder; each one leads to its own component and its own set of memoized
   * instances.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Equivalent to building with no modules set, so all four modules come from their no-argument
   * constructors.
   */
  public static AppComponent create() {
    return builder().build();
  }

  /**
   * Assignment order inside this method is load-bearing: each create call reads provider fields at
   * that moment, so a provider field must be assigned above every injector or provider that takes
   * it.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // DoubleCheck.provider defers to the factory on the first get() and returns that same object
    // afterwards, using locking so racing first calls still end with one instance. Nothing is
    // created at this line.
    this.provideIntentsHelperProvider =
        DoubleCheck.provider(
            AndroidModule_ProvideIntentsHelperFactory.create(builder.androidModule));

    // Wraps the module's bus factory. Two components built from separate builders would each hold
    // their own bus, so events posted on one are not seen by objects injected from the other.
    this.provideZeenBusProvider =
        DoubleCheck.provider(AndroidModule_ProvideZeenBusFactory.create(builder.androidModule));

    // Session service memoization; the factory captures builder.serviceModule as it is now, so
    // later Builder setter calls do not change this component.
    this.provideSessionServiceProvider =
        DoubleCheck.provider(
            ServiceModule_ProvideSessionServiceFactory.create(builder.serviceModule));

    // Assigned before the activity injectors below, which all capture it.
    this.provideRemoteHostReachabilityCheckerProvider =
        DoubleCheck.provider(
            AndroidModule_ProvideRemoteHostReachabilityCheckerFactory.create(
                builder.androidModule));

    // The four providers captured here are the base set for activities. The create signature fixes
    // the argument order, and because the provider types differ, a swap fails to compile rather
    // than misassigning.
    this.baseActivityMembersInjector =
        BaseActivity_MembersInjector.create(
            provideIntentsHelperProvider,
            provideZeenBusProvider,
            provideSessionServiceProvider,
            provideRemoteHostReachabilityCheckerProvider);

    // This injector and the next six capture exactly the same four providers as the BaseActivity
    // injector, which shows the activity types declare no further injected members of their own.
    this.authorDetailsActivityMembersInjector =
        AuthorDetailsActivity_MembersInjector.create(
            provideIntentsHelperProvider,
            provideZeenBusProvider,
            provideSessionServiceProvider,
            provideRemoteHostReachabilityCheckerProvider);

    this.dKLoginActivityMembersInjector =
        DKLoginActivity_MembersInjector.create(
            provideIntentsHelperProvider,
            provideZeenBusProvider,
            provideSessionServiceProvider,
            provideRemoteHostReachabilityCheckerProvider);

    this.dKMyAccountActivityMembersInjector =
        DKMyAccountActivity_MembersInjector.create(
            provideIntentsHelperProvider,
            provideZeenBusProvider,
            provideSessionServiceProvider,
            provideRemoteHostReachabilityCheckerProvider);

    this.dKWebAccessActivityMembersInjector =
        DKWebAccessActivity_MembersInjector.create(
            provideIntentsHelperProvider,
            provideZeenBusProvider,
            provideSessionServiceProvider,
            provideRemoteHostReachabilityCheckerProvider);

    this.photoGalleryActivityMembersInjector =
        PhotoGalleryActivity_MembersInjector.create(
            provideIntentsHelperProvider,
            provideZeenBusProvider,
            provideSessionServiceProvider,
            provideRemoteHostReachabilityCheckerProvider);

    this.replyCommentActivityMembersInjector =
        ReplyCommentActivity_MembersInjector.create(
            provideIntentsHelperProvider,
            provideZeenBusProvider,
            provideSessionServiceProvider,
            provideRemoteHostReachabilityCheckerProvider);

    this.subscriptionActivityMembersInjector =
        SubscriptionActivity_MembersInjector.create(
            provideIntentsHelperProvider,
            provideZeenBusProvider,
            provideSessionServiceProvider,
            provideRemoteHostReachabilityCheckerProvider);

    // Assigned here, before the SplashActivity injector, which is the first injector to read it.
    this.providePreferenceHelperProvider =
        DoubleCheck.provider(
            ServiceModule_ProvidePreferenceHelperFactory.create(builder.serviceModule));

    // Also assigned before SplashActivity, the first injector that needs posts.
    this.providePostsServiceProvider =
        DoubleCheck.provider(ServiceModule_ProvidePostsServiceFactory.create(builder.serviceModule));

    // Extends the base activity set with PreferenceHelper and PostsService; the two providers
    // above must already be set or null would be captured.
    this.splashActivityMembersInjector =
        SplashActivity_MembersInjector.create(
            provideIntentsHelperProvider,
            provideZeenBusProvider,
            provideSessionServiceProvider,
            provideRemoteHostReachabilityCheckerProvider,
            providePreferenceHelperProvider,
            providePostsServiceProvider);

    // Assigned just before ZeenActivity, the first injector to read the repository.
    this.providePostsRepositoryProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvidePostsRepositoryFactory.create(builder.repositoryModule));

    // ZeenActivity receives the base four plus posts service, posts repository and preferences,
    // the widest activity set in this method.
    this.zeenActivityMembersInjector =
        ZeenActivity_MembersInjector.create(
            provideIntentsHelperProvider,
            provideZeenBusProvider,
            provideSessionServiceProvider,
            provideRemoteHostReachabilityCheckerProvider,
            providePostsServiceProvider,
            providePostsRepositoryProvider,
            providePreferenceHelperProvider);

    // Assigned before LoginActivity and ShowPdfActivity, which add it to the base activity set.
    this.provideSubscriptionServiceProvider =
        DoubleCheck.provider(
            ServiceModule_ProvideSubscriptionServiceFactory.create(builder.serviceModule));

    // LoginActivity adds the subscription service to the four base activity providers.
    this.loginActivityMembersInjector =
        LoginActivity_MembersInjector.create(
            provideIntentsHelperProvider,
            provideZeenBusProvider,
            provideSessionServiceProvider,
            provideRemoteHostReachabilityCheckerProvider,
            provideSubscriptionServiceProvider);

    // Same extra dependency as LoginActivity: the subscription service.
    this.showPdfActivityMembersInjector =
        ShowPdfActivity_MembersInjector.create(
            provideIntentsHelperProvider,
            provideZeenBusProvider,
            provideSessionServiceProvider,
            provideRemoteHostReachabilityCheckerProvider,
            provideSubscriptionServiceProvider);

    // Assigned before BaseFragment, the first fragment injector; fragments take analytics but
    // activities in this component do not.
    this.provideAnalyticsTrackerProvider =
        DoubleCheck.provider(
            AndroidModule_ProvideAnalyticsTrackerFactory.create(builder.androidModule));

    // Base fragment set in create-signature order: bus, preferences, analytics, intents, session.
    // WebAccess, DKWebAccess, Photo, PostDetailsIncludingAd, PushSettings, ReplyComment, the two
    // PDF fragments, WebView and TabsContainer capture exactly these five.
    this.baseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(
            provideZeenBusProvider,
            providePreferenceHelperProvider,
            provideAnalyticsTrackerProvider,
            provideIntentsHelperProvider,
            provideSessionServiceProvider);

    // BusFragment takes only the bus, so it does not share BaseFragment's five-provider set.
    this.busFragmentMembersInjector = BusFragment_MembersInjector.create(provideZeenBusProvider);

    // Assigned before DetailsFragment, its single reader.
    this.provideResourcesHelperProvider =
        DoubleCheck.provider(
            AndroidModule_ProvideResourcesHelperFactory.create(builder.androidModule));

    // Assigned before DetailsFragment, the first of several injectors that read it.
    this.provideConnectionManagerProvider =
        DoubleCheck.provider(
            AndroidModule_ProvideConnectionManagerFactory.create(builder.androidModule));

    // DetailsFragment receives ten providers, the largest set here: the five base fragment
    // providers plus posts service, subscription, resources, repository and connection manager.
    this.detailsFragmentMembersInjector =
        DetailsFragment_MembersInjector.create(
            provideZeenBusProvider,
            providePreferenceHelperProvider,
            provideAnalyticsTrackerProvider,
            provideIntentsHelperProvider,
            provideSessionServiceProvider,
            providePostsServiceProvider,
            provideSubscriptionServiceProvider,
            provideResourcesHelperProvider,
            providePostsRepositoryProvider,
            provideConnectionManagerProvider);

    // Base fragment set plus posts service and repository; IssueMListFragment and
    // PostsListFragment below take the same seven.
    this.postsDetailsGalleryFragmentMembersInjector =
        PostsDetailsGalleryFragment_MembersInjector.create(
            provideZeenBusProvider,
            providePreferenceHelperProvider,
            provideAnalyticsTrackerProvider,
            provideIntentsHelperProvider,
            provideSessionServiceProvider,
            providePostsServiceProvider,
            providePostsRepositoryProvider);

    this.issueMListFragmentMembersInjector =
        IssueMListFragment_MembersInjector.create(
            provideZeenBusProvider,
            providePreferenceHelperProvider,
            provideAnalyticsTrackerProvider,
            provideIntentsHelperProvider,
            provideSessionServiceProvider,
            providePostsServiceProvider,
            providePostsRepositoryProvider);

    // Base fragment set plus subscription, repository and posts service; the last three arguments
    // come in a different order than in PostsListFragment because each injector's create signature
    // decides it.
    this.zeenMenuFragmentMembersInjector =
        ZeenMenuFragment_MembersInjector.create(
            provideZeenBusProvider,
            providePreferenceHelperProvider,
            provideAnalyticsTrackerProvider,
            provideIntentsHelperProvider,
            provideSessionServiceProvider,
            provideSubscriptionServiceProvider,
            providePostsRepositoryProvider,
            providePostsServiceProvider);

    this.postsListFragmentMembersInjector =
        PostsListFragment_MembersInjector.create(
            provideZeenBusProvider,
            providePreferenceHelperProvider,
            provideAnalyticsTrackerProvider,
            provideIntentsHelperProvider,
            provideSessionServiceProvider,
            providePostsServiceProvider,
            providePostsRepositoryProvider);

    this.dKWebAccessFragmentMembersInjector =
        DKWebAccessFragment_MembersInjector.create(
            provideZeenBusProvider,
            providePreferenceHelperProvider,
            provideAnalyticsTrackerProvider,
            provideIntentsHelperProvider,
            provideSessionServiceProvider);

    // SubscriptionFragment, DKSettingsFragment and SettingsFragment each add only the subscription
    // service to the base fragment set.
    this.subscriptionFragmentMembersInjector =
        SubscriptionFragment_MembersInjector.create(
            provideZeenBusProvider,
            providePreferenceHelperProvider,
            provideAnalyticsTrackerProvider,
            provideIntentsHelperProvider,
            provideSessionServiceProvider,
            provideSubscriptionServiceProvider);

    // Adds the connection manager, not the subscription service, to the base fragment set.
    this.dKMyAccountFragmentMembersInjector =
        DKMyAccountFragment_MembersInjector.create(
            provideZeenBusProvider,
            providePreferenceHelperProvider,
            provideAnalyticsTrackerProvider,
            provideIntentsHelperProvider,
            provideSessionServiceProvider,
            provideConnectionManagerProvider);

    this.dKSettingsFragmentMembersInjector =
        DKSettingsFragment_MembersInjector.create(
            provideZeenBusProvider,
            providePreferenceHelperProvider,
            provideAnalyticsTrackerProvider,
            provideIntentsHelperProvider,
            provideSessionServiceProvider,
            provideSubscriptionServiceProvider);

    this.settingsFragmentMembersInjector =
        SettingsFragment_MembersInjector.create(
            provideZeenBusProvider,
            providePreferenceHelperProvider,
            provideAnalyticsTrackerProvider,
            provideIntentsHelperProvider,
            provideSessionServiceProvider,
            provideSubscriptionServiceProvider);

    // DKLoginFragment, LoginFragment and LoginUsernameFragment each add the subscription service
    // and then the connection manager to the base fragment set.
    this.dKLoginFragmentMembersInjector =
        DKLoginFragment_MembersInjector.create(
            provideZeenBusProvider,
            providePreferenceHelperProvider,
            provideAnalyticsTrackerProvider,
            provideIntentsHelperProvider,
            provideSessionServiceProvider,
            provideSubscriptionServiceProvider,
            provideConnectionManagerProvider);

    this.loginFragmentMembersInjector =
        LoginFragment_MembersInjector.create(
            provideZeenBusProvider,
            providePreferenceHelperProvider,
            provideAnalyticsTrackerProvider,
            provideIntentsHelperProvider,
            provideSessionServiceProvider,
            provideSubscriptionServiceProvider,
            provideConnectionManagerProvider);

    this.loginUsernameFragmentMembersInjector =
        LoginUsernameFragment_MembersInjector.create(
            provideZeenBusProvider,
            providePreferenceHelperProvider,
            provideAnalyticsTrackerProvider,
            provideIntentsHelperProvider,
            provideSessionServiceProvider,
            provideSubscriptionServiceProvider,
            provideConnectionManagerProvider);

    // This fragment and the ten similar ones down to TabsContainerFragment take only the base
    // five.
    this.webAccessFragmentMembersInjector =
        WebAccessFragment_MembersInjector.create(
            provideZeenBusProvider,
            providePreferenceHelperProvider,
            provideAnalyticsTrackerProvider,
            provideIntentsHelperProvider,
            provideSessionServiceProvider);

    this.photoFragmentMembersInjector =
        PhotoFragment_MembersInjector.create(
            provideZeenBusProvider,
            providePreferenceHelperProvider,
            provideAnalyticsTrackerProvider,
            provideIntentsHelperProvider,
            provideSessionServiceProvider);

    this.postDetailsIncludingAdFragmentMembersInjector =
        PostDetailsIncludingAdFragment_MembersInjector.create(
            provideZeenBusProvider,
            providePreferenceHelperProvider,
            provideAnalyticsTrackerProvider,
            provideIntentsHelperProvider,
            provideSessionServiceProvider);

    this.pushSettingsFragmentMembersInjector =
        PushSettingsFragment_MembersInjector.create(
            provideZeenBusProvider,
            providePreferenceHelperProvider,
            provideAnalyticsTrackerProvider,
            provideIntentsHelperProvider,
            provideSessionServiceProvider);

    this.replyCommentFragmentMembersInjector =
        ReplyCommentFragment_MembersInjector.create(
            provideZeenBusProvider,
            providePreferenceHelperProvider,
            provideAnalyticsTrackerProvider,
            provideIntentsHelperProvider,
            provideSessionServiceProvider);

    this.showPdfFragmentMembersInjector =
        ShowPdfFragment_MembersInjector.create(
            provideZeenBusProvider,
            providePreferenceHelperProvider,
            provideAnalyticsTrackerProvider,
            provideIntentsHelperProvider,
            provideSessionServiceProvider);

    this.showPdfWithoutWebViewFragmentMembersInjector =
        ShowPdfWithoutWebViewFragment_MembersInjector.create(
            provideZeenBusProvider,
            providePreferenceHelperProvider,
            provideAnalyticsTrackerProvider,
            provideIntentsHelperProvider,
            provideSessionServiceProvider);

    this.webViewFragmentMembersInjector =
        WebViewFragment_MembersInjector.create(
            provideZeenBusProvider,
            providePreferenceHelperProvider,
            provideAnalyticsTrackerProvider,
            provideIntentsHelperProvider,
            provideSessionServiceProvider);

    this.tabsContainerFragmentMembersInjector =
        TabsContainerFragment_MembersInjector.create(
            provideZeenBusProvider,
            providePreferenceHelperProvider,
            provideAnalyticsTrackerProvider,
            provideIntentsHelperProvider,
            provideSessionServiceProvider);

    // PostsAdapter takes no bus, preferences or session, only posts service, connection manager
    // and intents.
    this.postsAdapterMembersInjector =
        PostsAdapter_MembersInjector.create(
            providePostsServiceProvider, provideConnectionManagerProvider, provideIntentsHelperProvider);

    // Assigned before CommentsWithReplyAdapter, the first injector that needs the policy.
    this.provideCommentsBehviourPolicyProvider =
        DoubleCheck.provider(
            ServiceModule_ProvideCommentsBehviourPolicyFactory.create(builder.serviceModule));

    // The adapter receives the policy alongside bus, session, intents and preferences.
    this.commentsWithReplyAdapterMembersInjector =
        CommentsWithReplyAdapter_MembersInjector.create(
            provideZeenBusProvider,
            provideSessionServiceProvider,
            provideCommentsBehviourPolicyProvider,
            provideIntentsHelperProvider,
            providePreferenceHelperProvider);

    // A view type that takes session, intents and preferences, but no bus.
    this.articleCollapsableSectionMembersInjector =
        ArticleCollapsableSection_MembersInjector.create(
            provideSessionServiceProvider,
            provideIntentsHelperProvider,
            providePreferenceHelperProvider);

    // PushRegistrationService takes preferences then session, the order set by its create
    // signature.
    this.pushRegistrationServiceMembersInjector =
        PushRegistrationService_MembersInjector.create(
            providePreferenceHelperProvider, provideSessionServiceProvider);

    // Assigned just before PostsService's injector, its single reader.
    this.provideArticleCachingQueueProvider =
        DoubleCheck.provider(
            ServiceModule_ProvideArticleCachingQueueFactory.create(builder.serviceModule));

    // Fills a passed-in PostsService with session, subscription, repository, preferences, caching
    // queue and connection manager.
    this.postsServiceMembersInjector =
        PostsService_MembersInjector.create(
            provideSessionServiceProvider,
            provideSubscriptionServiceProvider,
            providePostsRepositoryProvider,
            providePreferenceHelperProvider,
            provideArticleCachingQueueProvider,
            provideConnectionManagerProvider);

    // Left unmemoized and read only by the SessionService injector below.
    this.provideUserDaoProvider =
        RepositoryModule_ProvideUserDaoFactory.create(builder.repositoryModule);

    // SessionService members come from the unmemoized UserDao and the memoized PreferenceHelper.
    this.sessionServiceMembersInjector =
        SessionService_MembersInjector.create(provideUserDaoProvider, providePreferenceHelperProvider);

    // Memoized so the PreferenceHelper injector always hands out the same Encryptor.
    this.provideEncryptorProvider =
        DoubleCheck.provider(AndroidModule_ProvideEncryptorFactory.create(builder.androidModule));

    // PreferenceHelper members are the Encryptor and the shared bus.
    this.preferenceHelperMembersInjector =
        PreferenceHelper_MembersInjector.create(provideEncryptorProvider, provideZeenBusProvider);

    // AnalyticsTracker members are preferences and session.
    this.analyticsTrackerMembersInjector =
        AnalyticsTracker_MembersInjector.create(
            providePreferenceHelperProvider, provideSessionServiceProvider);

    // Implementation injector: session, preferences and analytics, in that order.
    this.subscriptionServiceImplMembersInjector =
        SubscriptionServiceImpl_MembersInjector.create(
            provideSessionServiceProvider,
            providePreferenceHelperProvider,
            provideAnalyticsTrackerProvider);

    // The stub variant takes preferences and session but no analytics, unlike the implementation
    // injector above.
    this.subscriptionServiceStubMembersInjector =
        SubscriptionServiceStub_MembersInjector.create(
            providePreferenceHelperProvider, provideSessionServiceProvider);

    // The policy's only injected dependency is the session.
    this.commentsBehviourPolicyMembersInjector =
        CommentsBehviourPolicy_MembersInjector.create(provideSessionServiceProvider);

    // Comment section controller: preferences, intents, policy and bus.
    this.commentsSectionViewControllerMembersInjector =
        CommentsSectionViewController_MembersInjector.create(
            providePreferenceHelperProvider,
            provideIntentsHelperProvider,
            provideCommentsBehviourPolicyProvider,
            provideZeenBusProvider);

    // The like controller depends on the policy alone.
    this.likeCommentWithReplyDKViewControllerMembersInjector =
        LikeCommentWithReplyDKViewController_MembersInjector.create(
            provideCommentsBehviourPolicyProvider);

    // The DK section controller takes preferences and bus, without the policy.
    this.commentsWithReplyDKSectionViewControllerMembersInjector =
        CommentsWithReplyDKSectionViewController_MembersInjector.create(
            providePreferenceHelperProvider, provideZeenBusProvider);

    // Same four providers as CommentsSectionViewController but in a different argument order, set
    // by this injector's create signature.
    this.commentsWithReplySectionViewControllerMembersInjector =
        CommentsWithReplySectionViewController_MembersInjector.create(
            providePreferenceHelperProvider,
            provideZeenBusProvider,
            provideCommentsBehviourPolicyProvider,
            provideIntentsHelperProvider);

    // This injector and the DK variant below capture identical providers in identical order.
    this.postCommentWithReplyViewControllerMembersInjector =
        PostCommentWithReplyViewController_MembersInjector.create(
            provideSessionServiceProvider,
            provideCommentsBehviourPolicyProvider,
            provideIntentsHelperProvider,
            provideZeenBusProvider);

    this.postCommentWithReplyDKViewControllerMembersInjector =
        PostCommentWithReplyDKViewController_MembersInjector.create(
            provideSessionServiceProvider,
            provideCommentsBehviourPolicyProvider,
            provideIntentsHelperProvider,
            provideZeenBusProvider);

    // Assigned before both of its readers, ZeenAdView here and GetAdRequest later.
    this.provideAdCacheProvider =
        DoubleCheck.provider(AndroidModule_ProvideAdCacheFactory.create(builder.androidModule));

    // The ad view receives the shared ad cache, intents, bus and analytics.
    this.zeenAdViewMembersInjector =
        ZeenAdView_MembersInjector.create(
            provideAdCacheProvider,
            provideIntentsHelperProvider,
            provideZeenBusProvider,
            provideAnalyticsTrackerProvider);

    // The dialog depends only on preferences.
    this.informAboutNotificationsDialogMembersInjector =
        InformAboutNotificationsDialog_MembersInjector.create(providePreferenceHelperProvider);

    this.softKeyboardStateHelperMembersInjector =
        SoftKeyboardStateHelper_MembersInjector.create(provideZeenBusProvider);

    // The receiver takes the connection manager and the reachability checker, both memoized.
    this.connectivityChangeReceiverMembersInjector =
        ConnectivityChangeReceiver_MembersInjector.create(
            provideConnectionManagerProvider, provideRemoteHostReachabilityCheckerProvider);

    // Like SoftKeyboardStateHelper above, this handler depends only on the bus.
    this.orientationChangesHandlerMembersInjector =
        OrientationChangesHandler_MembersInjector.create(provideZeenBusProvider);

    // PostCachingTask depends only on the session.
    this.postCachingTaskMembersInjector =
        PostCachingTask_MembersInjector.create(provideSessionServiceProvider);

    this.htmlHelperMembersInjector =
        HtmlHelper_MembersInjector.create(providePreferenceHelperProvider);

    // IntentsHelper's own members are just the bus.
    this.intentsHelperMembersInjector =
        IntentsHelper_MembersInjector.create(provideZeenBusProvider);

    // The concrete connection manager class receives the reachability checker; whether
    // provideConnectionManagerProvider returns this class depends on the module.
    this.connectionManagerAndroidMembersInjector =
        ConnectionManagerAndroid_MembersInjector.create(provideRemoteHostReachabilityCheckerProvider);

    // Assigned before every request injector, including those built in initialize2, which runs
    // after this method returns.
    this.provideApiProvider = DoubleCheck.provider(ServiceModule_ProvideApiFactory.create(builder.serviceModule));

    // Request injectors that need the user context take the session as well as the Api; those that
    // do not take only the Api.
    this.savePushCategoriesRequestMembersInjector =
        SavePushCategoriesRequest_MembersInjector.create(provideApiProvider, provideSessionServiceProvider);

    // Memoized HtmlHelper for request use, assigned just before its single reader.
    this.provideHtmlHelperProvider =
        DoubleCheck.provider(ServiceModule_ProvideHtmlHelperFactory.create(builder.serviceModule));

    // PrepareContentRequest is the only request that takes HTML and preference helpers along with
    // the Api.
    this.prepareContentRequestMembersInjector =
        PrepareContentRequest_MembersInjector.create(
            provideApiProvider, provideHtmlHelperProvider, providePreferenceHelperProvider);

    this.postCommentRequestMembersInjector =
        PostCommentRequest_MembersInjector.create(provideApiProvider, provideSessionServiceProvider);

    // Api-only request; no session is captured.
    this.createSubscriptionRequestMembersInjector =
        CreateSubscriptionRequest_MembersInjector.create(provideApiProvider);

    this.createUserByDeviceIdRequestMembersInjector =
        CreateUserByDeviceIdRequest_MembersInjector.create(provideApiProvider);

    this.dKGetUserRequestMembersInjector =
        DKGetUserRequest_MembersInjector.create(provideApiProvider, provideSessionServiceProvider);

    this.dKGetUserTokenRequestMembersInjector =
        DKGetUserTokenRequest_MembersInjector.create(provideApiProvider);

    this.dKLoginRequestMembersInjector =
        DKLoginRequest_MembersInjector.create(provideApiProvider, provideSessionServiceProvider);

    this.dKLogoutRequestMembersInjector = DKLogoutRequest_MembersInjector.create(provideApiProvider);

    this.dKPasswordChangeRequestMembersInjector =
        DKPasswordChangeRequest_MembersInjector.create(provideApiProvider, provideSessionServiceProvider);

    this.dKPasswordResetRequestMembersInjector =
        DKPasswordResetRequest_MembersInjector.create(provideApiProvider, provideSessionServiceProvider);

    this.dKUpdateUserRequestMembersInjector =
        DKUpdateUserRequest_MembersInjector.create(provideApiProvider, provideSessionServiceProvider);

    // Ad requests take the shared AdCache instead of the session, which ties them to the cache
    // ZeenAdView reads.
    this.getAdRequestMembersInjector =
        GetAdRequest_MembersInjector.create(provideApiProvider, provideAdCacheProvider);

    this.getArticleRequestMembersInjector =
        GetArticleRequest_MembersInjector.create(provideApiProvider, provideSessionServiceProvider);

    this.getCommentsRequestMembersInjector =
        GetCommentsRequest_MembersInjector.create(provideApiProvider);

    this.getCommentsWithReplyRequestMembersInjector =
        GetCommentsWithReplyRequest_MembersInjector.create(provideApiProvider, provideSessionServiceProvider);

    this.getContentListRequestMembersInjector =
        GetContentListRequest_MembersInjector.create(provideApiProvider);

    this.getCssStyleRequestMembersInjector =
        GetCssStyleRequest_MembersInjector.create(provideApiProvider);

    this.registerUserRequestMembersInjector =
        RegisterUserRequest_MembersInjector.create(provideApiProvider, provideSessionServiceProvider);

    // Last assignment in this method; the remaining request injectors continue in initialize2 with
    // the same Api provider.
    this.loginWithUsernameRequestMembersInjector =
        LoginWithUsernameRequest_MembersInjector.create(provideApiProvider);
  }

  /**
   * Continues initialize and depends on the provider fields it set; it builds one provider of its
   * own, ImagesCache, before that provider's only reader.
   */
  @SuppressWarnings("unchecked")
  private void initialize2(final Builder builder) {

    // Reads provideApiProvider, assigned in initialize, so this line relies on the constructor
    // calling initialize first.
    this.loginMDWithUsernameRequestMembersInjector =
        LoginMDWithUsernameRequest_MembersInjector.create(provideApiProvider);

    this.logoutGetRequestMembersInjector = LogoutGetRequest_MembersInjector.create(provideApiProvider);

    this.logoutPostRequestMembersInjector = LogoutPostRequest_MembersInjector.create(provideApiProvider);

    this.postAuthorizeDeviceRequestMembersInjector =
        PostAuthorizeDeviceRequest_MembersInjector.create(provideApiProvider);

    // Like and reply-posting requests take the session along with the Api.
    this.likeCommentRequestMembersInjector =
        LikeCommentRequest_MembersInjector.create(provideApiProvider, provideSessionServiceProvider);

    this.postCommentWithReplyRequestMembersInjector =
        PostCommentWithReplyRequest_MembersInjector.create(provideApiProvider, provideSessionServiceProvider);

    this.verifyDeviceRequestMembersInjector =
        VerifyDeviceRequest_MembersInjector.create(provideApiProvider);

    this.getIssueRequestMembersInjector = GetIssueRequest_MembersInjector.create(provideApiProvider);

    this.getIssuesRequestMembersInjector =
        GetIssuesRequest_MembersInjector.create(provideApiProvider);

    this.getExternalJSRequestMembersInjector =
        GetExternalJSRequest_MembersInjector.create(provideApiProvider);

    this.getMenuRequestMembersInjector = GetMenuRequest_MembersInjector.create(provideApiProvider);

    this.offlineModeRequestMembersInjector =
        OfflineModeRequest_MembersInjector.create(provideApiProvider);

    this.getOptionsRequestMembersInjector =
        GetOptionsRequest_MembersInjector.create(provideApiProvider);

    // Push category fetching takes the session; registering push below takes only the Api.
    this.getPushCategoriesRequestMembersInjector =
        GetPushCategoriesRequest_MembersInjector.create(provideApiProvider, provideSessionServiceProvider);

    this.registerPushRequestMembersInjector =
        RegisterPushRequest_MembersInjector.create(provideApiProvider);

    this.getSubscriptionRequestMembersInjector =
        GetSubscriptionRequest_MembersInjector.create(provideApiProvider);

    this.getUserRequestMembersInjector = GetUserRequest_MembersInjector.create(provideApiProvider);

    this.getWebAccessRequestMembersInjector =
        GetWebAccessRequest_MembersInjector.create(provideApiProvider);

    // Memoized images cache from the fourth module, assigned before ImageLoader.
    this.provideImagesCacheProvider =
        DoubleCheck.provider(ImageCacheModule_ProvideImagesCacheFactory.create(builder.imageCacheModule));

    // ImageLoader's only member source is the images cache.
    this.imageLoaderMembersInjector =
        ImageLoader_MembersInjector.create(provideImagesCacheProvider);

    // The subscription helper depends only on preferences.
    this.subscriptionServiceHelperMembersInjector =
        SubscriptionServiceHelper_MembersInjector.create(providePreferenceHelperProvider);

    // Last assignment; the component is fully wired once this returns.
    this.pushPostsRequestMembersInjector =
        PushPostsRequest_MembersInjector.create(providePostsRepositoryProvider);
  }

  /**
   * Fills only BaseActivity-level members; a subclass instance passed through this overload gets
   * no subclass-specific members, since the overload is chosen by static type.
   */
  @Override
  public void inject(BaseActivity baseActivity) {
    baseActivityMembersInjector.injectMembers(baseActivity);
  }

  /**
   * Delegates to an injector with the same four providers as BaseActivity's.
   */
  @Override
  public void inject(AuthorDetailsActivity authorDetailsActivity) {
    authorDetailsActivityMembersInjector.injectMembers(authorDetailsActivity);
  }

  @Override
  public void inject(DKLoginActivity dKLoginActivity) {
    dKLoginActivityMembersInjector.injectMembers(dKLoginActivity);
  }

  @Override
  public void inject(DKMyAccountActivity dKMyAccountActivity) {
    dKMyAccountActivityMembersInjector.injectMembers(dKMyAccountActivity);
  }

  @Override
  public void inject(DKWebAccessActivity dKWebAccessActivity) {
    dKWebAccessActivityMembersInjector.injectMembers(dKWebAccessActivity);
  }

  @Override
  public void inject(PhotoGalleryActivity photoGalleryActivity) {
    photoGalleryActivityMembersInjector.injectMembers(photoGalleryActivity);
  }

  @Override
  public void inject(ReplyCommentActivity replyCommentActivity) {
    replyCommentActivityMembersInjector.injectMembers(replyCommentActivity);
  }

  @Override
  public void inject(SubscriptionActivity subscriptionActivity) {
    subscriptionActivityMembersInjector.injectMembers(subscriptionActivity);
  }

  /**
   * SplashActivity receives the four base providers plus preferences and posts service.
   */
  @Override
  public void inject(SplashActivity splashActivity) {
    splashActivityMembersInjector.injectMembers(splashActivity);
  }

  /**
   * ZeenActivity receives the base providers plus posts service, repository and preferences.
   */
  @Override
  public void inject(ZeenActivity zeenActivity) {
    zeenActivityMembersInjector.injectMembers(zeenActivity);
  }

  @Override
  public void inject(LoginActivity loginActivity) {
    loginActivityMembersInjector.injectMembers(loginActivity);
  }

  @Override
  public void inject(ShowPdfActivity showPdfActivity) {
    showPdfActivityMembersInjector.injectMembers(showPdfActivity);
  }

  /**
   * Applies the five base fragment providers.
   */
  @Override
  public void inject(BaseFragment baseFragment) {
    baseFragmentMembersInjector.injectMembers(baseFragment);
  }

  /**
   * Writes only the bus into a BusFragment.
   */
  @Override
  public void inject(BusFragment busFragment) {
    busFragmentMembersInjector.injectMembers(busFragment);
  }

  /**
   * DetailsFragment gets the widest set, ten providers including resources and connection manager.
   */
  @Override
  public void inject(DetailsFragment detailsFragment) {
    detailsFragmentMembersInjector.injectMembers(detailsFragment);
  }

  @Override
  public void inject(PostsDetailsGalleryFragment postsDetailsGalleryFragment) {
    postsDetailsGalleryFragmentMembersInjector.injectMembers(postsDetailsGalleryFragment);
  }

  @Override
  public void inject(IssueMListFragment issueMListFragment) {
    issueMListFragmentMembersInjector.injectMembers(issueMListFragment);
  }

  @Override
  public void inject(ZeenMenuFragment zeenMenuFragment) {
    zeenMenuFragmentMembersInjector.injectMembers(zeenMenuFragment);
  }

  @Override
  public void inject(PostsListFragment postsListFragment) {
    postsListFragmentMembersInjector.injectMembers(postsListFragment);
  }

  @Override
  public void inject(DKWebAccessFragment dKWebAccessFragment) {
    dKWebAccessFragmentMembersInjector.injectMembers(dKWebAccessFragment);
  }

  @Override
  public void inject(SubscriptionFragment subscriptionFragment) {
    subscriptionFragmentMembersInjector.injectMembers(subscriptionFragment);
  }

  @Override
  public void inject(DKMyAccountFragment dKMyAccountFragment) {
    dKMyAccountFragmentMembersInjector.injectMembers(dKMyAccountFragment);
  }

  @Override
  public void inject(DKSettingsFragment dKSettingsFragment) {
    dKSettingsFragmentMembersInjector.injectMembers(dKSettingsFragment);
  }

  @Override
  public void inject(SettingsFragment settingsFragment) {
    settingsFragmentMembersInjector.injectMembers(settingsFragment);
  }

  @Override
  public void inject(DKLoginFragment dKLoginFragment) {
    dKLoginFragmentMembersInjector.injectMembers(dKLoginFragment);
  }

  @Override
  public void inject(LoginFragment loginFragment) {
    loginFragmentMembersInjector.injectMembers(loginFragment);
  }

  @Override
  public void inject(LoginUsernameFragment loginUsernameFragment) {
    loginUsernameFragmentMembersInjector.injectMembers(loginUsernameFragment);
  }

  @Override
  public void inject(WebAccessFragment webAccessFragment) {
    webAccessFragmentMembersInjector.injectMembers(webAccessFragment);
  }

  @Override
  public void inject(PhotoFragment photoFragment) {
    photoFragmentMembersInjector.injectMembers(photoFragment);
  }

  @Override
  public void inject(PostDetailsIncludingAdFragment postDetailsIncludingAdFragment) {
    postDetailsIncludingAdFragmentMembersInjector.injectMembers(postDetailsIncludingAdFragment);
  }

  @Override
  public void inject(PushSettingsFragment pushSettingsFragment) {
    pushSettingsFragmentMembersInjector.injectMembers(pushSettingsFragment);
  }

  @Override
  public void inject(ReplyCommentFragment replyCommentFragment) {
    replyCommentFragmentMembersInjector.injectMembers(replyCommentFragment);
  }

  @Override
  public void inject(ShowPdfFragment showPdfFragment) {
    showPdfFragmentMembersInjector.injectMembers(showPdfFragment);
  }

  @Override
  public void inject(ShowPdfWithoutWebViewFragment showPdfWithoutWebViewFragment) {
    showPdfWithoutWebViewFragmentMembersInjector.injectMembers(showPdfWithoutWebViewFragment);
  }

  @Override
  public void inject(WebViewFragment webViewFragment) {
    webViewFragmentMembersInjector.injectMembers(webViewFragment);
  }

  @Override
  public void inject(TabsContainerFragment tabsContainerFragment) {
    tabsContainerFragmentMembersInjector.injectMembers(tabsContainerFragment);
  }

  /**
   * Fills the adapter with posts service, connection manager and intents.
   */
  @Override
  public void inject(PostsAdapter postsAdapter) {
    postsAdapterMembersInjector.injectMembers(postsAdapter);
  }

  @Override
  public void inject(CommentsWithReplyAdapter commentsWithReplyAdapter) {
    commentsWithReplyAdapterMembersInjector.injectMembers(commentsWithReplyAdapter);
  }

  @Override
  public void inject(ArticleCollapsableSection articleCollapsableSection) {
    articleCollapsableSectionMembersInjector.injectMembers(articleCollapsableSection);
  }

  /**
   * No injector field exists for this type; the no-op injector leaves the instance untouched, so
   * calling this has no effect on it.
   */
  @Override
  public void inject(GcmIntentService gcmIntentService) {
    MembersInjectors.<GcmIntentService>noOp().injectMembers(gcmIntentService);
  }

  @Override
  public void inject(PushRegistrationService pushRegistrationService) {
    pushRegistrationServiceMembersInjector.injectMembers(pushRegistrationService);
  }

  /**
   * Fills members of an existing PostsService; it does not return or register one.
   */
  @Override
  public void inject(PostsService postsService) {
    postsServiceMembersInjector.injectMembers(postsService);
  }

  /**
   * SessionService receives a UserDao from the unmemoized provider and the shared
   * PreferenceHelper.
   */
  @Override
  public void inject(SessionService sessionService) {
    sessionServiceMembersInjector.injectMembers(sessionService);
  }

  /**
   * PreferenceHelper receives the memoized Encryptor and the shared bus.
   */
  @Override
  public void inject(PreferenceHelper preferenceHelper) {
    preferenceHelperMembersInjector.injectMembers(preferenceHelper);
  }

  @Override
  public void inject(AnalyticsTracker analyticsTracker) {
    analyticsTrackerMembersInjector.injectMembers(analyticsTracker);
  }

  @Override
  public void inject(SubscriptionServiceImpl subscriptionServiceImpl) {
    subscriptionServiceImplMembersInjector.injectMembers(subscriptionServiceImpl);
  }

  @Override
  public void inject(SubscriptionServiceStub subscriptionServiceStub) {
    subscriptionServiceStubMembersInjector.injectMembers(subscriptionServiceStub);
  }

  @Override
  public void inject(CommentsBehviourPolicy commentsBehviourPolicy) {
    commentsBehviourPolicyMembersInjector.injectMembers(commentsBehviourPolicy);
  }

  @Override
  public void inject(CommentsSectionViewController commentsSectionViewController) {
    commentsSectionViewControllerMembersInjector.injectMembers(commentsSectionViewController);
  }

  @Override
  public void inject(LikeCommentWithReplyDKViewController likeCommentWithReplyDKViewController) {
    likeCommentWithReplyDKViewControllerMembersInjector.injectMembers(likeCommentWithReplyDKViewController);
  }

  @Override
  public void inject(CommentsWithReplyDKSectionViewController commentsWithReplyDKSectionViewController) {
    commentsWithReplyDKSectionViewControllerMembersInjector.injectMembers(commentsWithReplyDKSectionViewController);
  }

  @Override
  public void inject(CommentsWithReplySectionViewController commentsWithReplySectionViewController) {
    commentsWithReplySectionViewControllerMembersInjector.injectMembers(commentsWithReplySectionViewController);
  }

  @Override
  public void inject(PostCommentWithReplyViewController postCommentWithReplyViewController) {
    postCommentWithReplyViewControllerMembersInjector.injectMembers(postCommentWithReplyViewController);
  }

  @Override
  public void inject(PostCommentWithReplyDKViewController postCommentWithReplyDKViewController) {
    postCommentWithReplyDKViewControllerMembersInjector.injectMembers(postCommentWithReplyDKViewController);
  }

  /**
   * The view receives the same AdCache that GetAdRequest instances get.
   */
  @Override
  public void inject(ZeenAdView zeenAdView) {
    zeenAdViewMembersInjector.injectMembers(zeenAdView);
  }

  @Override
  public void inject(InformAboutNotificationsDialog informAboutNotificationsDialog) {
    informAboutNotificationsDialogMembersInjector.injectMembers(informAboutNotificationsDialog);
  }

  @Override
  public void inject(SoftKeyboardStateHelper softKeyboardStateHelper) {
    softKeyboardStateHelperMembersInjector.injectMembers(softKeyboardStateHelper);
  }

  @Override
  public void inject(ConnectivityChangeReceiver connectivityChangeReceiver) {
    connectivityChangeReceiverMembersInjector.injectMembers(connectivityChangeReceiver);
  }

  @Override
  public void inject(OrientationChangesHandler orientationChangesHandler) {
    orientationChangesHandlerMembersInjector.injectMembers(orientationChangesHandler);
  }

  @Override
  public void inject(PostCachingTask postCachingTask) {
    postCachingTaskMembersInjector.injectMembers(postCachingTask);
  }

  @Override
  public void inject(HtmlHelper htmlHelper) {
    htmlHelperMembersInjector.injectMembers(htmlHelper);
  }

  @Override
  public void inject(IntentsHelper intentsHelper) {
    intentsHelperMembersInjector.injectMembers(intentsHelper);
  }

  @Override
  public void inject(ConnectionManagerAndroid connectionManagerAndroid) {
    connectionManagerAndroidMembersInjector.injectMembers(connectionManagerAndroid);
  }

  /**
   * Request objects are filled after construction; those built with an injector from initialize2
   * still share the Api instance created in initialize.
   */
  @Override
  public void inject(SavePushCategoriesRequest savePushCategoriesRequest) {
    savePushCategoriesRequestMembersInjector.injectMembers(savePushCategoriesRequest);
  }

  @Override
  public void inject(PrepareContentRequest prepareContentRequest) {
    prepareContentRequestMembersInjector.injectMembers(prepareContentRequest);
  }

  @Override
  public void inject(PostCommentRequest postCommentRequest) {
    postCommentRequestMembersInjector.injectMembers(postCommentRequest);
  }

  @Override
  public void inject(CreateSubscriptionRequest createSubscriptionRequest) {
    createSubscriptionRequestMembersInjector.injectMembers(createSubscriptionRequest);
  }

  @Override
  public void inject(CreateUserByDeviceIdRequest createUserByDeviceIdRequest) {
    createUserByDeviceIdRequestMembersInjector.injectMembers(createUserByDeviceIdRequest);
  }

  @Override
  public void inject(DKGetUserRequest dKGetUserRequest) {
    dKGetUserRequestMembersInjector.injectMembers(dKGetUserRequest);
  }

  @Override
  public void inject(DKGetUserTokenRequest dKGetUserTokenRequest) {
    dKGetUserTokenRequestMembersInjector.injectMembers(dKGetUserTokenRequest);
  }

  @Override
  public void inject(DKLoginRequest dKLoginRequest) {
    dKLoginRequestMembersInjector.injectMembers(dKLoginRequest);
  }

  @Override
  public void inject(DKLogoutRequest dKLogoutRequest) {
    dKLogoutRequestMembersInjector.injectMembers(dKLogoutRequest);
  }

  @Override
  public void inject(DKPasswordChangeRequest dKPasswordChangeRequest) {
    dKPasswordChangeRequestMembersInjector.injectMembers(dKPasswordChangeRequest);
  }

  @Override
  public void inject(DKPasswordResetRequest dKPasswordResetRequest) {
    dKPasswordResetRequestMembersInjector.injectMembers(dKPasswordResetRequest);
  }

  @Override
  public void inject(DKUpdateUserRequest dKUpdateUserRequest) {
    dKUpdateUserRequestMembersInjector.injectMembers(dKUpdateUserRequest);
  }

  /**
   * Gives the request the Api and the shared AdCache.
   */
  @Override
  public void inject(GetAdRequest getAdRequest) {
    getAdRequestMembersInjector.injectMembers(getAdRequest);
  }

  @Override
  public void inject(GetArticleRequest getArticleRequest) {
    getArticleRequestMembersInjector.injectMembers(getArticleRequest);
  }

  @Override
  public void inject(GetCommentsRequest getCommentsRequest) {
    getCommentsRequestMembersInjector.injectMembers(getCommentsRequest);
  }

  @Override
  public void inject(GetCommentsWithReplyRequest getCommentsWithReplyRequest) {
    getCommentsWithReplyRequestMembersInjector.injectMembers(getCommentsWithReplyRequest);
  }

  @Override
  public void inject(GetContentListRequest getContentListRequest) {
    getContentListRequestMembersInjector.injectMembers(getContentListRequest);
  }

  @Override
  public void inject(GetCssStyleRequest getCssStyleRequest) {
    getCssStyleRequestMembersInjector.injectMembers(getCssStyleRequest);
  }

  @Override
  public void inject(RegisterUserRequest registerUserRequest) {
    registerUserRequestMembersInjector.injectMembers(registerUserRequest);
  }

  @Override
  public void inject(LoginWithUsernameRequest loginWithUsernameRequest) {
    loginWithUsernameRequestMembersInjector.injectMembers(loginWithUsernameRequest);
  }

  @Override
  public void inject(LoginMDWithUsernameRequest loginMDWithUsernameRequest) {
    loginMDWithUsernameRequestMembersInjector.injectMembers(loginMDWithUsernameRequest);
  }

  @Override
  public void inject(LogoutGetRequest logoutGetRequest) {
    logoutGetRequestMembersInjector.injectMembers(logoutGetRequest);
  }

  @Override
  public void inject(LogoutPostRequest logoutPostRequest) {
    logoutPostRequestMembersInjector.injectMembers(logoutPostRequest);
  }

  @Override
  public void inject(PostAuthorizeDeviceRequest postAuthorizeDeviceRequest) {
    postAuthorizeDeviceRequestMembersInjector.injectMembers(postAuthorizeDeviceRequest);
  }

  @Override
  public void inject(LikeCommentRequest likeCommentRequest) {
    likeCommentRequestMembersInjector.injectMembers(likeCommentRequest);
  }

  @Override
  public void inject(PostCommentWithReplyRequest postCommentWithReplyRequest) {
    postCommentWithReplyRequestMembersInjector.injectMembers(postCommentWithReplyRequest);
  }

  @Override
  public void inject(VerifyDeviceRequest verifyDeviceRequest) {
    verifyDeviceRequestMembersInjector.injectMembers(verifyDeviceRequest);
  }

  @Override
  public void inject(GetIssueRequest getIssueRequest) {
    getIssueRequestMembersInjector.injectMembers(getIssueRequest);
  }

  @Override
  public void inject(GetIssuesRequest getIssuesRequest) {
    getIssuesRequestMembersInjector.injectMembers(getIssuesRequest);
  }

  @Override
  public void inject(GetExternalJSRequest getExternalJSRequest) {
    getExternalJSRequestMembersInjector.injectMembers(getExternalJSRequest);
  }

  @Override
  public void inject(GetMenuRequest getMenuRequest) {
    getMenuRequestMembersInjector.injectMembers(getMenuRequest);
  }

  @Override
  public void inject(OfflineModeRequest offlineModeRequest) {
    offlineModeRequestMembersInjector.injectMembers(offlineModeRequest);
  }

  @Override
  public void inject(GetOptionsRequest getOptionsRequest) {
    getOptionsRequestMembersInjector.injectMembers(getOptionsRequest);
  }

  @Override
  public void inject(GetPushCategoriesRequest getPushCategoriesRequest) {
    getPushCategoriesRequestMembersInjector.injectMembers(getPushCategoriesRequest);
  }

  @Override
  public void inject(RegisterPushRequest registerPushRequest) {
    registerPushRequestMembersInjector.injectMembers(registerPushRequest);
  }

  @Override
  public void inject(GetSubscriptionRequest getSubscriptionRequest) {
    getSubscriptionRequestMembersInjector.injectMembers(getSubscriptionRequest);
  }

  @Override
  public void inject(GetUserRequest getUserRequest) {
    getUserRequestMembersInjector.injectMembers(getUserRequest);
  }

  @Override
  public void inject(GetWebAccessRequest getWebAccessRequest) {
    getWebAccessRequestMembersInjector.injectMembers(getWebAccessRequest);
  }

  /**
   * ImageLoader receives the memoized images cache.
   */
  @Override
  public void inject(ImageLoader imageLoader) {
    imageLoaderMembersInjector.injectMembers(imageLoader);
  }

  @Override
  public void inject(SubscriptionServiceHelper subscriptionServiceHelper) {
    subscriptionServiceHelperMembersInjector.injectMembers(subscriptionServiceHelper);
  }

  /**
   * PushPostsRequest receives only the posts repository, no Api.
   */
  @Override
  public void inject(PushPostsRequest pushPostsRequest) {
    pushPostsRequestMembersInjector.injectMembers(pushPostsRequest);
  }

  /**
   * Collects the modules for one component; every setter returns the builder, so calls can be
   * chained before build.
   */
  public static final class Builder {
    /**
     * Null until serviceModule(...) is called or build fills a default.
     */
    private ServiceModule serviceModule;

    private AndroidModule androidModule;

    private RepositoryModule repositoryModule;

    private ImageCacheModule imageCacheModule;

    /**
     * Private, so instances come only from DaggerAppComponent.builder().
     */
    private Builder() {}

    /**
     * Fills any unset module with a default and builds a new component; calling it twice yields
     * two components with separate memoized instances, so two ZeenBus objects would exist.
     */
    public AppComponent build() {
      // A missing module is not an error; the no-argument constructor supplies it.
      if (androidModule == null) {
        this.androidModule = new AndroidModule();
      }
      if (serviceModule == null) {
        this.serviceModule = new ServiceModule();
      }
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      if (imageCacheModule == null) {
        this.imageCacheModule = new ImageCacheModule();
      }
      // Module references are copied into the factories during construction, so later setter calls
      // on this builder do not affect the returned component.
      return new DaggerAppComponent(this);
    }

    /**
     * Rejects null through Preconditions.checkNotNull, which throws NullPointerException; to use
     * the default module, skip this call instead of passing null.
     */
    public Builder repositoryModule(RepositoryModule repositoryModule) {
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    /**
     * Same null rule as repositoryModule; the supplied module backs the session, posts,
     * preferences, subscription, Api, HTML helper, caching queue and comments policy providers.
     */
    public Builder serviceModule(ServiceModule serviceModule) {
      this.serviceModule = Preconditions.checkNotNull(serviceModule);
      return this;
    }

    /**
     * Same null rule; this module backs the intents, bus, reachability, analytics, resources,
     * connection manager, encryptor and ad cache providers.
     */
    public Builder androidModule(AndroidModule androidModule) {
      this.androidModule = Preconditions.checkNotNull(androidModule);
      return this;
    }

    /**
     * Same null rule; this module backs only the images cache provider used by ImageLoader.
     */
    public Builder imageCacheModule(ImageCacheModule imageCacheModule) {
      this.imageCacheModule = Preconditions.checkNotNull(imageCacheModule);
      return this;
    }
  }
}
