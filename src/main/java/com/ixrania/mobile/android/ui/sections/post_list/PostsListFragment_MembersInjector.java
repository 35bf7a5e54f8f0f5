/*
 * Fills the injected fields of a PostsListFragment from seven Dagger providers. The shared fields
 * are set first through the BusFragment and BaseFragment injector helpers: bus, preferences,
 * analytics tracker, intents helper and session service. The posts service and posts repository
 * are then assigned directly. The providers are stored at construction and are asked for values
 * only when injectMembers runs. The static inject helpers set a single field from one provider.
 */
package com.ixrania.mobile.android.ui.sections.post_list;

import com.ixrania.core.ZeenBus;
import com.ixrania.core.services.SessionService;
import com.ixrania.core.services.common.AnalyticsTracker;
import com.ixrania.core.services.common.IntentsHelper;
import com.ixrania.core.services.common.PreferenceHelper;
import com.ixrania.core.services.post.PostsRepository;
import com.ixrania.core.services.post.PostsService;
import com.ixrania.mobile.android.ui.base.BaseFragment_MembersInjector;
import com.ixrania.mobile.android.ui.base.BusFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PostsListFragment_MembersInjector
    implements MembersInjector<PostsListFragment> {
  private final Provider<ZeenBus> busProvider;

  private final Provider<PreferenceHelper> preferencesProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<IntentsHelper> intentsHelperProvider;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<PostsService> postsServiceProvider;

  private final Provider<PostsRepository> postsRepositoryProvider;

  /**
   * Only stores the providers and calls none of them, so every injectMembers call asks each
   * provider again.
   */
  public PostsListFragment_MembersInjector(Provider<ZeenBus> busProvider,
      Provider<PreferenceHelper> preferencesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<IntentsHelper> intentsHelperProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<PostsService> postsServiceProvider,
      Provider<PostsRepository> postsRepositoryProvider) {
    this.busProvider = busProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.intentsHelperProvider = intentsHelperProvider;
    this.sessionServiceProvider = sessionServiceProvider;
    this.postsServiceProvider = postsServiceProvider;
    this.postsRepositoryProvider = postsRepositoryProvider;
  }

  /**
   * Static factory that passes its seven providers to the constructor unchanged and in the same
   * order.
   */
  public static MembersInjector<PostsListFragment> create(Provider<ZeenBus> busProvider,
      Provider<PreferenceHelper> preferencesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<IntentsHelper> intentsHelperProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<PostsService> postsServiceProvider,
      Provider<PostsRepository> postsRepositoryProvider) {
    return new PostsListFragment_MembersInjector(busProvider, preferencesProvider,
        analyticsTrackerProvider, intentsHelperProvider, sessionServiceProvider,
        postsServiceProvider, postsRepositoryProvider);
  }

  @Override
  public void injectMembers(PostsListFragment instance) {
    // A null fragment is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are filled first, the bus and then the BaseFragment ones, before the two
    // fields this fragment declares itself.
    BusFragment_MembersInjector.injectBus(instance, busProvider);
    BaseFragment_MembersInjector.injectPreferences(instance, preferencesProvider);
    BaseFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider);
    BaseFragment_MembersInjector.injectIntentsHelper(instance, intentsHelperProvider);
    BaseFragment_MembersInjector.injectSessionService(instance, sessionServiceProvider);
    // These two fields are assigned directly, so they must stay non-private and reachable from
    // this package.
    instance.postsService = postsServiceProvider.get();
    instance.postsRepository = postsRepositoryProvider.get();
  }

  /**
   * Sets only the posts service and leaves every other field as it was.
   */
  public static void injectPostsService(PostsListFragment instance,
      Provider<PostsService> postsServiceProvider) {
    instance.postsService = postsServiceProvider.get();
  }

  /**
   * Sets only the posts repository, in the same way as injectPostsService.
   */
  public static void injectPostsRepository(PostsListFragment instance,
      Provider<PostsRepository> postsRepositoryProvider) {
    instance.postsRepository = postsRepositoryProvider.get();
  }
}
