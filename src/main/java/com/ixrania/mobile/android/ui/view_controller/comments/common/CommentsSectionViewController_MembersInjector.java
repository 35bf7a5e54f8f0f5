/*
 * Fills the four injected fields of a CommentsSectionViewController (preferences, intents helper,
 * comments policy and bus) from javax.inject providers. A caller can fill all four through
 * injectMembers, or one at a time through the static inject methods without an injector instance.
 */
package com.ixrania.mobile.android.ui.view_controller.comments.common;

import com.ixrania.core.ZeenBus;
import com.ixrania.core.services.common.IntentsHelper;
import com.ixrania.core.services.common.PreferenceHelper;
import com.ixrania.policy.CommentsBehviourPolicy;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommentsSectionViewController_MembersInjector implements MembersInjector<CommentsSectionViewController> {
  /**
   * The providers are kept rather than their values, so every injectMembers call asks each
   * provider again for the object to assign.
   */
  private final Provider<PreferenceHelper> preferencesProvider;

  private final Provider<IntentsHelper> intentsHelperProvider;

  private final Provider<CommentsBehviourPolicy> commentsBehviourPolicyProvider;

  private final Provider<ZeenBus> busProvider;

  public CommentsSectionViewController_MembersInjector(Provider<PreferenceHelper> preferencesProvider, Provider<IntentsHelper> intentsHelperProvider, Provider<CommentsBehviourPolicy> commentsBehviourPolicyProvider, Provider<ZeenBus> busProvider) {  
    this.preferencesProvider = preferencesProvider;
    this.intentsHelperProvider = intentsHelperProvider;
    this.commentsBehviourPolicyProvider = commentsBehviourPolicyProvider;
    this.busProvider = busProvider;
  }

  /**
   * Factory that only forwards to the constructor; the providers are not checked here, so a null
   * provider fails only when injection calls get on it.
   */
  public static MembersInjector<CommentsSectionViewController> create(Provider<PreferenceHelper> preferencesProvider, Provider<IntentsHelper> intentsHelperProvider, Provider<CommentsBehviourPolicy> commentsBehviourPolicyProvider, Provider<ZeenBus> busProvider) {  
      return new CommentsSectionViewController_MembersInjector(preferencesProvider, intentsHelperProvider, commentsBehviourPolicyProvider, busProvider);
  }

  @Override
  public void injectMembers(CommentsSectionViewController instance) {  
    // Rejects a null target up front with a message naming the cause, before any provider is asked
    // for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in this order; if a provider throws, the fields above stay set and the
    // ones below keep their old values.
    instance.preferences = preferencesProvider.get();
    instance.intentsHelper = intentsHelperProvider.get();
    instance.commentsBehviourPolicy = commentsBehviourPolicyProvider.get();
    instance.bus = busProvider.get();
  }

  /**
   * Each static injector sets a single field from the given provider, for a caller that fills
   * fields one by one.
   */
  public static void injectPreferences(CommentsSectionViewController instance, Provider<PreferenceHelper> preferencesProvider) {
    instance.preferences = preferencesProvider.get();
  }

  public static void injectIntentsHelper(CommentsSectionViewController instance, Provider<IntentsHelper> intentsHelperProvider) {
    instance.intentsHelper = intentsHelperProvider.get();
  }

  public static void injectCommentsBehviourPolicy(CommentsSectionViewController instance, Provider<CommentsBehviourPolicy> commentsBehviourPolicyProvider) {
    instance.commentsBehviourPolicy = commentsBehviourPolicyProvider.get();
  }

  public static void injectBus(CommentsSectionViewController instance, Provider<ZeenBus> busProvider) {
    instance.bus = busProvider.get();
  }
}
