package com.garrolia.app.android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.garrolia.israelmyglory.app.android";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "israelmygloryStandardProd";
    public static final int VERSION_CODE = 6;
    public static final String VERSION_NAME = "1.0.3";
    public static final boolean LIMITED_DFP_SIZES = false;
    public static final boolean STAGE = false;
    public static final String FLAVOR_ui = "standard";
    public static final String FLAVOR_target = "israelmyglory";
    public static final String FLAVOR_server = "prod";
}
