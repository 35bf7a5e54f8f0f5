/*
 * Ad device families, each holding a name string equal to its constant and a fixed ad width and
 * height; SMARTPHONE, for example, is 320 wide and 50 high.
 */
package com.ixrania.enums;

public enum AdDeviceFamily {

    SMARTPHONE("SMARTPHONE", 320, 50),
    TABLET_PORTRAIT("TABLET_PORTRAIT", 768, 90),
    TABLET_LANDSCAPE("TABLET_LANDSCAPE", 1024, 90),
    WIDE_SCREEN("WIDE_SCREEN", 1920, 90);

    private String name;
    private int width;
    private int height;

    AdDeviceFamily(String name, int width, int height) {
        this.name = name;
        this.width = width;
        this.height = height;
    }

    public String getName() {
        return name;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
