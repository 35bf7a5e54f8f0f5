/*
 * Fills a LikeCommentRequest's dependencies from an Api provider and a SessionService provider.
 * Both are handed to the base class injectors, because LikeCommentRequest declares no injected
 * fields of its own.
 */
package com.ixrania.api.requests.comments;

import com.ixrania.api.Api;
import com.ixrania.api.requests.abs.BaseAbstractRequest_MembersInjector;
import com.ixrania.api.requests.authorization.dk.BaseDKRequest_MembersInjector;
import com.ixrania.core.services.SessionService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LikeCommentRequest_MembersInjector
    implements MembersInjector<LikeCommentRequest> {
  private final Provider<Api> apiProvider;

  private final Provider<SessionService> sessionServiceProvider;

  public LikeCommentRequest_MembersInjector(
      Provider<Api> apiProvider, Provider<SessionService> sessionServiceProvider) {
    this.apiProvider = apiProvider;
    this.sessionServiceProvider = sessionServiceProvider;
  }

  public static MembersInjector<LikeCommentRequest> create(
      Provider<Api> apiProvider, Provider<SessionService> sessionServiceProvider) {
    return new LikeCommentRequest_MembersInjector(apiProvider, sessionServiceProvider);
  }

  @Override
  public void injectMembers(LikeCommentRequest instance) {
    // A null instance is rejected with NullPointerException before either provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseAbstractRequest_MembersInjector.injectApi(instance, apiProvider);
    // The session service goes into the BaseDKRequest part of the object, since
    // LikeCommentRequest's own methods do not use it.
    BaseDKRequest_MembersInjector.injectSessionService(instance, sessionServiceProvider);
  }
}
