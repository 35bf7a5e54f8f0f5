/*
 * Reads a properties file from the app's assets through the stored context. A failure while
 * opening or loading is logged rather than thrown. Callers therefore always get a Properties
 * object, which is empty when the asset could not be opened.
 */
package com.ixrania.helpers;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

public class AssetsPropertyReader {

    private Context context;

    public AssetsPropertyReader(Context context) {
        this.context = context;
    }

    public Properties getProperties(String assetName) {
        Properties properties = new Properties();
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(assetName);
            properties.load(inputStream);
        } catch (Exception e) {
            Logger.error(getClass(), "Failed to read asset properties: " + assetName, e);
        } finally {
            FileUtils.close(inputStream);
        }
        return properties;
    }
}
