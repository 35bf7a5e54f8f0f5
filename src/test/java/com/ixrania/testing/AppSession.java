/*
 * Reads the SessionService a running screen keeps in BaseActivity's private sessionService field,
 * by reflection, and uses it to give the app a fresh device id for one test.
 */
package com.ixrania.testing;

import com.ixrania.core.services.SessionService;
import com.ixrania.mobile.android.ui.base.BaseActivity;

import java.lang.reflect.Field;

/** The app's own SessionService of a running screen, and a device of its own for a test. */
public final class AppSession {

    private AppSession() {
    }

    public static SessionService of(BaseActivity activity) {
        try {
            // The field is looked up on BaseActivity itself, so it resolves for any subclass
            // screen. A lookup or access failure becomes an unchecked IllegalStateException.
            Field field = BaseActivity.class.getDeclaredField("sessionService");
            field.setAccessible(true);
            return (SessionService) field.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Gives the app a new device id (as the About screen's reset does), so what the server keeps for
     * this device (users, purchases, push choices) starts empty and no other test sees it.
     */
    public static String freshDevice(BaseActivity activity) {
        return of(activity).resetDeviceId();
    }
}
