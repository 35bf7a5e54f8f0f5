/*
 * Carries an orientation as a raw int, set once at construction.
 */
package com.ixrania.core.events;

public class OrientationChangedEvent
{
    private int orientation;

    public OrientationChangedEvent(int orientation) {
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }
}
