/*
 * Exposes generated permission names as string constants for use in code.
 */
package com.garrolia.app.android;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
  public static final class permission {
    /**
     * Prefixed with the application ID, so this name differs per app build.
     */
    public static final String C2D_MESSAGE="com.garrolia.israelmyglory.app.android.permission.C2D_MESSAGE";
    public static final String READ_PHONE_STATE="android.permission.READ_PHONE_STATE";
  }
}
