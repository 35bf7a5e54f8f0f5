/*
 * Fills the dependency fields of a PostCommentWithReplyRequest: the two providers given to the
 * constructor or to create are kept, and injectMembers resolves them into the request through the
 * per-class helpers of its base classes.
 */
package com.ixrania.api.requests.comments;

import com.ixrania.api.Api;
import com.ixrania.api.requests.abs.BaseAbstractRequest_MembersInjector;
import com.ixrania.api.requests.authorization.dk.BaseDKRequest_MembersInjector;
import com.ixrania.core.services.SessionService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PostCommentWithReplyRequest_MembersInjector
    implements MembersInjector<PostCommentWithReplyRequest> {
  private final Provider<Api> apiProvider;

  private final Provider<SessionService> sessionServiceProvider;

  public PostCommentWithReplyRequest_MembersInjector(
      Provider<Api> apiProvider, Provider<SessionService> sessionServiceProvider) {
    this.apiProvider = apiProvider;
    this.sessionServiceProvider = sessionServiceProvider;
  }

  public static MembersInjector<PostCommentWithReplyRequest> create(
      Provider<Api> apiProvider, Provider<SessionService> sessionServiceProvider) {
    return new PostCommentWithReplyRequest_MembersInjector(apiProvider, sessionServiceProvider);
  }

  @Override
  public void injectMembers(PostCommentWithReplyRequest instance) {
    // A null target fails fast with NullPointerException before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The Api field of the outermost base request is filled first, then the SessionService through
    // the DK base request's own helper.
    BaseAbstractRequest_MembersInjector.injectApi(instance, apiProvider);
    BaseDKRequest_MembersInjector.injectSessionService(instance, sessionServiceProvider);
  }
}
