/*
 * Dagger members injector that assigns CommentsBehviourPolicy.sessionService from a provider. The
 * field is package-private, which is why this class sits in the same package and can write it
 * directly.
 */
package com.ixrania.policy;

import com.ixrania.core.services.SessionService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommentsBehviourPolicy_MembersInjector implements MembersInjector<CommentsBehviourPolicy> {
  private final Provider<SessionService> sessionServiceProvider;

  public CommentsBehviourPolicy_MembersInjector(Provider<SessionService> sessionServiceProvider) {  
    this.sessionServiceProvider = sessionServiceProvider;
  }

  public static MembersInjector<CommentsBehviourPolicy> create(
      Provider<SessionService> sessionServiceProvider) {  
      return new CommentsBehviourPolicy_MembersInjector(sessionServiceProvider);
  }

  @Override
  public void injectMembers(CommentsBehviourPolicy instance) {
    // A null target is rejected with a NullPointerException before the provider is asked for
    // anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A value is taken from the provider on each injection, so scoping of SessionService decides
    // whether instances are shared.
    instance.sessionService = sessionServiceProvider.get();
  }

  /**
   * Unlike injectMembers, this static path does not check the instance for null.
   */
  public static void injectSessionService(
      CommentsBehviourPolicy instance, Provider<SessionService> sessionServiceProvider) {
    instance.sessionService = sessionServiceProvider.get();
  }
}
