/*
 * Dagger members injector for SplashActivity that fills its injected fields from providers.
 * injectMembers first sets the four inherited fields through BaseActivity_MembersInjector, then
 * the activity's own preferences and postsService. The static helpers each set one of those two
 * fields on their own. Every injection calls get() on each provider, so what is stored depends on
 * each provider's scoping.
 */
package com.ixrania.mobile.android.ui;

import com.ixrania.core.ZeenBus;
import com.ixrania.core.network.communication.RemoteHostReachabilityChecker;
import com.ixrania.core.services.SessionService;
import com.ixrania.core.services.common.IntentsHelper;
import com.ixrania.core.services.common.PreferenceHelper;
import com.ixrania.core.services.post.PostsService;
import com.ixrania.mobile.android.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<IntentsHelper> intentsHelperProvider;
  private final Provider<ZeenBus> busProvider;
  private final Provider<SessionService> sessionServiceProvider;
  private final Provider<RemoteHostReachabilityChecker> reachabilityChekerProvider;
  private final Provider<PreferenceHelper> preferencesProvider;
  private final Provider<PostsService> postsServiceProvider;

  public SplashActivity_MembersInjector(Provider<IntentsHelper> intentsHelperProvider,
      Provider<ZeenBus> busProvider, Provider<SessionService> sessionServiceProvider,
      Provider<RemoteHostReachabilityChecker> reachabilityChekerProvider,
      Provider<PreferenceHelper> preferencesProvider, Provider<PostsService> postsServiceProvider) {
    this.intentsHelperProvider = intentsHelperProvider;
    this.busProvider = busProvider;
    this.sessionServiceProvider = sessionServiceProvider;
    this.reachabilityChekerProvider = reachabilityChekerProvider;
    this.preferencesProvider = preferencesProvider;
    this.postsServiceProvider = postsServiceProvider;
  }

  /**
   * Factory taking the same six providers as the constructor, in the same order as injectMembers
   * applies them.
   */
  public static MembersInjector<SplashActivity> create(Provider<IntentsHelper> intentsHelperProvider,
      Provider<ZeenBus> busProvider, Provider<SessionService> sessionServiceProvider,
      Provider<RemoteHostReachabilityChecker> reachabilityChekerProvider,
      Provider<PreferenceHelper> preferencesProvider, Provider<PostsService> postsServiceProvider) {  
      return new SplashActivity_MembersInjector(intentsHelperProvider, busProvider, sessionServiceProvider, reachabilityChekerProvider, preferencesProvider, postsServiceProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // A null target fails fast with an explicit message instead of failing partway through the
    // assignments.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectIntentsHelper(instance, intentsHelperProvider);
    BaseActivity_MembersInjector.injectBus(instance, busProvider);
    BaseActivity_MembersInjector.injectSessionService(instance, sessionServiceProvider);
    BaseActivity_MembersInjector.injectReachabilityCheker(instance, reachabilityChekerProvider);
    instance.preferences = preferencesProvider.get();
    instance.postsService = postsServiceProvider.get();
  }

  public static void injectPreferences(SplashActivity instance,
      Provider<PreferenceHelper> preferencesProvider) {
    instance.preferences = preferencesProvider.get();
  }

  public static void injectPostsService(SplashActivity instance,
      Provider<PostsService> postsServiceProvider) {
    instance.postsService = postsServiceProvider.get();
  }
}
