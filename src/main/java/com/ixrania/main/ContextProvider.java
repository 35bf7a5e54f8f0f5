/*
 * Returns the application Context and does no null check, so ZeenApplication.onCreate must have
 * run.
 */
package com.ixrania.main;

import android.content.Context;

public class ContextProvider {
    public static Context getContext() {
        return ZeenApplication.getApplication().getApplicationContext();
    }
}
