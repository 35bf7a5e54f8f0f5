/*
 * Dagger members injector for CommentsWithReplyAdapter. It holds one Provider per injected field,
 * and injectMembers takes a value from each provider and assigns it straight to the adapter's
 * package-visible fields. create only wraps the constructor, and each static inject method sets a
 * single field from the provider given to it. The adapter's constructor asks the app component to
 * inject it, so these assignments happen before the adapter reads any of the fields.
 */
package com.ixrania.mobile.android.ui.adapters;

import com.ixrania.core.ZeenBus;
import com.ixrania.core.services.SessionService;
import com.ixrania.core.services.common.IntentsHelper;
import com.ixrania.core.services.common.PreferenceHelper;
import com.ixrania.policy.CommentsBehviourPolicy;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommentsWithReplyAdapter_MembersInjector implements MembersInjector<CommentsWithReplyAdapter> {
  /**
   * Each provider's get is called again on every injection, so whether instances are shared
   * depends on how each provider is bound.
   */
  private final Provider<ZeenBus> busProvider;
  private final Provider<SessionService> sessionServiceProvider;
  private final Provider<CommentsBehviourPolicy> commentsEditingPolicyProvider;
  private final Provider<IntentsHelper> intentsHelperProvider;
  private final Provider<PreferenceHelper> preferencesProvider;

  public CommentsWithReplyAdapter_MembersInjector(
      Provider<ZeenBus> busProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<CommentsBehviourPolicy> commentsEditingPolicyProvider,
      Provider<IntentsHelper> intentsHelperProvider,
      Provider<PreferenceHelper> preferencesProvider) {  
    this.busProvider = busProvider;
    this.sessionServiceProvider = sessionServiceProvider;
    this.commentsEditingPolicyProvider = commentsEditingPolicyProvider;
    this.intentsHelperProvider = intentsHelperProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public void injectMembers(CommentsWithReplyAdapter instance) {
    // Rejects a null adapter up front with an explicit message instead of failing on the first
    // field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The five fields are independent, so the order of these assignments does not matter.
    instance.bus = busProvider.get();
    instance.sessionService = sessionServiceProvider.get();
    instance.commentsEditingPolicy = commentsEditingPolicyProvider.get();
    instance.intentsHelper = intentsHelperProvider.get();
    instance.preferences = preferencesProvider.get();
  }

  /**
   * Returns a new injector holding the same five providers that are passed in.
   */
  public static MembersInjector<CommentsWithReplyAdapter> create(
      Provider<ZeenBus> busProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<CommentsBehviourPolicy> commentsEditingPolicyProvider,
      Provider<IntentsHelper> intentsHelperProvider,
      Provider<PreferenceHelper> preferencesProvider) {  
    return new CommentsWithReplyAdapter_MembersInjector(busProvider, sessionServiceProvider, commentsEditingPolicyProvider, intentsHelperProvider, preferencesProvider);
  }

  /**
   * Each of the static helpers below sets one field, for code that injects fields one at a time
   * rather than through injectMembers.
   */
  public static void injectBus(CommentsWithReplyAdapter instance, Provider<ZeenBus> busProvider) {
    instance.bus = busProvider.get();
  }

  public static void injectSessionService(CommentsWithReplyAdapter instance, Provider<SessionService> sessionServiceProvider) {
    instance.sessionService = sessionServiceProvider.get();
  }

  public static void injectCommentsEditingPolicy(CommentsWithReplyAdapter instance, Provider<CommentsBehviourPolicy> commentsEditingPolicyProvider) {
    instance.commentsEditingPolicy = commentsEditingPolicyProvider.get();
  }

  public static void injectIntentsHelper(CommentsWithReplyAdapter instance, Provider<IntentsHelper> intentsHelperProvider) {
    instance.intentsHelper = intentsHelperProvider.get();
  }

  public static void injectPreferences(CommentsWithReplyAdapter instance, Provider<PreferenceHelper> preferencesProvider) {
    instance.preferences = preferencesProvider.get();
  }
}
