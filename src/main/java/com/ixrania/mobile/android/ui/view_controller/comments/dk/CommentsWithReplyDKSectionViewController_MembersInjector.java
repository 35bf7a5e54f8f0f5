/*
 * Fills the preferences and bus fields of a CommentsWithReplyDKSectionViewController from
 * javax.inject providers, either both at once through injectMembers or one at a time through the
 * static inject methods.
 */
package com.ixrania.mobile.android.ui.view_controller.comments.dk;

import com.ixrania.core.ZeenBus;
import com.ixrania.core.services.common.PreferenceHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommentsWithReplyDKSectionViewController_MembersInjector implements MembersInjector<CommentsWithReplyDKSectionViewController> {
  private final Provider<PreferenceHelper> preferencesProvider;

  private final Provider<ZeenBus> busProvider;

  /**
   * Only the providers are stored; their values are fetched again on every injection.
   */
  public CommentsWithReplyDKSectionViewController_MembersInjector(Provider<PreferenceHelper> preferencesProvider, Provider<ZeenBus> busProvider) {  
    this.preferencesProvider = preferencesProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<CommentsWithReplyDKSectionViewController> create(Provider<PreferenceHelper> preferencesProvider, Provider<ZeenBus> busProvider) {  
      return new CommentsWithReplyDKSectionViewController_MembersInjector(preferencesProvider, busProvider);
  }

  @Override
  public void injectMembers(CommentsWithReplyDKSectionViewController instance) {  
    // A null target fails with an explanatory message before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If the first provider throws, the bus field is left untouched.
    instance.preferences = preferencesProvider.get();
    instance.bus = busProvider.get();
  }

  public static void injectPreferences(CommentsWithReplyDKSectionViewController instance, Provider<PreferenceHelper> preferencesProvider) {
    instance.preferences = preferencesProvider.get();
  }

  public static void injectBus(CommentsWithReplyDKSectionViewController instance, Provider<ZeenBus> busProvider) {
    instance.bus = busProvider.get();
  }
}
