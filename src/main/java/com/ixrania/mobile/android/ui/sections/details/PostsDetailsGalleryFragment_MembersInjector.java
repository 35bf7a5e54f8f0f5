/*
 * Dagger members injector that fills a PostsDetailsGalleryFragment's fields from javax.inject
 * providers. The constructor or create stores seven providers. injectMembers then takes one value
 * from each: the bus and the four base fields go through the superclass injectors' static setters,
 * and the fragment's own posts service and repository are assigned directly. The static
 * injectPostsService and injectPostsRepository setters fill a single field from a provider they
 * are given.
 */
package com.ixrania.mobile.android.ui.sections.details;

import com.ixrania.core.ZeenBus;
import com.ixrania.core.services.SessionService;
import com.ixrania.core.services.common.AnalyticsTracker;
import com.ixrania.core.services.common.IntentsHelper;
import com.ixrania.core.services.common.PreferenceHelper;
import com.ixrania.core.services.post.PostsRepository;
import com.ixrania.core.services.post.PostsService;
import com.ixrania.mobile.android.ui.base.BaseFragment_MembersInjector;
import com.ixrania.mobile.android.ui.base.BusFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PostsDetailsGalleryFragment_MembersInjector implements MembersInjector<PostsDetailsGalleryFragment> {
    /**
     * Providers are kept rather than their values, so each injectMembers call asks every provider
     * again; whether fragments share one object depends on how each provider is scoped.
     */
    private final Provider<ZeenBus> busProvider;

    private final Provider<PreferenceHelper> preferencesProvider;

    private final Provider<AnalyticsTracker> analyticsTrackerProvider;

    private final Provider<IntentsHelper> intentsHelperProvider;

    private final Provider<SessionService> sessionServiceProvider;

    private final Provider<PostsService> postsServiceProvider;

    private final Provider<PostsRepository> postsRepositoryProvider;

    /**
     * Arguments arrive in the same order as create's parameters, and all seven are stored as
     * given, with no null check here.
     */
    public PostsDetailsGalleryFragment_MembersInjector(Provider<ZeenBus> busProvider, Provider<PreferenceHelper> preferencesProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<IntentsHelper> intentsHelperProvider, Provider<SessionService> sessionServiceProvider, Provider<PostsService> postsServiceProvider, Provider<PostsRepository> postsRepositoryProvider) {
        this.busProvider = busProvider;
        this.preferencesProvider = preferencesProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.intentsHelperProvider = intentsHelperProvider;
        this.sessionServiceProvider = sessionServiceProvider;
        this.postsServiceProvider = postsServiceProvider;
        this.postsRepositoryProvider = postsRepositoryProvider;
    }

    @Override
    public void injectMembers(PostsDetailsGalleryFragment instance) {
        // Fails fast on a null fragment before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Superclass fields are filled first through the base injectors, and only then the
        // fragment's own two fields, following the class hierarchy.
        BusFragment_MembersInjector.injectBus(instance, busProvider);
        BaseFragment_MembersInjector.injectPreferences(instance, preferencesProvider);
        BaseFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider);
        BaseFragment_MembersInjector.injectIntentsHelper(instance, intentsHelperProvider);
        BaseFragment_MembersInjector.injectSessionService(instance, sessionServiceProvider);
        instance.postsService = postsServiceProvider.get();
        instance.postsRepository = postsRepositoryProvider.get();
    }

    public static MembersInjector<PostsDetailsGalleryFragment> create(Provider<ZeenBus> busProvider, Provider<PreferenceHelper> preferencesProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<IntentsHelper> intentsHelperProvider, Provider<SessionService> sessionServiceProvider, Provider<PostsService> postsServiceProvider, Provider<PostsRepository> postsRepositoryProvider) {
        return new PostsDetailsGalleryFragment_MembersInjector(busProvider, preferencesProvider, analyticsTrackerProvider, intentsHelperProvider, sessionServiceProvider, postsServiceProvider, postsRepositoryProvider);
    }

    /**
     * Sets only postsService by calling get on the given provider once; the stored providers and
     * all other fields are left untouched.
     */
    public static void injectPostsService(PostsDetailsGalleryFragment instance, Provider<PostsService> postsServiceProvider) {
        instance.postsService = postsServiceProvider.get();
    }

    public static void injectPostsRepository(PostsDetailsGalleryFragment instance, Provider<PostsRepository> postsRepositoryProvider) {
        instance.postsRepository = postsRepositoryProvider.get();
    }
}
