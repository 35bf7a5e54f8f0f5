/*
 * Holds per-application settings: access switches and denial messages for the app, issuem and
 * leakypw areas, a subscriber-only cache flag, two analytics tracking IDs and an HTTPS flag. Gson
 * maps each field by its own name, except isApiContentSecured, which reads the key useHttps. The
 * class has an implicit no-argument constructor, so Gson keeps the field initializers and any flag
 * absent from the JSON stays at its default.
 */
package com.ixrania.api.models.options;

import com.google.gson.annotations.SerializedName;

public class ApplicationOptions {

    private String appId;
    /**
     * The access and cache flags default to true, so a missing setting grants access rather than
     * denying it.
     */
    private boolean appAccessEnabled = true;
    /**
     * The denial messages, appId and tracking IDs stay null unless supplied.
     */
    private String appAccessDeniedMessage;
    private boolean cacheForSubscribersOnly = true;
    private boolean issuemAccessEnabled = true;
    private String issuemAccessDeniedMessage;
    private boolean leakypwAccessEnabled = true;
    private String leakypwAccessDeniedMessage;
    private String systemAnalyticsGoogleTrackingID;
    private String appAnalyticsGoogleTrackingID;

    /**
     * Stays false when useHttps is absent. There is no setter, so only deserialization or
     * reflection changes it.
     */
    @SerializedName("useHttps")
    private boolean isApiContentSecured = false;

    public boolean isCacheForSubscribersOnly() {
        return cacheForSubscribersOnly;
    }

    public void setCacheForSubscribersOnly(boolean cacheForSubscribersOnly) {
        this.cacheForSubscribersOnly = cacheForSubscribersOnly;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public boolean isAppAccessEnabled() {
        return appAccessEnabled;
    }

    public void setAppAccessEnabled(boolean appAccessEnabled) {
        this.appAccessEnabled = appAccessEnabled;
    }

    public String getAppAccessDeniedMessage() {
        return appAccessDeniedMessage;
    }

    public void setAppAccessDeniedMessage(String appAccessDeniedMessage) {
        this.appAccessDeniedMessage = appAccessDeniedMessage;
    }

    public boolean isIssuemAccessEnabled() {
        return issuemAccessEnabled;
    }

    public void setIssuemAccessEnabled(boolean issuemAccessEnabled) {
        this.issuemAccessEnabled = issuemAccessEnabled;
    }

    public String getIssuemAccessDeniedMessage() {
        return issuemAccessDeniedMessage;
    }

    public void setIssuemAccessDeniedMessage(String issuemAccessDeniedMessage) {
        this.issuemAccessDeniedMessage = issuemAccessDeniedMessage;
    }

    public boolean isLeakypwAccessEnabled() {
        return leakypwAccessEnabled;
    }

    public void setLeakypwAccessEnabled(boolean leakypwAccessEnabled) {
        this.leakypwAccessEnabled = leakypwAccessEnabled;
    }

    public String getLeakypwAccessDeniedMessage() {
        return leakypwAccessDeniedMessage;
    }

    public void setLeakypwAccessDeniedMessage(String leakypwAccessDeniedMessage) {
        this.leakypwAccessDeniedMessage = leakypwAccessDeniedMessage;
    }

    public String getSystemAnalyticsGoogleTrackingID() {
        return systemAnalyticsGoogleTrackingID;
    }

    public void setSystemAnalyticsGoogleTrackingID(final String systemAnalyticsGoogleTrackingID) {
        this.systemAnalyticsGoogleTrackingID = systemAnalyticsGoogleTrackingID;
    }

    public String getAppAnalyticsGoogleTrackingID() {
        return appAnalyticsGoogleTrackingID;
    }

    public void setAppAnalyticsGoogleTrackingID(final String appAnalyticsGoogleTrackingID) {
        this.appAnalyticsGoogleTrackingID = appAnalyticsGoogleTrackingID;
    }

    /**
     * Builds a fallback with the cache flag and all three access flags true, matching the field
     * defaults. The ID, message and tracking fields stay null and the HTTPS flag stays false.
     */
    public static ApplicationOptions createStub() {
        final ApplicationOptions applicationOptions = new ApplicationOptions();
        applicationOptions.setCacheForSubscribersOnly(true);
        applicationOptions.setAppAccessEnabled(true);
        applicationOptions.setIssuemAccessEnabled(true);
        applicationOptions.setLeakypwAccessEnabled(true);
        return applicationOptions;
    }

    public boolean isApiContentSecured() {
        return isApiContentSecured;
    }

    /**
     * Prints only appId, appAccessEnabled and isApiContentSecured; every other setting is left out
     * of the text.
     */
    @Override
    public String toString() {
        return "ApplicationOptions{" +
                "appId='" + appId + '\'' +
                ", appAccessEnabled=" + appAccessEnabled +
                ", isApiContentSecured=" + isApiContentSecured +
                '}';
    }
}
