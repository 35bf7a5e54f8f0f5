/*
 * Fills the commentsBehviourPolicy field of a LikeCommentWithReplyDKViewController from a
 * Provider. It asks the provider for a fresh value on every injection rather than caching one
 * here.
 */
package com.ixrania.mobile.android.ui.view_controller.comments.dk;

import com.ixrania.policy.CommentsBehviourPolicy;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LikeCommentWithReplyDKViewController_MembersInjector implements MembersInjector<LikeCommentWithReplyDKViewController> {
  private final Provider<CommentsBehviourPolicy> commentsBehviourPolicyProvider;

  public LikeCommentWithReplyDKViewController_MembersInjector(Provider<CommentsBehviourPolicy> commentsBehviourPolicyProvider) {
    this.commentsBehviourPolicyProvider = commentsBehviourPolicyProvider;
  }

  public static MembersInjector<LikeCommentWithReplyDKViewController> create(Provider<CommentsBehviourPolicy> commentsBehviourPolicyProvider) {
    return new LikeCommentWithReplyDKViewController_MembersInjector(commentsBehviourPolicyProvider);
  }

  @Override
  public void injectMembers(LikeCommentWithReplyDKViewController instance) {
    // A null target fails fast with NullPointerException before the provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.commentsBehviourPolicy = commentsBehviourPolicyProvider.get();
  }

  /**
   * This static variant sets the same field without the null check, so a null instance throws on
   * the assignment itself.
   */
  public static void injectCommentsBehviourPolicy(LikeCommentWithReplyDKViewController instance, Provider<CommentsBehviourPolicy> commentsBehviourPolicyProvider) {
    instance.commentsBehviourPolicy = commentsBehviourPolicyProvider.get();
  }
}
