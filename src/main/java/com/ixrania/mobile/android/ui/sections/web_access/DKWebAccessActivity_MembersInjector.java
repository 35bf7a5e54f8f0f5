/*
 * Dagger members injector for DKWebAccessActivity. It keeps four providers and, for each activity
 * it is given, fills the intents helper, bus, session service and reachability checker fields that
 * the activity inherits from BaseActivity. It does this through BaseActivity_MembersInjector's
 * static helpers. The activity declares no injected fields of its own, so only these inherited
 * fields are set.
 */
package com.ixrania.mobile.android.ui.sections.web_access;

import com.ixrania.core.ZeenBus;
import com.ixrania.core.network.communication.RemoteHostReachabilityChecker;
import com.ixrania.core.services.SessionService;
import com.ixrania.core.services.common.IntentsHelper;
import com.ixrania.mobile.android.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DKWebAccessActivity_MembersInjector
        implements MembersInjector<DKWebAccessActivity> {
    private final Provider<IntentsHelper> intentsHelperProvider;
    private final Provider<ZeenBus> busProvider;
    private final Provider<SessionService> sessionServiceProvider;
    private final Provider<RemoteHostReachabilityChecker> reachabilityChekerProvider;

    public DKWebAccessActivity_MembersInjector(Provider<IntentsHelper> intentsHelperProvider, Provider<ZeenBus> busProvider, Provider<SessionService> sessionServiceProvider, Provider<RemoteHostReachabilityChecker> reachabilityChekerProvider) {
        this.intentsHelperProvider = intentsHelperProvider;
        this.busProvider = busProvider;
        this.sessionServiceProvider = sessionServiceProvider;
        this.reachabilityChekerProvider = reachabilityChekerProvider;
    }

    @Override
    public void injectMembers(DKWebAccessActivity instance) {
        // A null activity is rejected before any helper is called, so no inherited field is
        // touched for a failed injection.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each helper is handed the provider itself rather than a value. The four calls run in a
        // fixed order, with the intents helper first and the reachability checker last.
        BaseActivity_MembersInjector.injectIntentsHelper(instance, intentsHelperProvider);
        BaseActivity_MembersInjector.injectBus(instance, busProvider);
        BaseActivity_MembersInjector.injectSessionService(instance, sessionServiceProvider);
        BaseActivity_MembersInjector.injectReachabilityCheker(instance, reachabilityChekerProvider);
    }

    /**
     * Static factory that forwards the four providers to the constructor in the same order.
     */
    public static MembersInjector<DKWebAccessActivity> create(Provider<IntentsHelper> intentsHelperProvider, Provider<ZeenBus> busProvider, Provider<SessionService> sessionServiceProvider, Provider<RemoteHostReachabilityChecker> reachabilityChekerProvider) {
        return new DKWebAccessActivity_MembersInjector(intentsHelperProvider, busProvider, sessionServiceProvider, reachabilityChekerProvider);
    }
}
