/*
 * Supplies OrientationChangesHandler's bus field from a ZeenBus provider. create builds the
 * injector, and injectMembers or injectBus fills an instance.
 */
package com.ixrania.helpers;

import com.ixrania.core.ZeenBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrientationChangesHandler_MembersInjector implements MembersInjector<OrientationChangesHandler>
{
    private final Provider<ZeenBus> busProvider;

    public OrientationChangesHandler_MembersInjector (Provider<ZeenBus> busProvider)
    {
        this.busProvider = busProvider;
    }

    public static MembersInjector<OrientationChangesHandler> create (Provider<ZeenBus> busProvider)
    {
        return new OrientationChangesHandler_MembersInjector(busProvider);
    }

    @Override
    public void injectMembers (OrientationChangesHandler instance)
    {
        if (instance == null)
        {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Pulls from the provider on each injection, so the scoping of ZeenBus decides whether
        // instances share one bus.
        instance.bus = busProvider.get();
    }

    /**
     * Unlike injectMembers, this does no null check, so a null instance throws from the field
     * assignment.
     */
    public static void injectBus (OrientationChangesHandler instance, Provider<ZeenBus> busProvider)
    {
        instance.bus = busProvider.get();
    }
}
