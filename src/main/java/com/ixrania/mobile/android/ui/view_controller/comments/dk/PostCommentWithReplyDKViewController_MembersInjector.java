/*
 * Sets the four injected fields of PostCommentWithReplyDKViewController (session service, comments
 * policy, intents helper and bus) from Providers. injectMembers fills all four in one pass and
 * calls get() on each provider every time it runs, while each static inject method sets one field.
 * Direct field assignment works because the target fields are package-private and this class sits
 * in the same package.
 */
package com.ixrania.mobile.android.ui.view_controller.comments.dk;

import com.ixrania.core.ZeenBus;
import com.ixrania.core.services.SessionService;
import com.ixrania.core.services.common.IntentsHelper;
import com.ixrania.policy.CommentsBehviourPolicy;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PostCommentWithReplyDKViewController_MembersInjector implements MembersInjector<PostCommentWithReplyDKViewController> {
  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<CommentsBehviourPolicy> commentsBehviourPolicyProvider;

  private final Provider<IntentsHelper> intentsHelperProvider;

  private final Provider<ZeenBus> busProvider;

  public PostCommentWithReplyDKViewController_MembersInjector(Provider<SessionService> sessionServiceProvider, Provider<CommentsBehviourPolicy> commentsBehviourPolicyProvider, Provider<IntentsHelper> intentsHelperProvider, Provider<ZeenBus> busProvider) {
    this.sessionServiceProvider = sessionServiceProvider;
    this.commentsBehviourPolicyProvider = commentsBehviourPolicyProvider;
    this.intentsHelperProvider = intentsHelperProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<PostCommentWithReplyDKViewController> create(Provider<SessionService> sessionServiceProvider, Provider<CommentsBehviourPolicy> commentsBehviourPolicyProvider, Provider<IntentsHelper> intentsHelperProvider, Provider<ZeenBus> busProvider) {
    return new PostCommentWithReplyDKViewController_MembersInjector(sessionServiceProvider, commentsBehviourPolicyProvider, intentsHelperProvider, busProvider);
  }

  @Override
  public void injectMembers(PostCommentWithReplyDKViewController instance) {
    // Rejects a null target before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sessionService = sessionServiceProvider.get();
    instance.commentsBehviourPolicy = commentsBehviourPolicyProvider.get();
    instance.intentsHelper = intentsHelperProvider.get();
    // The bus is only stored here; the controller registers with it later, in show or resume.
    instance.bus = busProvider.get();
  }

  /**
   * The single-field setters skip the null check, so a null instance throws on the assignment
   * itself.
   */
  public static void injectSessionService(PostCommentWithReplyDKViewController instance, Provider<SessionService> sessionServiceProvider) {
    instance.sessionService = sessionServiceProvider.get();
  }

  public static void injectCommentsBehviourPolicy(PostCommentWithReplyDKViewController instance, Provider<CommentsBehviourPolicy> commentsBehviourPolicyProvider) {
    instance.commentsBehviourPolicy = commentsBehviourPolicyProvider.get();
  }

  public static void injectIntentsHelper(PostCommentWithReplyDKViewController instance, Provider<IntentsHelper> intentsHelperProvider) {
    instance.intentsHelper = intentsHelperProvider.get();
  }

  public static void injectBus(PostCommentWithReplyDKViewController instance, Provider<ZeenBus> busProvider) {
    instance.bus = busProvider.get();
  }
}
