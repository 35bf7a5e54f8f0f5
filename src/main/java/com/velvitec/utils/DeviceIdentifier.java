package com.velvitec.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.Log;

import com.ixrania.core.services.common.Encryptor;
import com.ixrania.helpers.Logger;
import com.ixrania.helpers.PermissionsHelper;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * Util class to retrieve the device identifier. The ID returned by this API is the IMEI (phone identifier) for
 * phones, or the Android ID or Wifi MAC address for other devices.
 */
public final class DeviceIdentifier {

    /**
     * This class has only static members and is never instantiated.
     */
    private DeviceIdentifier() {}

    /**
     * Exception class thrown by the API.
     */
    public static class DeviceIDException extends Exception {

        private static final long serialVersionUID = -8083699995384519417L;

        private static final String NO_ANDROID_ID = "Could not retrieve a device ID";

        public DeviceIDException(final Throwable t) {
            super(NO_ANDROID_ID, t);
        }

        public DeviceIDException(String message) {
            super(message);
        }

        public DeviceIDException() {
            super(NO_ANDROID_ID);
        }
    }

    /**
     * Internal exception used to indicate that the Android refers to a buggy android id.
     */
    public static final class DeviceIDNotUniqueException extends DeviceIDException {
        private static final long serialVersionUID = -8940090896069484955L;

        public DeviceIDNotUniqueException() {
            super(ANDROID_ID_BUG_MSG);
        }
    }

    private static final String ANDROID_ID_BUG_MSG = "The device suffers from the Android ID bug - its ID is the emulator ID : "
            + IDs.BUGGY_ANDROID_ID;

    /**
     * Filled only by the one-argument overload. It stays null after a failed lookup, so the next
     * call tries again.
     */
    private static String deviceId = null;

    /**
     * The device ID is cached. This field is volatile to protect against memory caches
     * issues.
     */
    private static volatile String uuid = null;

    /**
     * Internal list of IDs access methods for the library. "Each enum instance must define an abstract method
     * (here, {@link #getId(android.content.Context)}) which will be called to retrieve the device ID.
     */
    private static enum IDs {

        /**
         * First identifier: IMEI number if device has phone functionalities.
         */
        TELEPHONY_ID {

            /**
             * Retrieve the device IMEI using the telephony manager. Will not work
             * if the device has no phone functionalities
             *
             * @param context
             *            The context (activity...).
             * @return The Device ID or {@code null} if the permission is missing or the device has no telephony.
             */
            @Override
            @SuppressLint("MissingPermission")
            String getId(Context context) {

                // Without READ_PHONE_STATE this returns null, and the lookup moves on to
                // ANDROID_ID.
                if (!PermissionsHelper.selfPermissionGranted(Manifest.permission.READ_PHONE_STATE))
                {
                    return null;
                }
            	
                final TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                String id = null;
                if (tm == null) {
                    w("Telephony Manager not available");
                } else {
                    // A null id here also sends the lookup on to the next identifier.
                    try {
                        id = tm.getDeviceId();
                    } catch (SecurityException ex) {
                        w("Device ID not accessible: " + ex.getMessage());
                    }
                }
                return id;
            }
        },

        /**
         * Second identifier : Should be supported by all remaining devices.
         */
        ANDROID_ID {

            @Override
            String getId(Context context) throws DeviceIDException {
                final String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                // Calling equals on the constant avoids an exception when the setting is null. A
                // null id is returned as is, and WIFI_MAC is tried next.
                if (BUGGY_ANDROID_ID.equals(id)) {
                    e(ANDROID_ID_BUG_MSG);
                    throw new DeviceIDNotUniqueException();
                }
                return id;
            }
        },

        /**
         * Third identifier : Supported by devices with a Wifi interface.
         */
        WIFI_MAC {

            /**
             * Retrieve the device MAC adress using the wifi manager. Will work only if the device has
             * Wifi.
             *
             * @param context
             *            The context (activity...).
             * @return The Device ID or {@code null} if the device has no Wifi manager.
             */
            @Override
            String getId(Context context) {
                String id = null;
                final WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
                if (wifiManager == null) {
                    w("Wifi Manager not available");
                } else {
                    final WifiInfo wInfo = wifiManager.getConnectionInfo();
                    // This can return null, which leaves the lookup with no identifier and ends in
                    // DeviceIDException.
                    id = wInfo.getMacAddress();
                }
                return id;
            }
        };

        // The emulator Android ID, shared by many devices and therefore not unique.
        static final String BUGGY_ANDROID_ID = "9774d56d682e549c";
        private static final String TAG = IDs.class.getSimpleName();

        /**
         * Internal fallback method to retrieve the device ID. See the documentation of each enum constant for more
         * information. This can be {@code null} if this identifier is not supported by the current device.
         *
         * @param context
         *            The context (activity...).
         * @return The device ID.
         * @throws DeviceIDException
         *             A device ID can be retrieved using this method but is not guaranteed to be unique.
         */
        abstract String getId(Context context) throws DeviceIDException;

        /**
         * Convenient method to print out a warning message
         * @param msg the message
         */
        private static void w(String msg) {
            Log.w(TAG, msg);
        }

        /**
         * Convenient method to print out an error message
         * @param msg the message
         */
        private static void e(String msg) {
            Log.e(TAG, msg);
        }
    }

    /**
     * Retrieve the device ID.
     *
     * @param context
     *            The context, here it could be an activity or a {@code Application}.
     * @param skipBuggyAndroidId
     *            Set to {@code true} to move on to the next identifier when the Android ID is the buggy emulator ID,
     *            {@code false} to throw instead.
     * @return The device ID.
     * @throws DeviceIDException
     *             If no identifier could be retrieved.
     */
    public static String getDeviceIdentifier(final Context context, final boolean skipBuggyAndroidId) throws DeviceIDException {
        // Cache for faster access.
        String myUUID = uuid;
        // Double-checked locking: the volatile field is read once into a local, and the lookup
        // runs only inside the lock.
        if (myUUID == null) {
            synchronized(DeviceIdentifier.class) {
                // Read again under the lock, because another thread may have filled the cache
                // while this one waited.
                myUUID = uuid;
                if (myUUID == null) {
                    // The order of the enum constants is the priority order: TELEPHONY_ID, then
                    // ANDROID_ID, then WIFI_MAC. Reordering them changes which identifier gets
                    // cached.
                    for (final IDs id : IDs.values()) {
                        try {
                            // A null result leaves uuid null and the loop continues. Once a value
                            // is stored it is returned for the rest of the process, whatever
                            // skipBuggyAndroidId is on later calls.
                            myUUID = uuid = id.getId(context);
                        } catch (DeviceIDNotUniqueException e) {
                            // The device has the well-known Android ID bug.
                            if (!skipBuggyAndroidId) {
                                // uuid is still null at this point, so a later call repeats the
                                // whole lookup.
                                throw new DeviceIDException(e);
                            }
                            // Otherwise try the next identifier.
                        }
                        if (uuid != null) {
                            return uuid;
                        }
                    }

                    // No source gave an id, either because each returned null or because the
                    // emulator id was skipped. Nothing is cached.
                    throw new DeviceIDException();
                }
            }
        }
        return myUUID;
    }

    public static String getDeviceIdentifier(Context context) {
        try {
            // Always skips the emulator Android ID. A failure prints the stack trace and returns
            // null, and the next call retries.
            if (deviceId == null) {
                deviceId = getDeviceIdentifier(context, true);
                Logger.debug(DeviceIdentifier.class, "DeviceId: " + deviceId);
            }
            return deviceId;
        } catch (DeviceIDException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getAdDeviceIdentifier(Context context)
    {
        // This id is read directly, without the cache or the emulator-id check, so it can differ
        // from getDeviceIdentifier's value.
        String androidIdString = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return Encryptor.md5(androidIdString).toUpperCase();
    }

    public static String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces();
            // Returns the first non-loopback address in interface enumeration order. It returns an
            // empty string when there is none or on SocketException.
            while (en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e("ip", ex.toString());
        }
        return "";
    }
}
