/*
 * Fills the seven package-visible dependency fields of a PostsRepository from Dagger providers.
 * The create factory builds an injector that holds one provider per field, and injectMembers then
 * calls get() on each provider and writes the result into the matching field. The static inject
 * methods each set a single field from a provider passed in by the caller, without needing an
 * injector instance. Because every field is assigned directly from this package, the matching
 * PostsRepository fields must not be private.
 */
package com.ixrania.core.services.post;

import com.ixrania.core.services.common.PreferenceHelper;
import com.ixrania.dao.IssuePostDao;
import com.ixrania.dao.IssuesDao;
import com.ixrania.dao.MenuElementDao;
import com.ixrania.dao.MenuElementIssueDao;
import com.ixrania.dao.MenuElementPostDao;
import com.ixrania.dao.PostsDao;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PostsRepository_MembersInjector implements MembersInjector<PostsRepository> {
  /**
   * Providers are stored unresolved; get() runs only when an instance is injected, so each
   * injection asks the provider again rather than reusing a value fetched at construction.
   */
  private final Provider<PreferenceHelper> preferencesProvider;

  private final Provider<PostsDao> postsDaoProvider;

  private final Provider<IssuesDao> issuesDaoProvider;

  private final Provider<MenuElementDao> menuElementDaoProvider;

  private final Provider<MenuElementPostDao> menuElementPostDaoProvider;

  private final Provider<MenuElementIssueDao> menuElementIssueDaoProvider;

  private final Provider<IssuePostDao> issuePostDaoProvider;

  /**
   * Only stores the providers and calls none of them, so building the injector resolves no
   * dependency.
   */
  public PostsRepository_MembersInjector(
      Provider<PreferenceHelper> preferencesProvider,
      Provider<PostsDao> postsDaoProvider,
      Provider<IssuesDao> issuesDaoProvider,
      Provider<MenuElementDao> menuElementDaoProvider,
      Provider<MenuElementPostDao> menuElementPostDaoProvider,
      Provider<MenuElementIssueDao> menuElementIssueDaoProvider,
      Provider<IssuePostDao> issuePostDaoProvider) {
    this.preferencesProvider = preferencesProvider;
    this.postsDaoProvider = postsDaoProvider;
    this.issuesDaoProvider = issuesDaoProvider;
    this.menuElementDaoProvider = menuElementDaoProvider;
    this.menuElementPostDaoProvider = menuElementPostDaoProvider;
    this.menuElementIssueDaoProvider = menuElementIssueDaoProvider;
    this.issuePostDaoProvider = issuePostDaoProvider;
  }

  /**
   * Static factory that forwards its arguments unchanged, in the same order, to the constructor.
   */
  public static MembersInjector<PostsRepository> create(
      Provider<PreferenceHelper> preferencesProvider,
      Provider<PostsDao> postsDaoProvider,
      Provider<IssuesDao> issuesDaoProvider,
      Provider<MenuElementDao> menuElementDaoProvider,
      Provider<MenuElementPostDao> menuElementPostDaoProvider,
      Provider<MenuElementIssueDao> menuElementIssueDaoProvider,
      Provider<IssuePostDao> issuePostDaoProvider) {
    return new PostsRepository_MembersInjector(
        preferencesProvider,
        postsDaoProvider,
        issuesDaoProvider,
        menuElementDaoProvider,
        menuElementPostDaoProvider,
        menuElementIssueDaoProvider,
        issuePostDaoProvider);
  }

  @Override
  public void injectMembers(PostsRepository instance) {
    // A null target is rejected before any provider is asked, so no dependency is created for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in declaration order; if a provider's get() throws, the fields before it
    // are already set and the later ones keep their previous values.
    instance.preferences = preferencesProvider.get();
    instance.postsDao = postsDaoProvider.get();
    instance.issuesDao = issuesDaoProvider.get();
    instance.menuElementDao = menuElementDaoProvider.get();
    instance.menuElementPostDao = menuElementPostDaoProvider.get();
    instance.menuElementIssueDao = menuElementIssueDaoProvider.get();
    instance.issuePostDao = issuePostDaoProvider.get();
  }

  /**
   * Sets only preferences and leaves every other field as it was; there is no null check here, so
   * a null instance ends in a NullPointerException.
   */
  public static void injectPreferences(
      PostsRepository instance, Provider<PreferenceHelper> preferencesProvider) {
    instance.preferences = preferencesProvider.get();
  }

  public static void injectPostsDao(
      PostsRepository instance, Provider<PostsDao> postsDaoProvider) {
    instance.postsDao = postsDaoProvider.get();
  }

  public static void injectIssuesDao(
      PostsRepository instance, Provider<IssuesDao> issuesDaoProvider) {
    instance.issuesDao = issuesDaoProvider.get();
  }

  public static void injectMenuElementDao(
      PostsRepository instance, Provider<MenuElementDao> menuElementDaoProvider) {
    instance.menuElementDao = menuElementDaoProvider.get();
  }

  public static void injectMenuElementPostDao(
      PostsRepository instance, Provider<MenuElementPostDao> menuElementPostDaoProvider) {
    instance.menuElementPostDao = menuElementPostDaoProvider.get();
  }

  public static void injectMenuElementIssueDao(
      PostsRepository instance, Provider<MenuElementIssueDao> menuElementIssueDaoProvider) {
    instance.menuElementIssueDao = menuElementIssueDaoProvider.get();
  }

  public static void injectIssuePostDao(
      PostsRepository instance, Provider<IssuePostDao> issuePostDaoProvider) {
    instance.issuePostDao = issuePostDaoProvider.get();
  }
}
