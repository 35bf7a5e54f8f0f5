/*
 * Supplies the app's service-layer objects: Api, the session, subscription and posts services, the
 * HTML and preference helpers, the comments policy and the article caching queue. Each is built
 * through a no-argument constructor and marked @Singleton so the component can share one instance.
 */
package com.ixrania.core.di.module;

import android.support.annotation.NonNull;

import com.ixrania.api.Api;
import com.ixrania.core.services.SessionService;
import com.ixrania.core.services.common.HtmlHelper;
import com.ixrania.core.services.common.PreferenceHelper;
import com.ixrania.core.services.post.ArticleCachingQueue;
import com.ixrania.core.services.post.PostsService;
import com.ixrania.core.services.subscription.SubscriptionService;
import com.ixrania.core.services.subscription.SubscriptionServiceImpl;
import com.ixrania.helpers.Logger;
import com.ixrania.policy.CommentsBehviourPolicy;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class ServiceModule {

    @Provides
    @Singleton
    @NonNull
    PostsService providePostsService() {
        return new PostsService();
    }

    /**
     * DaoModule also binds PreferenceHelper, unscoped, and Dagger reports a duplicate binding for
     * a component that installs both modules.
     */
    @Provides
    @Singleton
    @NonNull
    PreferenceHelper providePreferenceHelper() {
        return new PreferenceHelper();
    }

    @Provides
    @Singleton
    @NonNull
    SessionService provideSessionService() {
        return new SessionService();
    }

    @Provides
    @Singleton
    @NonNull
    CommentsBehviourPolicy provideCommentsBehviourPolicy() {
        return new CommentsBehviourPolicy();
    }

    /**
     * Callers see only the SubscriptionService type, and the implementation is fixed to
     * SubscriptionServiceImpl here. The debug line is written each time this method runs, tagged
     * with the module's runtime class.
     */
    @Provides
    @Singleton
    @NonNull
    SubscriptionService provideSubscriptionService() {
        Logger.debug(getClass(), "<Module> Use purchases impl!");
        return new SubscriptionServiceImpl();
    }

    @Provides
    @Singleton
    @NonNull
    ArticleCachingQueue provideArticleCachingQueue() {
        return new ArticleCachingQueue();
    }

    @Provides
    @Singleton
    @NonNull
    Api provideApi() {
        return new Api();
    }

    @Provides
    @Singleton
    @NonNull
    HtmlHelper provideHtmlHelper() {
        return new HtmlHelper();
    }
}
