/*
 * Injects an update-user request: its api goes through the base-request helper, and its
 * sessionService field is set from a provider. Both providers are kept from construction and read
 * only when injectMembers is called.
 */
package com.ixrania.api.requests.authorization.dk;

import com.ixrania.api.Api;
import com.ixrania.api.requests.abs.BaseAbstractRequest_MembersInjector;
import com.ixrania.core.services.SessionService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DKUpdateUserRequest_MembersInjector implements MembersInjector<DKUpdateUserRequest> {
    private final Provider<Api> apiProvider;

    private final Provider<SessionService> sessionServiceProvider;

    public DKUpdateUserRequest_MembersInjector(Provider<Api> apiProvider, Provider<SessionService> sessionServiceProvider) {
        this.apiProvider = apiProvider;
        this.sessionServiceProvider = sessionServiceProvider;
    }

    /**
     * Static shorthand for the constructor with the same two providers.
     */
    public static MembersInjector<DKUpdateUserRequest> create(Provider<Api> apiProvider, Provider<SessionService> sessionServiceProvider) {
        return new DKUpdateUserRequest_MembersInjector(apiProvider, sessionServiceProvider);
    }

    @Override
    public void injectMembers(DKUpdateUserRequest instance) {
        // A null target throws before anything is assigned, so no partial injection can happen.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseAbstractRequest_MembersInjector.injectApi(instance, apiProvider);
        instance.sessionService = sessionServiceProvider.get();
    }
}
