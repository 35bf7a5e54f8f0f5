/*
 * Provides PostsRepository as @Singleton and UserDao, bound to UserDaoImpl, without a scope, so
 * each UserDao injection gets a new object while the repository can be shared.
 */
package com.ixrania.core.di.module;

import android.support.annotation.NonNull;

import com.ixrania.core.services.post.PostsRepository;
import com.ixrania.dao.UserDao;
import com.ixrania.dao.impl.UserDaoImpl;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class RepositoryModule {

    @Provides
    @Singleton
    @NonNull
    PostsRepository providePostsRepository(){
        return new PostsRepository();
    }

    @Provides
    @NonNull
    UserDao provideUserDao(){
        return new UserDaoImpl();
    }
}
