/*
 * Fills the four injected fields of the comment section controller from providers. create wraps
 * the four providers in a new injector. injectMembers takes one value from each provider and
 * writes preferences, bus, the behaviour policy and the intents helper in that order, after
 * rejecting a null instance. Each static inject method sets a single field from its own provider.
 */
package com.ixrania.mobile.android.ui.view_controller.comments.with_replies;

import com.ixrania.core.ZeenBus;
import com.ixrania.core.services.common.IntentsHelper;
import com.ixrania.core.services.common.PreferenceHelper;
import com.ixrania.policy.CommentsBehviourPolicy;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommentsWithReplySectionViewController_MembersInjector implements MembersInjector<CommentsWithReplySectionViewController> {
  private final Provider<PreferenceHelper> preferencesProvider;
  private final Provider<ZeenBus> busProvider;
  private final Provider<CommentsBehviourPolicy> commentsBehviourPolicyProvider;
  private final Provider<IntentsHelper> intentsHelperProvider;

  /**
   * Stores the providers without calling them, so no value is fetched until injection.
   */
  public CommentsWithReplySectionViewController_MembersInjector(Provider<PreferenceHelper> preferencesProvider, Provider<ZeenBus> busProvider, Provider<CommentsBehviourPolicy> commentsBehviourPolicyProvider, Provider<IntentsHelper> intentsHelperProvider) {  
    this.preferencesProvider = preferencesProvider;
    this.busProvider = busProvider;
    this.commentsBehviourPolicyProvider = commentsBehviourPolicyProvider;
    this.intentsHelperProvider = intentsHelperProvider;
  }

  public static MembersInjector<CommentsWithReplySectionViewController> create(Provider<PreferenceHelper> preferencesProvider, Provider<ZeenBus> busProvider, Provider<CommentsBehviourPolicy> commentsBehviourPolicyProvider, Provider<IntentsHelper> intentsHelperProvider) {  
      return new CommentsWithReplySectionViewController_MembersInjector(preferencesProvider, busProvider, commentsBehviourPolicyProvider, intentsHelperProvider);
  }

  @Override
  public void injectMembers(CommentsWithReplySectionViewController instance) {  
    // Fails with a NullPointerException before any field is touched, so a null instance is never
    // half-filled.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    // get is called once for each field on every injection, so whether instances are shared
    // depends on each provider.
    instance.preferences = preferencesProvider.get();  
    instance.bus = busProvider.get();  
    instance.commentsBehviourPolicy = commentsBehviourPolicyProvider.get();  
    instance.intentsHelper = intentsHelperProvider.get();
  }

  /**
   * Sets only this one field, leaving the other three as they were.
   */
  public static void injectPreferences(CommentsWithReplySectionViewController instance, Provider<PreferenceHelper> preferencesProvider) {  
    instance.preferences = preferencesProvider.get();
  }

  public static void injectBus(CommentsWithReplySectionViewController instance, Provider<ZeenBus> busProvider) {  
    instance.bus = busProvider.get();
  }

  public static void injectCommentsBehviourPolicy(CommentsWithReplySectionViewController instance, Provider<CommentsBehviourPolicy> commentsBehviourPolicyProvider) {  
    instance.commentsBehviourPolicy = commentsBehviourPolicyProvider.get();
  }

  public static void injectIntentsHelper(CommentsWithReplySectionViewController instance, Provider<IntentsHelper> intentsHelperProvider) {  
    instance.intentsHelper = intentsHelperProvider.get();
  }
}
