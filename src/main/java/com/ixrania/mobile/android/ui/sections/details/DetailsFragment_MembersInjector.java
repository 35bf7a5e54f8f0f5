/*
 * Dagger members injector for DetailsFragment, holding ten providers. injectMembers first fills
 * the inherited bus and base fragment fields through the other injectors' static helpers. It then
 * assigns the six fields DetailsFragment declares itself by calling get() on their providers. The
 * static inject methods each set one of those own fields, so another injector can reuse them.
 */
package com.ixrania.mobile.android.ui.sections.details;

import com.ixrania.core.ZeenBus;
import com.ixrania.core.network.communication.ConnectionManager;
import com.ixrania.core.services.SessionService;
import com.ixrania.core.services.common.AnalyticsTracker;
import com.ixrania.core.services.common.IntentsHelper;
import com.ixrania.core.services.common.PreferenceHelper;
import com.ixrania.core.services.post.PostsRepository;
import com.ixrania.core.services.post.PostsService;
import com.ixrania.core.services.subscription.SubscriptionService;
import com.ixrania.helpers.ResourcesHelper;
import com.ixrania.mobile.android.ui.base.BaseFragment_MembersInjector;
import com.ixrania.mobile.android.ui.base.BusFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DetailsFragment_MembersInjector implements MembersInjector<DetailsFragment> {
  /**
   * The first five providers match those of DetailsBaseFragment_MembersInjector; the last five are
   * the extra dependencies of DetailsFragment.
   */
  private final Provider<ZeenBus> busProvider;
  private final Provider<PreferenceHelper> preferencesProvider;
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;
  private final Provider<IntentsHelper> intentsHelperProvider;
  private final Provider<SessionService> sessionServiceProvider;
  private final Provider<PostsService> postsServiceProvider;
  private final Provider<SubscriptionService> subscriptionServiceProvider;
  private final Provider<ResourcesHelper> resourcesHelperProvider;
  private final Provider<PostsRepository> postsRepositoryProvider;
  private final Provider<ConnectionManager> connectionManagerProvider;

  /**
   * Each Provider type parameter differs, so passing arguments in the wrong order fails to compile
   * rather than injecting the wrong object.
   */
  public DetailsFragment_MembersInjector(Provider<ZeenBus> busProvider,
      Provider<PreferenceHelper> preferencesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<IntentsHelper> intentsHelperProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<PostsService> postsServiceProvider,
      Provider<SubscriptionService> subscriptionServiceProvider,
      Provider<ResourcesHelper> resourcesHelperProvider,
      Provider<PostsRepository> postsRepositoryProvider,
      Provider<ConnectionManager> connectionManagerProvider) {
    this.busProvider = busProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.intentsHelperProvider = intentsHelperProvider;
    this.sessionServiceProvider = sessionServiceProvider;
    this.postsServiceProvider = postsServiceProvider;
    this.subscriptionServiceProvider = subscriptionServiceProvider;
    this.resourcesHelperProvider = resourcesHelperProvider;
    this.postsRepositoryProvider = postsRepositoryProvider;
    this.connectionManagerProvider = connectionManagerProvider;
  }

  public static MembersInjector<DetailsFragment> create(Provider<ZeenBus> busProvider,
      Provider<PreferenceHelper> preferencesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<IntentsHelper> intentsHelperProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<PostsService> postsServiceProvider,
      Provider<SubscriptionService> subscriptionServiceProvider,
      Provider<ResourcesHelper> resourcesHelperProvider,
      Provider<PostsRepository> postsRepositoryProvider,
      Provider<ConnectionManager> connectionManagerProvider) {
    // Pure factory: it only forwards the providers to the constructor and resolves none of them.
    return new DetailsFragment_MembersInjector(busProvider, preferencesProvider,
        analyticsTrackerProvider, intentsHelperProvider, sessionServiceProvider,
        postsServiceProvider, subscriptionServiceProvider, resourcesHelperProvider,
        postsRepositoryProvider, connectionManagerProvider);
  }

  @Override
  public void injectMembers(DetailsFragment instance) {
    // Null fails fast before any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields go first, so the subclass fields below are set after the base ones.
    BusFragment_MembersInjector.injectBus(instance, busProvider);
    BaseFragment_MembersInjector.injectPreferences(instance, preferencesProvider);
    BaseFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider);
    BaseFragment_MembersInjector.injectIntentsHelper(instance, intentsHelperProvider);
    BaseFragment_MembersInjector.injectSessionService(instance, sessionServiceProvider);
    // DetailsFragment's own sessionService field is filled from the same provider, which is asked
    // for a value a second time. Whether both calls return one instance depends on that provider's
    // scope.
    instance.sessionService = sessionServiceProvider.get();
    // Each get() here happens at injection time, so these fields hold whatever the providers
    // return then, and this class never refreshes them later.
    instance.postsService = postsServiceProvider.get();
    instance.subscriptionService = subscriptionServiceProvider.get();
    instance.resourcesHelper = resourcesHelperProvider.get();
    instance.postsRepository = postsRepositoryProvider.get();
    instance.connectionManager = connectionManagerProvider.get();
  }

  /**
   * Static helpers that each set a single field. Like injectMembers, they call get() once per
   * invocation, and a null instance fails with NullPointerException on the field write.
   */
  public static void injectSessionService(DetailsFragment instance,
      Provider<SessionService> sessionServiceProvider) {
    instance.sessionService = sessionServiceProvider.get();
  }

  public static void injectPostsService(DetailsFragment instance,
      Provider<PostsService> postsServiceProvider) {
    instance.postsService = postsServiceProvider.get();
  }

  public static void injectSubscriptionService(DetailsFragment instance,
      Provider<SubscriptionService> subscriptionServiceProvider) {
    instance.subscriptionService = subscriptionServiceProvider.get();
  }

  public static void injectResourcesHelper(DetailsFragment instance,
      Provider<ResourcesHelper> resourcesHelperProvider) {
    instance.resourcesHelper = resourcesHelperProvider.get();
  }

  public static void injectPostsRepository(DetailsFragment instance,
      Provider<PostsRepository> postsRepositoryProvider) {
    instance.postsRepository = postsRepositoryProvider.get();
  }

  /**
   * Follows the same pattern as the others: the provider is not cached, so each call may yield a
   * new object depending on its scope.
   */
  public static void injectConnectionManager(DetailsFragment instance,
      Provider<ConnectionManager> connectionManagerProvider) {
    instance.connectionManager = connectionManagerProvider.get();
  }
}
