/*
 * Implements DaoComponent by turning one DaoModule into seven factories: one for a
 * PreferenceHelper and six for DAO types. It wires them into a members injector for
 * PostsRepository. Builder supplies or creates the module, the private constructor runs initialize
 * once, and inject delegates to the prepared injector. The providers are bare factories without
 * caching, so each injection calls through to the module again for every dependency.
 */
package com.ixrania.core.di.component;

import com.ixrania.core.di.module.DaoModule;
import com.ixrania.core.di.module.DaoModule_ProvideIssuePostDaoFactory;
import com.ixrania.core.di.module.DaoModule_ProvideIssuesDaoFactory;
import com.ixrania.core.di.module.DaoModule_ProvideMenuElementDaoFactory;
import com.ixrania.core.di.module.DaoModule_ProvideMenuElementIssueDaoFactory;
import com.ixrania.core.di.module.DaoModule_ProvideMenuElementPostDaoFactory;
import com.ixrania.core.di.module.DaoModule_ProvidePostsDaoFactory;
import com.ixrania.core.di.module.DaoModule_ProvidePreferenceHelperFactory;
import com.ixrania.core.services.common.PreferenceHelper;
import com.ixrania.core.services.post.PostsRepository;
import com.ixrania.core.services.post.PostsRepository_MembersInjector;
import com.ixrania.dao.IssuePostDao;
import com.ixrania.dao.IssuesDao;
import com.ixrania.dao.MenuElementDao;
import com.ixrania.dao.MenuElementIssueDao;
import com.ixrania.dao.MenuElementPostDao;
import com.ixrania.dao.PostsDao;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerDaoComponent implements DaoComponent {
  // Set once in initialize and read only by the injector built there.
  private Provider<PreferenceHelper> providePreferenceHelperProvider;

  private Provider<PostsDao> providePostsDaoProvider;

  private Provider<IssuesDao> provideIssuesDaoProvider;

  private Provider<MenuElementDao> provideMenuElementDaoProvider;

  private Provider<MenuElementPostDao> provideMenuElementPostDaoProvider;

  private Provider<MenuElementIssueDao> provideMenuElementIssueDaoProvider;

  private Provider<IssuePostDao> provideIssuePostDaoProvider;

  private MembersInjector<PostsRepository> postsRepositoryMembersInjector;

  // Private, so instances come only from Builder, which guarantees a non-null module.
  private DaggerDaoComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  // Same as builder().build() with a default DaoModule.
  public static DaoComponent create() {
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.providePreferenceHelperProvider =
        DaoModule_ProvidePreferenceHelperFactory.create(builder.daoModule);

    this.providePostsDaoProvider =
        DaoModule_ProvidePostsDaoFactory.create(builder.daoModule);

    this.provideIssuesDaoProvider =
        DaoModule_ProvideIssuesDaoFactory.create(builder.daoModule);

    this.provideMenuElementDaoProvider =
        DaoModule_ProvideMenuElementDaoFactory.create(builder.daoModule);

    this.provideMenuElementPostDaoProvider =
        DaoModule_ProvideMenuElementPostDaoFactory.create(builder.daoModule);

    this.provideMenuElementIssueDaoProvider =
        DaoModule_ProvideMenuElementIssueDaoFactory.create(builder.daoModule);

    this.provideIssuePostDaoProvider =
        DaoModule_ProvideIssuePostDaoFactory.create(builder.daoModule);

    // Built last because it takes the seven providers assigned above; building it first would
    // capture nulls.
    this.postsRepositoryMembersInjector =
        PostsRepository_MembersInjector.create(
            providePreferenceHelperProvider,
            providePostsDaoProvider,
            provideIssuesDaoProvider,
            provideMenuElementDaoProvider,
            provideMenuElementPostDaoProvider,
            provideMenuElementIssueDaoProvider,
            provideIssuePostDaoProvider);
  }

  // Fills a PostsRepository created elsewhere; the one injector serves every call.
  @Override
  public void inject(PostsRepository postsRepository) {
    postsRepositoryMembersInjector.injectMembers(postsRepository);
  }

  public static final class Builder {
    private DaoModule daoModule;

    private Builder() {}

    public DaoComponent build() {
      // With no module set, a default DaoModule is made, so the factories never receive null.
      if (daoModule == null) {
        this.daoModule = new DaoModule();
      }
      return new DaggerDaoComponent(this);
    }

    /**
     * Rejects null at once through Preconditions; calling it again replaces the earlier module.
     */
    public Builder daoModule(DaoModule daoModule) {
      this.daoModule = Preconditions.checkNotNull(daoModule);
      return this;
    }
  }
}
