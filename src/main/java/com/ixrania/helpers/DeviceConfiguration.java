/*
 * Caches display size, density and screen-size class in static fields and answers device questions
 * from them. setup measures size and density lazily on a getter's first call and measures again
 * only after setOrientation zeroes the size. setupDeviceType fills the size-class flags once,
 * using a nonzero dpi as its done marker. Orientation is whatever callers last passed to
 * setOrientation, portrait until then, and the width and height getters use it to choose between
 * the larger and smaller measured side. The remaining methods read device name, ID, app version
 * and audio state straight from the platform.
 */
package com.ixrania.helpers;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.ixrania.main.ZeenApplication;

public class DeviceConfiguration {
	
    private static final String DEVICE_TYPE_TABLET = "androidtablet";
    private static final String DEVICE_TYPE_PHONE = "androidphone";

    /**
     * Zero in both size fields means not yet measured; setup and setOrientation depend on this.
     */
    private static int displayHeight;

    private static int displayWidth;

    private static int density;

    private static int currentOrientation = Configuration.ORIENTATION_PORTRAIT;

    private static boolean large;

    private static boolean xlarge;

    private static boolean normal;

    private static boolean hdpi;

    private static boolean normalHdpi;

    /**
     * Also serves as setupDeviceType's done flag.
     */
    private static int dpi;

    /**
     * All state is static, so creating an instance only triggers the size measurement early.
     */
    public DeviceConfiguration() {
        setup();
    }

    public static int getDisplayWidth() {
        setup();
        // Landscape takes the longer measured side and any other orientation the shorter one: a
        // 1080x2340 measurement gives 2340 in landscape and 1080 in portrait.
        if (isLandscape()) {
            return displayWidth > displayHeight ? displayWidth : displayHeight;
        } else {
            return displayWidth < displayHeight ? displayWidth : displayHeight;
        }
    }

    public static int getDisplayHeight() {
        setup();
        if (isLandscape()) {
            return displayWidth < displayHeight ? displayWidth : displayHeight;
        } else {
            return displayWidth > displayHeight ? displayWidth : displayHeight;
        }
    }

    public static int getDensity() {
        setup();
        return density;
    }

    public static boolean isHighDpi() {
        setup();
        // The thresholds 240, 320 and 480 equal the platform constants DENSITY_HIGH, DENSITY_XHIGH
        // and DENSITY_XXHIGH.
        return density >= 240;
    }

    public static boolean isXHighDpi() {
        setup();
        return density >= 320;
    }

    public static boolean isXXHighDpi() {
        setup();
        return density >= 480;
    }

    public static void setOrientation(int orientation) {
        // Zeroing both sizes makes the next getter call measure the display again.
        displayWidth = 0;
        displayHeight = 0;
        currentOrientation = orientation;
    }

    public static int getOrientation() {
        return currentOrientation;
    }

    public static String getVendorId() {
        return getDeviceName();
    }

    public static boolean isLargePhone() {
        setupDeviceType();
        // True only for a normal-size screen layout at xxhdpi or xxxhdpi density.
        return normalHdpi;
    }

    public static boolean isPhone() {
        return !isTablet();
    }

    public static boolean isTablet() {
        setupDeviceType();
        return xlarge || large;
    }

    public static boolean is7InchesTablet() {
        setupDeviceType();
        return large && !xlarge;
    }

    public static boolean isLargeTablet() {
        setupDeviceType();
        return xlarge;
    }

    private static void setupDeviceType() {
        // Computed once per process; later configuration changes do not update these flags.
        if (dpi != 0) {
            return;
        }
        dpi = getContext().getResources().getDisplayMetrics().densityDpi;

        // screenLayout masked with SIZE_MASK yields a single size class, so at most one of xlarge,
        // large and normal is true; a small screen leaves all three false.
        xlarge = (getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
        large = (getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE;
        normal = (getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL;
        hdpi = false;
        // Only xxhdpi and xxxhdpi count here, a stricter rule than isHighDpi's threshold of 240.
        if (dpi == DisplayMetrics.DENSITY_XXHIGH || dpi == DisplayMetrics.DENSITY_XXXHIGH) {
            hdpi = true;
        }
        normalHdpi = normal && hdpi;
        Logger.debug(DeviceConfiguration.class, "=====normal: " + normal);
        Logger.debug(DeviceConfiguration.class, "=====hdpi: " + hdpi);
        Logger.debug(DeviceConfiguration.class, "=====dpi: " + dpi);
        Logger.debug(DeviceConfiguration.class, "=====large: " + large);
        Logger.debug(DeviceConfiguration.class, "=====xlarge: " + xlarge);
        Logger.debug(DeviceConfiguration.class, "=====normalHdpi: " + normalHdpi);
    }

    private static void setup() {
        if (displayWidth != 0 || displayHeight != 0) {
            return;
        }

        Context context = ZeenApplication.getApplication();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        Point size = new Point();
        // getSize reports the size in the display's current rotation and may exclude system
        // decorations; the getters then reorder the sides by the tracked orientation.
        display.getSize(size);
        displayWidth = size.x;
        displayHeight = size.y;
        density = context.getResources().getDisplayMetrics().densityDpi;
        Logger.debug(DeviceConfiguration.class, "=====displayHeight: " + displayHeight);
        Logger.debug(DeviceConfiguration.class, "=====displayWidth: " + displayWidth);
        Logger.debug(DeviceConfiguration.class, "=====density: " + density);
    }

    private static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The case-sensitive prefix check avoids repeating the maker. Manufacturer abc with model
        // Z1 gives Abc Z1, and model abc Z1 gives Abc Z1 as well.
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Uppercases only the first character; null or empty input gives an empty string.
     */
    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    public static String getDeviceType() {
        if (isTablet()) {
            return DEVICE_TYPE_TABLET;
        } else {
            return DEVICE_TYPE_PHONE;
        }
    }

    public static String getDeviceId() {
        ContentResolver cr = getContext().getContentResolver();
        // Returns the platform's ANDROID_ID secure setting.
        return Settings.Secure.getString(cr, Settings.Secure.ANDROID_ID);
    }

    private static Context getContext() {
        return ZeenApplication.getContext();
    }

    /**
     * Has telephony feature.
     * 
     * @return If device has telephony feature
     */
    public static boolean hasTelephonyFeature() {
        return getContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    public static boolean isPortrait() {
        return currentOrientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean isLandscape() {
        return currentOrientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Gets app version.
     * 
     * @param context The context to read resource from
     * @return The app version
     */
    public static String getAppVersion(Context context) {
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            // versionName and versionCode joined by a dot: 2.1 and 15 give 2.1.15. Any failure
            // returns an empty string.
            return info.versionName + "." + info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Mutes or unmutes only STREAM_MUSIC and leaves the ringer mode alone, so isSoundTurnedOff can
     * still report off because of the ringer.
     */
    public static void turnOffSound(Context context, boolean turnOff) {
        AudioManager mAudioManager;

        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (turnOff) {
            mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
        } else {
            mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        }

    }


    public static boolean isSoundTurnedOff(Context context) {
        AudioManager mAudioManager;
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // Any ringer mode other than normal, including vibrate, counts as sound off, as does a
        // muted or silent music stream.
        return mAudioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL
                || mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0;
    }
}
