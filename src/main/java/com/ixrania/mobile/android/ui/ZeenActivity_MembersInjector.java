/*
 * Dagger MembersInjector for ZeenActivity. It holds one Provider per dependency and, in
 * injectMembers, first fills the four base-activity dependencies through
 * BaseActivity_MembersInjector, then sets this activity's own postService, postsRepository,
 * preferences and bus fields. Each field gets its own get() call, so the bus provider is called
 * twice: once for the base setter and once for ZeenActivity.bus. The static inject methods each
 * set a single field from a provider.
 */
package com.ixrania.mobile.android.ui;

import com.ixrania.core.ZeenBus;
import com.ixrania.core.network.communication.RemoteHostReachabilityChecker;
import com.ixrania.core.services.SessionService;
import com.ixrania.core.services.common.IntentsHelper;
import com.ixrania.core.services.common.PreferenceHelper;
import com.ixrania.core.services.post.PostsRepository;
import com.ixrania.core.services.post.PostsService;
import com.ixrania.mobile.android.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ZeenActivity_MembersInjector implements MembersInjector<ZeenActivity> {
  private final Provider<IntentsHelper> intentsHelperProvider;

  private final Provider<ZeenBus> busProvider;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<RemoteHostReachabilityChecker> reachabilityChekerProvider;

  private final Provider<PostsService> postServiceProvider;

  private final Provider<PostsRepository> postsRepositoryProvider;

  private final Provider<PreferenceHelper> preferencesProvider;

  /**
   * Providers are stored without any get() call; values are fetched only when injectMembers or a
   * static inject method runs.
   */
  public ZeenActivity_MembersInjector(Provider<IntentsHelper> intentsHelperProvider, Provider<ZeenBus> busProvider, Provider<SessionService> sessionServiceProvider, Provider<RemoteHostReachabilityChecker> reachabilityChekerProvider, Provider<PostsService> postServiceProvider, Provider<PostsRepository> postsRepositoryProvider, Provider<PreferenceHelper> preferencesProvider) {  
    this.intentsHelperProvider = intentsHelperProvider;
    this.busProvider = busProvider;
    this.sessionServiceProvider = sessionServiceProvider;
    this.reachabilityChekerProvider = reachabilityChekerProvider;
    this.postServiceProvider = postServiceProvider;
    this.postsRepositoryProvider = postsRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Factory with the same parameter order as the constructor; swapping two providers of different
   * types fails to compile.
   */
  public static MembersInjector<ZeenActivity> create(Provider<IntentsHelper> intentsHelperProvider, Provider<ZeenBus> busProvider, Provider<SessionService> sessionServiceProvider, Provider<RemoteHostReachabilityChecker> reachabilityChekerProvider, Provider<PostsService> postServiceProvider, Provider<PostsRepository> postsRepositoryProvider, Provider<PreferenceHelper> preferencesProvider) {  
      return new ZeenActivity_MembersInjector(intentsHelperProvider, busProvider, sessionServiceProvider, reachabilityChekerProvider, postServiceProvider, postsRepositoryProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(ZeenActivity instance) {
    // A null target is rejected before any provider is called, so no dependency is fetched for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base dependencies are set first, so ZeenActivity's own bus field is assigned after the base
    // one.
    BaseActivity_MembersInjector.injectIntentsHelper(instance, intentsHelperProvider);
    BaseActivity_MembersInjector.injectBus(instance, busProvider);
    BaseActivity_MembersInjector.injectSessionService(instance, sessionServiceProvider);
    BaseActivity_MembersInjector.injectReachabilityCheker(instance, reachabilityChekerProvider);
    // The values are set directly on fields, which must therefore stay package-visible or
    // protected in ZeenActivity.
    instance.postService = postServiceProvider.get();
    instance.postsRepository = postsRepositoryProvider.get();
    instance.preferences = preferencesProvider.get();
    instance.bus = busProvider.get();
  }

  /**
   * Each of these sets one field from one get() call and does not check instance for null.
   */
  public static void injectPostService(ZeenActivity instance, Provider<PostsService> postServiceProvider) {
    instance.postService = postServiceProvider.get();
  }

  public static void injectPostsRepository(ZeenActivity instance, Provider<PostsRepository> postsRepositoryProvider) {
    instance.postsRepository = postsRepositoryProvider.get();
  }

  public static void injectPreferences(ZeenActivity instance, Provider<PreferenceHelper> preferencesProvider) {
    instance.preferences = preferencesProvider.get();
  }

  public static void injectBus(ZeenActivity instance, Provider<ZeenBus> busProvider) {
    instance.bus = busProvider.get();
  }
}
