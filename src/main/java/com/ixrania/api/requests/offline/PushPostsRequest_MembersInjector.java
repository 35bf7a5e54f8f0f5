/*
 * Dagger members injector that fills the postsRepository field of PushPostsRequest from a
 * provider. injectMembers throws NullPointerException for a null instance and otherwise calls the
 * provider once per injection. The static injectPostsRepository makes the same assignment without
 * the explicit check, so a null instance fails at the field access instead.
 */
package com.ixrania.api.requests.offline;

import com.ixrania.core.services.post.PostsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PushPostsRequest_MembersInjector implements MembersInjector<PushPostsRequest> {
  private final Provider<PostsRepository> postsRepositoryProvider;

  public PushPostsRequest_MembersInjector(Provider<PostsRepository> postsRepositoryProvider) {
    this.postsRepositoryProvider = postsRepositoryProvider;
  }

  public static MembersInjector<PushPostsRequest> create(
      Provider<PostsRepository> postsRepositoryProvider) {
    return new PushPostsRequest_MembersInjector(postsRepositoryProvider);
  }

  @Override
  public void injectMembers(PushPostsRequest instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.postsRepository = postsRepositoryProvider.get();
  }

  public static void injectPostsRepository(
      PushPostsRequest instance, Provider<PostsRepository> postsRepositoryProvider) {
    instance.postsRepository = postsRepositoryProvider.get();
  }
}
