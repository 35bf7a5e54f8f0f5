/*
 * Supplies a password reset request with its dependencies after it is constructed. The api goes
 * through the common base-request injector, and the session service is written straight into its
 * field. Both providers are captured at construction and read only inside injectMembers.
 */
package com.ixrania.api.requests.authorization.dk;

import com.ixrania.api.Api;
import com.ixrania.api.requests.abs.BaseAbstractRequest_MembersInjector;
import com.ixrania.core.services.SessionService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DKPasswordResetRequest_MembersInjector implements MembersInjector<DKPasswordResetRequest> {
    private final Provider<Api> apiProvider;

    private final Provider<SessionService> sessionServiceProvider;

    public DKPasswordResetRequest_MembersInjector(Provider<Api> apiProvider, Provider<SessionService> sessionServiceProvider) {
        this.apiProvider = apiProvider;
        this.sessionServiceProvider = sessionServiceProvider;
    }

    /**
     * Equivalent to the constructor, so callers can build the injector without new.
     */
    public static MembersInjector<DKPasswordResetRequest> create(Provider<Api> apiProvider, Provider<SessionService> sessionServiceProvider) {
        return new DKPasswordResetRequest_MembersInjector(apiProvider, sessionServiceProvider);
    }

    @Override
    public void injectMembers(DKPasswordResetRequest instance) {
        // Null is rejected up front with a descriptive message before any provider is consulted.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseAbstractRequest_MembersInjector.injectApi(instance, apiProvider);
        instance.sessionService = sessionServiceProvider.get();
    }
}
