/*
 * Completes a register-user request: the api is set through the base-request injector, and
 * sessionService by assigning the provider's value to the field directly. Providers are stored at
 * construction and read only inside injectMembers.
 */
package com.ixrania.api.requests.authorization.dk;

import com.ixrania.api.Api;
import com.ixrania.api.requests.abs.BaseAbstractRequest_MembersInjector;
import com.ixrania.core.services.SessionService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterUserRequest_MembersInjector implements MembersInjector<RegisterUserRequest> {
    private final Provider<Api> apiProvider;

    private final Provider<SessionService> sessionServiceProvider;

    public RegisterUserRequest_MembersInjector(Provider<Api> apiProvider, Provider<SessionService> sessionServiceProvider) {
        this.apiProvider = apiProvider;
        this.sessionServiceProvider = sessionServiceProvider;
    }

    /**
     * Creates an injector bound to the given providers, the same result as the constructor.
     */
    public static MembersInjector<RegisterUserRequest> create(Provider<Api> apiProvider, Provider<SessionService> sessionServiceProvider) {
        return new RegisterUserRequest_MembersInjector(apiProvider, sessionServiceProvider);
    }

    @Override
    public void injectMembers(RegisterUserRequest instance) {
        // The null guard comes first, so neither provider is consulted for a null target.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseAbstractRequest_MembersInjector.injectApi(instance, apiProvider);
        instance.sessionService = sessionServiceProvider.get();
    }
}
