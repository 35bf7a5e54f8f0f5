/*
 * Dagger members injector that sets PostCachingTask's package-visible sessionService field from a
 * Provider. It takes a new Provider.get() result on each injection.
 */
package com.ixrania.core.services.post;

import com.ixrania.core.services.SessionService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PostCachingTask_MembersInjector implements MembersInjector<PostCachingTask> {
  private final Provider<SessionService> sessionServiceProvider;

  public PostCachingTask_MembersInjector(Provider<SessionService> sessionServiceProvider) {
    this.sessionServiceProvider = sessionServiceProvider;
  }

  public static MembersInjector<PostCachingTask> create(
      Provider<SessionService> sessionServiceProvider) {
    return new PostCachingTask_MembersInjector(sessionServiceProvider);
  }

  @Override
  public void injectMembers(PostCachingTask instance) {
    // Rejects null explicitly, so a missing instance fails here with a clear message rather than
    // at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sessionService = sessionServiceProvider.get();
  }

  /**
   * This static variant writes the field without the null check that injectMembers does.
   */
  public static void injectSessionService(
      PostCachingTask instance, Provider<SessionService> sessionServiceProvider) {
    instance.sessionService = sessionServiceProvider.get();
  }
}
