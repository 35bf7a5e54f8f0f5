/*
 * Fills the six package-visible dependency fields of a PostsService from Dagger providers. The
 * create factory builds an injector holding one provider per field, and injectMembers calls get()
 * on each provider and assigns the result to the matching field. The static inject methods each
 * set one field from a provider passed in by the caller, so a single dependency can be replaced
 * without the rest. PostsService must keep these fields non-private, since they are written
 * directly from this package.
 */
package com.ixrania.core.services.post;

import com.ixrania.core.network.communication.ConnectionManager;
import com.ixrania.core.services.SessionService;
import com.ixrania.core.services.common.PreferenceHelper;
import com.ixrania.core.services.subscription.SubscriptionService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PostsService_MembersInjector implements MembersInjector<PostsService> {
  /**
   * Each provider is kept unresolved until injection, so nothing is looked up when the injector is
   * built.
   */
  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<SubscriptionService> subscriptionServiceProvider;

  private final Provider<PostsRepository> postsRepositoryProvider;

  private final Provider<PreferenceHelper> preferencesProvider;

  private final Provider<ArticleCachingQueue> articleCachingQueueProvider;

  /**
   * The field name carries the Android suffix while its type is the general ConnectionManager, so
   * the provider decides which implementation the service ends up with.
   */
  private final Provider<ConnectionManager> connectionManagerAndroidProvider;

  public PostsService_MembersInjector(
      Provider<SessionService> sessionServiceProvider,
      Provider<SubscriptionService> subscriptionServiceProvider,
      Provider<PostsRepository> postsRepositoryProvider,
      Provider<PreferenceHelper> preferencesProvider,
      Provider<ArticleCachingQueue> articleCachingQueueProvider,
      Provider<ConnectionManager> connectionManagerAndroidProvider) {
    this.sessionServiceProvider = sessionServiceProvider;
    this.subscriptionServiceProvider = subscriptionServiceProvider;
    this.postsRepositoryProvider = postsRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.articleCachingQueueProvider = articleCachingQueueProvider;
    this.connectionManagerAndroidProvider = connectionManagerAndroidProvider;
  }

  /**
   * Forwards its arguments in the same order to the constructor and adds no other work.
   */
  public static MembersInjector<PostsService> create(
      Provider<SessionService> sessionServiceProvider,
      Provider<SubscriptionService> subscriptionServiceProvider,
      Provider<PostsRepository> postsRepositoryProvider,
      Provider<PreferenceHelper> preferencesProvider,
      Provider<ArticleCachingQueue> articleCachingQueueProvider,
      Provider<ConnectionManager> connectionManagerAndroidProvider) {
    return new PostsService_MembersInjector(
        sessionServiceProvider,
        subscriptionServiceProvider,
        postsRepositoryProvider,
        preferencesProvider,
        articleCachingQueueProvider,
        connectionManagerAndroidProvider);
  }

  @Override
  public void injectMembers(PostsService instance) {
    // A null target fails before any provider is called, so no dependency is created for nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments run in declaration order; a get() that throws leaves the earlier fields set and
    // the later fields untouched.
    instance.sessionService = sessionServiceProvider.get();
    instance.subscriptionService = subscriptionServiceProvider.get();
    instance.postsRepository = postsRepositoryProvider.get();
    instance.preferences = preferencesProvider.get();
    instance.articleCachingQueue = articleCachingQueueProvider.get();
    instance.connectionManagerAndroid = connectionManagerAndroidProvider.get();
  }

  /**
   * Sets one field only; with no null check, a null instance leads to a NullPointerException.
   */
  public static void injectSessionService(
      PostsService instance, Provider<SessionService> sessionServiceProvider) {
    instance.sessionService = sessionServiceProvider.get();
  }

  public static void injectSubscriptionService(
      PostsService instance, Provider<SubscriptionService> subscriptionServiceProvider) {
    instance.subscriptionService = subscriptionServiceProvider.get();
  }

  public static void injectPostsRepository(
      PostsService instance, Provider<PostsRepository> postsRepositoryProvider) {
    instance.postsRepository = postsRepositoryProvider.get();
  }

  public static void injectPreferences(
      PostsService instance, Provider<PreferenceHelper> preferencesProvider) {
    instance.preferences = preferencesProvider.get();
  }

  public static void injectArticleCachingQueue(
      PostsService instance, Provider<ArticleCachingQueue> articleCachingQueueProvider) {
    instance.articleCachingQueue = articleCachingQueueProvider.get();
  }

  public static void injectConnectionManagerAndroid(
      PostsService instance, Provider<ConnectionManager> connectionManagerAndroidProvider) {
    instance.connectionManagerAndroid = connectionManagerAndroidProvider.get();
  }
}
