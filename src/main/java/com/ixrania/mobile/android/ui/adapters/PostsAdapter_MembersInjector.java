/*
 * Sets the three service fields of a PostsAdapter from the providers given at construction.
 * injectMembers sets all three after rejecting a null adapter. Each static inject method sets one
 * field from a provider passed in, without that check. Every injection calls get on the providers
 * again, so whether adapters share a service depends on the provider.
 */
package com.ixrania.mobile.android.ui.adapters;

import com.ixrania.core.network.communication.ConnectionManager;
import com.ixrania.core.services.common.IntentsHelper;
import com.ixrania.core.services.post.PostsService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PostsAdapter_MembersInjector implements MembersInjector<PostsAdapter> {
  private final Provider<PostsService> postsServiceProvider;

  private final Provider<ConnectionManager> connectionManagerProvider;

  private final Provider<IntentsHelper> intentsHelperProvider;

  public PostsAdapter_MembersInjector(
      Provider<PostsService> postsServiceProvider,
      Provider<ConnectionManager> connectionManagerProvider,
      Provider<IntentsHelper> intentsHelperProvider) {
    this.postsServiceProvider = postsServiceProvider;
    this.connectionManagerProvider = connectionManagerProvider;
    this.intentsHelperProvider = intentsHelperProvider;
  }

  public static MembersInjector<PostsAdapter> create(
      Provider<PostsService> postsServiceProvider,
      Provider<ConnectionManager> connectionManagerProvider,
      Provider<IntentsHelper> intentsHelperProvider) {
    return new PostsAdapter_MembersInjector(
        postsServiceProvider, connectionManagerProvider, intentsHelperProvider);
  }

  @Override
  public void injectMembers(PostsAdapter instance) {
    // Checked before any provider is asked, so a null adapter fetches nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // These are plain field writes from the same package, so PostsAdapter's fields must not be
    // private. The three writes are independent, and their order does not matter.
    instance.postsService = postsServiceProvider.get();
    instance.connectionManager = connectionManagerProvider.get();
    instance.intentsHelper = intentsHelperProvider.get();
  }

  /**
   * A null instance is not rejected here: the provider is asked first, and the field write then
   * throws a NullPointerException.
   */
  public static void injectPostsService(
      PostsAdapter instance, Provider<PostsService> postsServiceProvider) {
    instance.postsService = postsServiceProvider.get();
  }

  public static void injectConnectionManager(
      PostsAdapter instance, Provider<ConnectionManager> connectionManagerProvider) {
    instance.connectionManager = connectionManagerProvider.get();
  }

  public static void injectIntentsHelper(
      PostsAdapter instance, Provider<IntentsHelper> intentsHelperProvider) {
    instance.intentsHelper = intentsHelperProvider.get();
  }
}
