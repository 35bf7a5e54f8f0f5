/*
 * Reads typed values from a Properties config and falls back to a default when the object is null,
 * the key is absent or the value can't be parsed. Two-argument overloads use false, 0 or "" as the
 * default. Parse failures are logged together with the key.
 */
package com.ixrania.helpers;

import java.util.Properties;

public class PropertiesUtils {

    public static boolean getBooleanValue(Properties siteConfigs, String key) {
        return getBooleanValue(siteConfigs, key, false);
    }

    public static boolean getBooleanValue(Properties siteConfigs, String key, boolean defValue) {
        if (siteConfigs == null) {
            return defValue;
        }
        String value = siteConfigs.getProperty(key);
        if (value != null) {
            try {
                // parseBoolean never throws: "TRUE" gives true, but "yes" or "1" gives false, not
                // defValue.
                return Boolean.parseBoolean(value);
            } catch (Exception e) {
                Logger.error(PropertiesUtils.class, "Failed to parse boolean value: " + e + ", key: " + key);
            }
        }
        return defValue;
    }

    public static double getDoubleValue(Properties siteConfigs, String key) {
        return getDoubleValue(siteConfigs, key, 0);
    }

    public static double getDoubleValue(Properties siteConfigs, String key, double defValue) {
        if (siteConfigs == null) {
            return defValue;
        }
        String value = siteConfigs.getProperty(key);
        if (value != null) {
            try {
                // A value such as "abc" throws NumberFormatException, which is logged and yields
                // defValue.
                return Double.parseDouble(value);
            } catch (Exception e) {
                Logger.error(PropertiesUtils.class, "Failed to parse double value: " + e + ", key: " + key);
            }
        }
        return defValue;
    }

    public static int getIntValue(Properties siteConfigs, String key) {
        return getIntValue(siteConfigs, key, 0);
    }

    public static int getIntValue(Properties siteConfigs, String key, int defValue) {
        if (siteConfigs == null) {
            return defValue;
        }
        String value = siteConfigs.getProperty(key);
        if (value != null) {
            try {
                // Decimal or out-of-range values, e.g. "3.5" or "3000000000", fail to parse and
                // yield defValue.
                return Integer.parseInt(value);
            } catch (Exception e) {
                Logger.error(PropertiesUtils.class, "Failed to parse int value: " + e + ", key: " + key);
            }
        }
        return defValue;
    }

    public static String getStringValue(Properties siteConfigs, String key) {
        return getStringValue(siteConfigs, key, "");
    }

    public static String getStringValue(Properties siteConfigs, String key, String defValue) {
        if (siteConfigs == null) {
            return defValue;
        }
        String value = siteConfigs.getProperty(key);
        if (value != null) {
            // An empty value is returned as it is; only a missing key falls back to defValue.
            return value;
        }
        return defValue;
    }
}
