/*
 * Picks an ad size class for the current display and scales that class's ad height to the display
 * width. calculateAdHeight selects the family, sizes it and logs both values with the display
 * dimensions. Device state is read from DeviceConfiguration on every call, so nothing is stored.
 */
package com.ixrania.mobile.android.ui.views;

import com.ixrania.enums.AdDeviceFamily;
import com.ixrania.helpers.DeviceConfiguration;
import com.ixrania.helpers.Logger;

public class AdSettings {

    public int calculateAdHeight() {
        AdDeviceFamily deviceFamily = selectDeviceFamily();
        int adHeight = calculateHeightForDeviceFamily(deviceFamily);

        Logger.debug(getClass(), "<Ads> device family: " +  deviceFamily.getName());
        Logger.debug(getClass(), "<Ads> ad height: " + adHeight);
        Logger.debug(getClass(), "<Ads> screen width: " + DeviceConfiguration.getDisplayWidth());
        Logger.debug(getClass(), "<Ads> screen height: " + DeviceConfiguration.getDisplayHeight());

        return adHeight;
    }

    public AdDeviceFamily selectDeviceFamily() {
        // The order of these checks settles overlaps. A display at least as wide as the
        // wide-screen ad matches first, even on a tablet. A tablet that reports neither
        // orientation falls to TABLET_LANDSCAPE.
        if (isWideScreen()) {
            return AdDeviceFamily.WIDE_SCREEN;
        } else if (isTabletLandscape()) {
            return AdDeviceFamily.TABLET_LANDSCAPE;
        } else if (isTabletPortrait()) {
            return AdDeviceFamily.TABLET_PORTRAIT;
        }

        return AdDeviceFamily.SMARTPHONE;
    }

    // Scales the family's ad height by the ratio of the display width to the family's ad width
    private int calculateHeightForDeviceFamily(AdDeviceFamily deviceFamily) {
        float displayWidth = DeviceConfiguration.getDisplayWidth();
        float percentage = deviceFamily.getWidth() / displayWidth;
        // For a family 320 wide and 50 high on a 640-wide display, percentage is 0.5 and the
        // result is 100. The int cast drops any fraction.
        return (int) (deviceFamily.getHeight() / percentage);
    }

    private boolean isWideScreen() {
        return DeviceConfiguration.getDisplayWidth() >= AdDeviceFamily.WIDE_SCREEN.getWidth();
    }

    private boolean isTabletLandscape() {
        return DeviceConfiguration.isTablet() && !DeviceConfiguration.isPortrait();
    }

    private boolean isTabletPortrait() {
        return DeviceConfiguration.isTablet() && !DeviceConfiguration.isLandscape();
    }

}
