/*
 * Keeps a flag, starting true, that the two mark methods set and log at debug level.
 */
package com.ixrania.core.network.communication;

import com.ixrania.helpers.Logger;

public class RemoteHostReachabilityChecker {

    /**
     * Volatile, so a write made on one thread is seen by readers on other threads.
     */
    private volatile boolean reachable = true;

    public void markReachable() {
        reachable = true;
        Logger.debug(getClass(), "Remote host marked reachable");
    }

    public void markUnreachable() {
        reachable = false;
        Logger.debug(getClass(), "Remote host marked unreachable");
    }
}
