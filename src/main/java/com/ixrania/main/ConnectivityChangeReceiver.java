/*
 * On each broadcast, fills its two fields from the app component, then marks the remote host
 * reachable or unreachable from ConnectionManager's internet check. The intent's contents are
 * never read.
 */
package com.ixrania.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixrania.core.network.communication.ConnectionManager;
import com.ixrania.core.network.communication.RemoteHostReachabilityChecker;
import com.ixrania.helpers.Logger;

import javax.inject.Inject;

public class ConnectivityChangeReceiver extends BroadcastReceiver {

    @Inject
    RemoteHostReachabilityChecker reachabilityChecker;
    @Inject
    ConnectionManager connectionManager;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Runs before the fields are used, because Android creates the receiver without them.
        // ZeenApplication.onCreate must already have built the component.
        ZeenApplication.getDiAppComponent().inject(this);

        if (connectionManager.isInternetAvailable()) {
            reachabilityChecker.markReachable();
        } else {
            reachabilityChecker.markUnreachable();
        }

        Logger.debug(getClass(), "Connection status changed: " + connectionManager.isInternetAvailable());
    }
}
