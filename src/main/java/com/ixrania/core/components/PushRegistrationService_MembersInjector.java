/*
 * Fills PushRegistrationService's two @Inject fields from providers the component passes in.
 * create builds one injector, and injectMembers then writes both fields on each service handed to
 * it. The static methods each set a single field from a provider the caller supplies.
 */
package com.ixrania.core.components;

import com.ixrania.core.services.SessionService;
import com.ixrania.core.services.common.PreferenceHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PushRegistrationService_MembersInjector implements MembersInjector<PushRegistrationService> {
    private final Provider<PreferenceHelper> preferencesProvider;
    private final Provider<SessionService> sessionServiceProvider;

    public PushRegistrationService_MembersInjector(Provider<PreferenceHelper> preferencesProvider, Provider<SessionService> sessionServiceProvider) {
        this.preferencesProvider = preferencesProvider;
        this.sessionServiceProvider = sessionServiceProvider;
    }

    public static MembersInjector<PushRegistrationService> create(Provider<PreferenceHelper> preferencesProvider, Provider<SessionService> sessionServiceProvider) {
        return new PushRegistrationService_MembersInjector(preferencesProvider, sessionServiceProvider);
    }

    @Override
    public void injectMembers(PushRegistrationService instance) {
        // A null service fails fast with a NullPointerException that names the cause.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Direct field writes need the fields to be non-private, and the service, in the same
        // package, keeps them package-private. Each call asks the providers again, so whether
        // objects are shared depends on the binding's scope.
        instance.preferences = preferencesProvider.get();
        instance.sessionService = sessionServiceProvider.get();
    }

    public static void injectPreferences(PushRegistrationService instance, Provider<PreferenceHelper> preferencesProvider) {
        instance.preferences = preferencesProvider.get();
    }

    public static void injectSessionService(PushRegistrationService instance, Provider<SessionService> sessionServiceProvider) {
        instance.sessionService = sessionServiceProvider.get();
    }
}
