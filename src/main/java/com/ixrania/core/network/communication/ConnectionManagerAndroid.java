/*
 * Answers isInternetAvailable from the system connectivity service's active network, while the
 * constructor uses the application's DI component to fill reachabilityChecker.
 */
package com.ixrania.core.network.communication;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixrania.main.ZeenApplication;

import javax.inject.Inject;

public class ConnectionManagerAndroid implements ConnectionManager {

    @Inject
    RemoteHostReachabilityChecker reachabilityChecker;

    public ConnectionManagerAndroid() {
        ZeenApplication.getDiAppComponent().inject(this);
    }

    @Override
    public boolean isInternetAvailable() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) ZeenApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network the info is null and counts as offline, and a network that is
        // still connecting also counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }
}
