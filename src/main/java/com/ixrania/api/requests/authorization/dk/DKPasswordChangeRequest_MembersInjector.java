/*
 * Fills a password change request's dependencies: the api through the shared base-request injector
 * and the session service by direct field assignment. The providers are held from construction and
 * consulted only when injectMembers runs, with sessionServiceProvider.get() called on each such
 * call.
 */
package com.ixrania.api.requests.authorization.dk;

import com.ixrania.api.Api;
import com.ixrania.api.requests.abs.BaseAbstractRequest_MembersInjector;
import com.ixrania.core.services.SessionService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DKPasswordChangeRequest_MembersInjector implements MembersInjector<DKPasswordChangeRequest> {
    private final Provider<Api> apiProvider;

    private final Provider<SessionService> sessionServiceProvider;

    public DKPasswordChangeRequest_MembersInjector(Provider<Api> apiProvider, Provider<SessionService> sessionServiceProvider) {
        this.apiProvider = apiProvider;
        this.sessionServiceProvider = sessionServiceProvider;
    }

    /**
     * Static factory with the same result as calling the constructor.
     */
    public static MembersInjector<DKPasswordChangeRequest> create(Provider<Api> apiProvider, Provider<SessionService> sessionServiceProvider) {
        return new DKPasswordChangeRequest_MembersInjector(apiProvider, sessionServiceProvider);
    }

    @Override
    public void injectMembers(DKPasswordChangeRequest instance) {
        // A null target fails fast with a descriptive NullPointerException before either provider
        // is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseAbstractRequest_MembersInjector.injectApi(instance, apiProvider);
        instance.sessionService = sessionServiceProvider.get();
    }
}
