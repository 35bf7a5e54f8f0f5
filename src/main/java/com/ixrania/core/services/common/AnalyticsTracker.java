/*
 * Sends analytics for app events, screens and opened posts to Google Analytics trackers, and also
 * to Firebase Analytics when the target enables it. Trackers are looked up by a logical name.
 * getAnalyticsId maps that name to a tracking id from the application options or the target, and
 * each tracker is created once per name and cached in trackersMap. Public methods send each hit to
 * both the general and the app tracker, and a tracker whose id is missing comes back null and is
 * skipped. preferences must be injected by the constructor before any tracker is requested.
 */
package com.ixrania.core.services.common;

import android.os.Bundle;
import android.text.TextUtils;

import com.brsanthu.googleanalytics.GoogleAnalyticsRequest;
import com.brsanthu.googleanalytics.PageViewHit;
import com.brsanthu.googleanalytics.RequestProvider;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixrania.core.services.SessionService;
import com.ixrania.helpers.Logger;
import com.ixrania.helpers.StringUtils;
import com.ixrania.main.ContextProvider;
import com.ixrania.main.ZeenApplication;
import com.ixrania.mobile.android.ui.ZeenActivity;
import com.ixrania.model.Post;
import com.ixrania.targets.Target;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class AnalyticsTracker {

    /**
     * Holds only trackers that were actually created. Names with no id are never stored, so their
     * lookup is tried again on every call.
     */
    private Map<String, Tracker> trackersMap = new HashMap<>();

    @Inject
    PreferenceHelper preferences;

    @Inject
    SessionService sessionService;

    private static final String TRACKER_APP = "TRACKER_APP";
    private static final String TRACKER_COMBINED = "TRACKER_COMBINED";
    private static final String TRACKER_SCREEN_VIEW = "TRACKER_SCREEN_VIEW";
    private static final String TRACKER_PAGE_VIEW = "TRACKER_PAGE_VIEW";
    private static final String TRACKER_PAGE = "TRACKER_PAGE";
    private static final String TRACKER_GENERAL = "TRACKER_GENERAL";

    private String packageName = ContextProvider.getContext().getPackageName();
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Firebase is set up only when the target enables it. Every later Firebase call checks the
     * same flag, so mFirebaseAnalytics stays null otherwise.
     */
    public AnalyticsTracker() {
        ZeenApplication.getDiAppComponent().inject(this);
        if (Target.getTarget().isUseFirebaseAnalytics()) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(ZeenApplication.getContext());
        }
    }

    /**
     * Returns the cached tracker, or builds one from the name's tracking id. A null, blank or
     * unmapped name, or a name whose id is empty, yields null. Advertising id collection is
     * switched on for each new tracker when the target enables it.
     */
    private Tracker getGATracker(String trackerName) {
        Tracker tracker = trackersMap.get(trackerName);
        if (tracker == null) {
            if(trackerName == null || TextUtils.isEmpty(trackerName.trim())) {
                return null;
            }
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(ContextProvider.getContext());
            String analyticsId = getAnalyticsId(trackerName);
            Logger.debug(this.getClass(), "<Analytics>:: analyticsId: '" + analyticsId + "'");
            if(analyticsId != null && !TextUtils.isEmpty(analyticsId.trim())) {
                Logger.debug(this.getClass(), "<Analytics>:: Created tracker with id: '" + analyticsId + "'");
                tracker = analytics.newTracker(analyticsId);
                if (Target.getTarget().isGAAdvertisingFeaturesEnabled()) {
                    tracker.enableAdvertisingIdCollection(true);
                }
                trackersMap.put(trackerName, tracker);
            }
        }
        return tracker;
    }

    /**
     * An unknown name leaves the id as the empty string, and the final blank check turns that into
     * null, so callers only need a null test.
     */
    private String getAnalyticsId(String trackerName) {
        if(trackerName == null || TextUtils.isEmpty(trackerName.trim())) {
            return null;
        }
        String analyticsId = "";
        if(TRACKER_GENERAL.equals(trackerName)) {
            analyticsId = preferences.getApplicationOptions().getSystemAnalyticsGoogleTrackingID();
        }else if(TRACKER_APP.equals(trackerName)) {
            analyticsId = preferences.getApplicationOptions().getAppAnalyticsGoogleTrackingID();
        }else if(TRACKER_COMBINED.equals(trackerName)) {
            analyticsId = Target.getTarget().getGATrackerScreenView();
        }else if(TRACKER_SCREEN_VIEW.equals(trackerName)) {
            analyticsId = Target.getTarget().getGATrackerCombined();
        }else if(TRACKER_PAGE_VIEW.equals(trackerName)) {
            analyticsId = Target.getTarget().getGATrackerPageView();
        }else if(TRACKER_PAGE.equals(trackerName)) {
            analyticsId = Target.getTarget().getGATrackerPageView();
        }
        Logger.debug(this.getClass(), "<Analytics>:: analyticsId: '" + analyticsId + "'");
        if(analyticsId == null || TextUtils.isEmpty(analyticsId.trim())) {
            return null;
        }
        return analyticsId;
    }

    /**
     * Logs two events, the post title and then the device id as the label. It then sets the screen
     * on the general, app, combined and screen-view trackers. Page hits go to the page and general
     * trackers only when a page tracker exists. Unless the target asks for full domains, only the
     * URL's path is tracked.
     */
    public void sendOpenPost(Post post) {
        Logger.debug(getClass(), "<Analytics>:: send open post: " + post.getId());
        sendEvent("content", "open article", "" + post.getPostTitle());
        sendEvent("content", "opened by", "" + sessionService.getDeviceId());
        String screenName = post.getPostUrl();
        if(!Target.getTarget().isUseFullDomainForGATracking()) {
            screenName = StringUtils.getPath(post.getPostUrl());
        }
        sendScreenName(screenName);
        sendScreenName(getGATracker(TRACKER_COMBINED), screenName);
        sendScreenName(getGATracker(TRACKER_SCREEN_VIEW), screenName);
        if(getGATracker(TRACKER_PAGE) != null) {
            sendPage(getGATracker(TRACKER_PAGE), screenName);
            sendPage(getGATracker(TRACKER_GENERAL), screenName);
        }
    }

    public void sendEvent(String categoryId, String actionId, String labelId) {
        sendEvent(categoryId, actionId, labelId, 0);
    }

    /**
     * The general tracker's category gets "/" plus the package name appended, so "content" becomes
     * "content/" followed by the package name. The app tracker gets the plain category.
     */
    public void sendEvent(String categoryId, String actionId, String labelId, long value){
        sendEvent(getGATracker(TRACKER_GENERAL), categoryId, actionId, labelId, value, true);
        sendEvent(getGATracker(TRACKER_APP), categoryId, actionId, labelId, value, false);
    }

    public void sendScreenName(String screenId) {
        sendScreenName(getGATracker(TRACKER_GENERAL), screenId);
        sendScreenName(getGATracker(TRACKER_APP), screenId);
    }

    /**
     * Returns early on a null tracker, so Firebase gets nothing from that call either. Firebase
     * receives each event once per public sendEvent: from the general-tracker call, or from the
     * app-tracker call when no general tracker exists. If both trackers are missing, Firebase gets
     * nothing. The category without the package suffix is used as the Firebase event name.
     */
    private void sendEvent(Tracker tracker, String categoryId, String actionId, String labelId, long value, boolean isUseAppName){
        if(tracker == null) {
            return;
        }
        Logger.debug(this.getClass(), "<Analytics>:: Event category: " + categoryId + ", action: " + actionId + ", label: " + labelId + ", value: " + value);
        String newCategoryId = isUseAppName ? "/" + packageName : "";
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(categoryId + newCategoryId)
                .setAction(actionId)
                .setLabel(labelId)
                .setValue(value)
                .build());

        if(Target.getTarget().isUseFirebaseAnalytics() && (isUseAppName || getGATracker(TRACKER_GENERAL) == null)) {
            Bundle bundle = new Bundle();
            bundle.putString("category", categoryId);
            bundle.putString("action", actionId);
            bundle.putString("label", labelId);
            bundle.putLong("value", value);
            mFirebaseAnalytics.logEvent(categoryId, bundle);
        }
    }

    private void sendPageView(String trackingCode, final String pageName, final String pageTitle) {
        if(trackingCode == null) {
            return;
        }
        Logger.debug(this.getClass(), "<Analytics>:: pageView: " + pageName);
        com.brsanthu.googleanalytics.GoogleAnalytics ga = new com.brsanthu.googleanalytics.GoogleAnalytics(trackingCode);
        ga.postAsync(new RequestProvider() {
            @Override
            public GoogleAnalyticsRequest<?> getRequest() {
                return new PageViewHit(pageName, pageTitle);
            }
        });
    }

    public void sendPage(String pageName) {
        sendPage(getGATracker(TRACKER_GENERAL), pageName);
        sendPage(getGATracker(TRACKER_APP), pageName);
    }

    /**
     * Firebase's current screen is set before the null-tracker check, so it is updated even when
     * no GA tracker exists. This happens once per call, which is twice per public sendPage.
     */
    private void sendPage(Tracker tracker, String pageName) {
        if(Target.getTarget().isUseFirebaseAnalytics()) {
            mFirebaseAnalytics.setCurrentScreen(ZeenActivity.getInstance(), pageName, null);
        }
        if(tracker == null) {
            return;
        }
        Logger.debug(this.getClass(), "<Analytics>:: page: " + pageName);
        tracker.setPage(pageName);
        tracker.send(new HitBuilders.AppViewBuilder().build());
    }

    /**
     * Follows the same order as sendPage: Firebase first, then a GA screen-view hit only for an
     * existing tracker. sendOpenPost therefore sets the Firebase screen four times with the same
     * name.
     */
    private void sendScreenName(Tracker tracker, String screenId) {
        if(Target.getTarget().isUseFirebaseAnalytics()) {
            mFirebaseAnalytics.setCurrentScreen(ZeenActivity.getInstance(), screenId, null);
        }
        if(tracker == null) {
            return;
        }
        Logger.debug(this.getClass(), "<Analytics>:: screen name: " + screenId);
        tracker.setScreenName(screenId);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
