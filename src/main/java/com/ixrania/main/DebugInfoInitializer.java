/*
 * Network-analyzer hook that ZeenApplication.onCreate calls last. Its body is empty, so the call
 * does nothing.
 */
package com.ixrania.main;

import android.content.Context;

@SuppressWarnings("all")
public class DebugInfoInitializer {

    public static void configNetworkAnalyzer(Context context) {
    }

}
