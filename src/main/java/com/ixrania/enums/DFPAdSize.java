/*
 * Holds ad slot width and height pairs and picks one from the device type, orientation and display
 * size reported by DeviceConfiguration.
 */
package com.ixrania.enums;

import com.ixrania.helpers.DeviceConfiguration;

public enum DFPAdSize {

    PHONE(360, 50),
    TABLET_7INCH(600, 80),
    TABLET(768, 90),
    TABLET_LANDSCAPE(1024, 90),
    TABLET_1280_800_LANDSCAPE(1280, 90),
    TABLET_1280_800(800, 90),
    PHONE_LIMITED(320, 50),
    TABLET_LIMITED(728, 90);

    private int width;
    private int height;

    DFPAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    /**
     * The 7-inch check runs first, so it wins over the large-tablet check, and devices matching
     * neither get PHONE. Large tablets then split on orientation, and a display with a 1280 or 800
     * side picks the 1280 or 800 wide slot over 1024 or 768.
     */
    public static DFPAdSize getSize(){

        if(DeviceConfiguration.is7InchesTablet()){
            return TABLET_7INCH;
        } else if(DeviceConfiguration.isLargeTablet()){

            if(DeviceConfiguration.isLandscape()){
                if(is1280x800Tablet()){
                    return TABLET_1280_800_LANDSCAPE;
                }
                return TABLET_LANDSCAPE;
            } else {
                if(is1280x800Tablet()){
                    return TABLET_1280_800;
                }
                return TABLET;
            }

        } else {
            return PHONE;
        }
    }

    /**
     * A match on either side, 1280 or 800, counts, so both orientations of a 1280x800 display
     * qualify.
     */
    private static boolean is1280x800Tablet(){

        if(DeviceConfiguration.getDisplayWidth() == 1280 || DeviceConfiguration.getDisplayWidth() == 800){
            return true;
        }

        if(DeviceConfiguration.getDisplayHeight() == 1280 || DeviceConfiguration.getDisplayHeight() == 800){
            return true;
        }

        return false;
    }

}
