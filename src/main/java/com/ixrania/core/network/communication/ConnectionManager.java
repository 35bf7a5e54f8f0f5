/*
 * Declares one check for whether an internet connection is available.
 */
package com.ixrania.core.network.communication;

public interface ConnectionManager {
    boolean isInternetAvailable();
}
