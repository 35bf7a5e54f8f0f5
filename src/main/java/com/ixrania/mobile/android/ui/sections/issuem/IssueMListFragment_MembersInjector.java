/*
 * Dagger members injector for IssueMListFragment. It stores seven providers, and on injectMembers
 * it sets the bus and four base fields through the superclass injectors, then assigns postService
 * and postsRepository directly. Those two fields must be filled before the fragment's onStart or
 * updateIssues run, since both are dereferenced there without null checks. The static per-field
 * setters fill one field from a provider they are given.
 */
package com.ixrania.mobile.android.ui.sections.issuem;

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

public final class IssueMListFragment_MembersInjector implements MembersInjector<IssueMListFragment> {
    /**
     * Each field holds a provider, not a value; get is called anew on every injectMembers call.
     */
    private final Provider<ZeenBus> busProvider;

    private final Provider<PreferenceHelper> preferencesProvider;

    private final Provider<AnalyticsTracker> analyticsTrackerProvider;

    private final Provider<IntentsHelper> intentsHelperProvider;

    private final Provider<SessionService> sessionServiceProvider;

    private final Provider<PostsService> postServiceProvider;

    private final Provider<PostsRepository> postsRepositoryProvider;

    /**
     * Providers must come in the same order as create's parameters; each is stored unchanged.
     */
    public IssueMListFragment_MembersInjector(Provider<ZeenBus> busProvider, Provider<PreferenceHelper> preferencesProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<IntentsHelper> intentsHelperProvider, Provider<SessionService> sessionServiceProvider, Provider<PostsService> postServiceProvider, Provider<PostsRepository> postsRepositoryProvider) {
        this.busProvider = busProvider;
        this.preferencesProvider = preferencesProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.intentsHelperProvider = intentsHelperProvider;
        this.sessionServiceProvider = sessionServiceProvider;
        this.postServiceProvider = postServiceProvider;
        this.postsRepositoryProvider = postsRepositoryProvider;
    }

    @Override
    public void injectMembers(IssueMListFragment instance) {
        // Rejects a null fragment before asking any provider for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base-class fields go first through BusFragment's and BaseFragment's static setters, then
        // the two fields declared on the fragment itself.
        BusFragment_MembersInjector.injectBus(instance, busProvider);
        BaseFragment_MembersInjector.injectPreferences(instance, preferencesProvider);
        BaseFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider);
        BaseFragment_MembersInjector.injectIntentsHelper(instance, intentsHelperProvider);
        BaseFragment_MembersInjector.injectSessionService(instance, sessionServiceProvider);
        // Direct assignment works because the fragment declares these @Inject fields with package
        // visibility in this same package.
        instance.postService = postServiceProvider.get();
        instance.postsRepository = postsRepositoryProvider.get();
    }

    /**
     * Factory used in place of the constructor; it adds no behavior beyond building the injector.
     */
    public static MembersInjector<IssueMListFragment> create(Provider<ZeenBus> busProvider, Provider<PreferenceHelper> preferencesProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<IntentsHelper> intentsHelperProvider, Provider<SessionService> sessionServiceProvider, Provider<PostsService> postServiceProvider, Provider<PostsRepository> postsRepositoryProvider) {
        return new IssueMListFragment_MembersInjector(busProvider, preferencesProvider, analyticsTrackerProvider, intentsHelperProvider, sessionServiceProvider, postServiceProvider, postsRepositoryProvider);
    }

    /**
     * Fills only postService from the given provider, leaving every other field as it is.
     */
    public static void injectPostService(IssueMListFragment instance, Provider<PostsService> postServiceProvider) {
        instance.postService = postServiceProvider.get();
    }

    public static void injectPostsRepository(IssueMListFragment instance, Provider<PostsRepository> postsRepositoryProvider) {
        instance.postsRepository = postsRepositoryProvider.get();
    }
}
