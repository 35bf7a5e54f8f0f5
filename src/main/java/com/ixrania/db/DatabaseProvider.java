/*
 * Gives static code the DatabaseHelper returned by the ZeenApplication instance.
 */
package com.ixrania.db;

import com.ixrania.main.ZeenApplication;

public class DatabaseProvider {

    public static DatabaseHelper getHelper() {
        return ZeenApplication.getApplication().getDBHelper();
    }
}
