/*
 * Listens to the device's orientation sensor and maps raw rotation degrees to ActivityInfo
 * screen-orientation constants. The last applied value is kept in currentOrientation, which
 * isPortrait and isLandscape read. updateOrientation stores a new value, optionally forces it on
 * the activity, records it in DeviceConfiguration and posts an OrientationChangedEvent on the
 * injected bus. disable resets to portrait through that same path before stopping the sensor.
 */
package com.ixrania.helpers;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

import com.ixrania.core.ZeenBus;
import com.ixrania.core.events.OrientationChangedEvent;
import com.ixrania.main.ZeenApplication;

import javax.inject.Inject;

public class OrientationChangesHandler extends OrientationEventListener
{
    /**
     * Holds an ActivityInfo.SCREEN_ORIENTATION_* constant, not degrees, and starts as portrait.
     */
    private int currentOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    private Activity context;
    @Inject
    ZeenBus bus;


    public OrientationChangesHandler (Activity context)
    {
        super(context, SensorManager.SENSOR_DELAY_NORMAL);
        this.context = context;
        // Fills bus, which must be set before updateOrientation posts to it.
        ZeenApplication.getDiAppComponent().inject(this);
    }

    @Override
    public void onOrientationChanged (int orientation)
    {
        // Degrees are bucketed into 90-degree sectors centred on 0, 90, 180 and 270; e.g. 100
        // falls in [45, 135) and becomes REVERSE_LANDSCAPE. From here on, orientation holds a
        // constant, not degrees.
        if (orientation != ORIENTATION_UNKNOWN)
        {
            if (orientation >= 315 || orientation < 45)
            {
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }
            else if (orientation >= 45 && orientation < 135)
            {
                orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            }
            else if (orientation >= 135 && orientation < 225)
            {
                orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            }
            else if (orientation >= 225 && orientation < 315)
            {
                orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
        }
        else
        {
            // ORIENTATION_UNKNOWN, reported when the device lies close to flat, maps to
            // UNSPECIFIED.
            orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        }

        // The detected orientation is currently not applied.
        if (orientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED && currentOrientation != orientation)
        {
        }
        else if (orientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
        {
        }
    }

    private void updateOrientation (int orientation, boolean forceOrientation)
    {
        currentOrientation = orientation;
        // When false, the activity's requested orientation is left alone and only
        // DeviceConfiguration and bus listeners are told.
        if (forceOrientation)
        {
            context.setRequestedOrientation(currentOrientation);
        }
        DeviceConfiguration.setOrientation(currentOrientation);
        bus.post(new OrientationChangedEvent(currentOrientation));
    }

    public boolean isPortrait ()
    {
        return currentOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || currentOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
    }

    public boolean isLandscape ()
    {
        return currentOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || currentOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
    }

    @Override
    public void disable ()
    {
        // Resets to portrait without forcing it on the activity, before the listener stops.
        updateOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, false);
        super.disable();
    }

}
