/*
 * Gives helper subclasses static access to the application context held by ZeenApplication and to
 * string resources resolved through that context.
 */
package com.ixrania.helpers;

import android.content.Context;

import com.ixrania.main.ZeenApplication;

public class BaseHelper {

    protected static Context getContext() {
        return ZeenApplication.getContext();
    }

    protected static String getString(int idRes) {
        return BaseHelper.getContext().getString(idRes);
    }
}
