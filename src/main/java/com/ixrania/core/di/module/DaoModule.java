/*
 * Binds each data-access interface to its Impl class and also supplies PreferenceHelper, all
 * through no-argument constructors. None of these methods is @Singleton, so each injection point
 * gets its own new object rather than a shared one.
 */
package com.ixrania.core.di.module;

import android.support.annotation.NonNull;

import com.ixrania.core.services.common.PreferenceHelper;
import com.ixrania.dao.IssuePostDao;
import com.ixrania.dao.IssuesDao;
import com.ixrania.dao.MenuElementDao;
import com.ixrania.dao.MenuElementIssueDao;
import com.ixrania.dao.MenuElementPostDao;
import com.ixrania.dao.PostsDao;
import com.ixrania.dao.impl.IssuePostDaoImpl;
import com.ixrania.dao.impl.IssuesDaoImpl;
import com.ixrania.dao.impl.MenuElementDaoImpl;
import com.ixrania.dao.impl.MenuElementIssueDaoImpl;
import com.ixrania.dao.impl.MenuElementPostDaoImpl;
import com.ixrania.dao.impl.PostsDaoImpl;

import dagger.Module;
import dagger.Provides;

@Module
public class DaoModule {

    @Provides
    @NonNull
    IssuePostDao provideIssuePostDao() {
        return new IssuePostDaoImpl();
    }

    @Provides
    @NonNull
    IssuesDao provideIssuesDao() {
        return new IssuesDaoImpl();
    }

    @Provides
    @NonNull
    MenuElementDao provideMenuElementDao() {
        return new MenuElementDaoImpl();
    }

    @Provides
    @NonNull
    MenuElementIssueDao provideMenuElementIssueDao() {
        return new MenuElementIssueDaoImpl();
    }

    @Provides
    @NonNull
    MenuElementPostDao provideMenuElementPostDao() {
        return new MenuElementPostDaoImpl();
    }

    @Provides
    @NonNull
    PostsDao providePostsDao() {
        return new PostsDaoImpl();
    }

    @Provides
    @NonNull
    PreferenceHelper providePreferenceHelper() {
        return new PreferenceHelper();
    }
}
