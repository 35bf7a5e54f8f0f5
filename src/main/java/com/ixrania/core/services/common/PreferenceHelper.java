/*
 * Persists user, subscription, display and push settings in one private SharedPreferences file
 * named PREFS_USER_DATA, mostly through getter and setter pairs per key. Identity values and the
 * JSON forms of Subscription and ApplicationOptions pass through the injected encryptor on write
 * and back through it on read, while flags, sizes and counters are stored as plain values. The
 * constructor needs the DI component to fill bus and encryptor first; the instance then registers
 * on the bus so comment-order change events are written straight to storage. Most writes use the
 * synchronous commit, while the posts cache size and the two static counters use apply.
 */
package com.ixrania.core.services.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.squareup.otto.Subscribe;
import com.ixrania.api.models.options.ApplicationOptions;
import com.ixrania.api.models.subscription.response.Subscription;
import com.ixrania.core.ZeenBus;
import com.ixrania.core.events.CommentsOrderChangedEvent;
import com.ixrania.enums.CommentSortOrder;
import com.ixrania.helpers.Logger;
import com.ixrania.helpers.StringUtils;
import com.ixrania.main.ZeenApplication;
import com.ixrania.targets.Target;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

public class PreferenceHelper {

    /**
     * Name of the single preferences file every accessor here opens;
     * PREFS_FREE_ARTICLE_COUNTER_DATA below is used as a key inside this file, not as a separate
     * file name.
     */
    private static final String PREFS_USER_DATA = "PREFS_USER_DATA";
    private static final String PREFS_FREE_ARTICLE_COUNTER_DATA = "PREFS_FREE_ARTICLE_COUNTER_DATA";

    private static final String DEVICE_ID_KEY = "DEVICE_ID_KEY";
    private static final String USER_TOKEN_KEY = "USER_TOKEN_KEY";
    private static final String AUTHORIZED_USERNAME_KEY = "AUTHORIZED_USERNAME_KEY";
    private static final String SUBSCRIPTION_KEY = "SUBSCRIPTION_KEY";
    private static final String SUBSCRIPTION_LEVEL = "SUBSCRIPTION_LEVEL";
    private static final String SUBSCRIPTION_START_MONTH = "SUBSCRIPTION_START_MONTH";
    private static final String IS_SUBSCRIBED_KEY = "IS_SUBSCRIBED_KEY";
    private static final String IS_SUBSCRIBED_KEY_SUBS_PARTIALLY = "IS_SUBSCRIBED_KEY_SUBS_PARTIALLY";
    private static final String APPLICATION_OPTIONS_KEY = "APPLICATION_OPTIONS_KEY";
    private static final String EXTRA_SERVER_CSS_STYLE_KEY = "EXTRA_SERVER_CSS_STYLE_KEY";
    private static final String EXTRA_SERVER_JS_STYLE_KEY = "EXTRA_SERVER_JS_STYLE_KEY";
    private static final String FONT_SIZE_KEY = "FONT_SIZE_KEY";
    private static final String COMMENTS_SORT_ORDER_KEY = "COMMENTS_SORT_ORDER_KEY";
    private static final String IS_GOT_WEB_ACCESS_KEY = "IS_GOT_WEB_ACCESS_KEY";
    private static final String PUSH_NOTIFICATIONS_KEY = "PUSH_NOTIFICATIONS_KEY";
    private static final String IS_SUBSCRIBED_KEY_SUBS_FULL = "IS_SUBSCRIBED_KEY_SUBS_FULL";
    private static final String OFFERED_DISABLE_PUSH_NOTIFICATIONS_KEY = "OFFERED_DISABLE_PUSH_NOTIFICATIONS_KEY";
    private static final String TURN_OFF_SOUND_KEY = "TURN_ON_OFF_SOUND_KEY";
    private static final String OFFLINE_MODE_STATUS_KEY = "OFFLINE_MODE_STATUS_KEY";
    private static final String FIRST_PUSH_NOTIFICATIONS_KEY = "FIRST_PUSH_NOTIFICATIONS_KEY";
    private static final String POSTS_CACHE_SIZE = "POSTS_CACHE_SIZE";
    private static final String INTERSITIAL_NUMBER = "INTERSITIAL_NUMBER";

    private static final String PUSH_TOKEN_KEY = "PUSH_TOKEN_KEY";
    /**
     * Added to the body font size for comments, so a stored body size of 14 gives comments a size
     * of 17.
     */
    private static final int COMMENTS_FONT_SIZE_OFFSET = 3;
    /**
     * Only reported by getMinFontSize; setFontSize stores whatever value it is given.
     */
    private static final int FONT_SIZE_MIN = 6;

    /**
     * Uses the application object rather than a caller's Context, which lets the static counter
     * methods below read and write without any Context argument.
     */
    private static SharedPreferences getSharedPreferences(String name) {
        return ZeenApplication.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Both fields stay null until the DI component injects them in the constructor; encryptor is
     * used by every encrypted getter and setter.
     */
    @Inject ZeenBus bus;
    @Inject Encryptor encryptor;

    /**
     * Injection must come before bus.register because bus is null until then; each instance
     * created registers itself, so every registered instance receives CommentsOrderChangedEvent
     * and writes the order.
     */
    public PreferenceHelper() {
        ZeenApplication.getDiAppComponent().inject(this);
        bus.register(this);
    }

    /**
     * Checks for null only, so a stored empty string counts as present, unlike hasExtraJS, which
     * also treats an empty string as absent.
     */
    public boolean hasExtraCssStyle() {
        return getExtraCssStyle() != null;
    }

    public String getExtraCssStyle() {
        SharedPreferences sharedPreferences = PreferenceHelper.getSharedPreferences(PREFS_USER_DATA);
        return sharedPreferences.getString(EXTRA_SERVER_CSS_STYLE_KEY, null);
    }

    public void setExtraCssStyle(String extraCssStyle) {
        Logger.debug(getClass(), "Saved css: " + extraCssStyle);
        SharedPreferences sharedPreferences = PreferenceHelper.getSharedPreferences(PREFS_USER_DATA);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(EXTRA_SERVER_CSS_STYLE_KEY, extraCssStyle);
        // commit writes synchronously before returning, so the value is on disk when the method
        // ends; the same holds for every setter here that uses commit.
        editor.commit();
    }

    public void removeExtraCssStyle() {
        SharedPreferences sharedPreferences = PreferenceHelper.getSharedPreferences(PREFS_USER_DATA);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(EXTRA_SERVER_CSS_STYLE_KEY);
        editor.commit();
    }

    public boolean hasExtraJS() {
        return !TextUtils.isEmpty(getExtraJS());
    }

    public String getExtraJS() {
        SharedPreferences sharedPreferences = PreferenceHelper.getSharedPreferences(PREFS_USER_DATA);
        return sharedPreferences.getString(EXTRA_SERVER_JS_STYLE_KEY, null);
    }

    public void setExtraJS(String extraJS) {
        Logger.debug(getClass(), "Saved js: " + extraJS);
        SharedPreferences sharedPreferences = PreferenceHelper.getSharedPreferences(PREFS_USER_DATA);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(EXTRA_SERVER_JS_STYLE_KEY, extraJS);
        editor.commit();
    }

    public void removeExtraJS() {
        SharedPreferences sharedPreferences = PreferenceHelper.getSharedPreferences(PREFS_USER_DATA);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(EXTRA_SERVER_JS_STYLE_KEY);
        editor.commit();
    }



    /**
     * Stored encrypted; a missing key yields null, which getDecryptedValue passes through without
     * calling the encryptor.
     */
    public String getDeviceId() {
        SharedPreferences sharedPreferences = PreferenceHelper.getSharedPreferences(PREFS_USER_DATA);
        return getDecryptedValue(sharedPreferences.getString(DEVICE_ID_KEY, null));
    }

    public void setDeviceId(String deviceId) {
        SharedPreferences sharedPreferences = PreferenceHelper.getSharedPreferences(PREFS_USER_DATA);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // A null deviceId stays null after getEncryptedValue, and putString with null acts like
        // removing the key.
        editor.putString(DEVICE_ID_KEY, getEncryptedValue(deviceId));
        editor.commit();
    }

    public String getUserToken() {
        SharedPreferences sharedPreferences = PreferenceHelper.getSharedPreferences(PREFS_USER_DATA);
        return getDecryptedValue(sharedPreferences.getString(USER_TOKEN_KEY, null));
    }

    /**
     * Same encrypted storage as the device id, under USER_TOKEN_KEY.
     */
    public void setUserToken(String onesignalId) {
        SharedPreferences sharedPreferences = PreferenceHelper.getSharedPreferences(PREFS_USER_DATA);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(USER_TOKEN_KEY, getEncryptedValue(onesignalId));
        editor.commit();
    }

    /**
     * Removal skips the encryptor entirely; the next getUserToken returns null.
     */
    public void removeUserToken() {
        SharedPreferences sharedPreferences = PreferenceHelper.getSharedPreferences(PREFS_USER_DATA);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(USER_TOKEN_KEY);
        editor.commit();
    }

    /**
     * Decrypted on read; null when no name has been saved or after removeAuthorizedUsername.
     */
    public String getAuthorizedUsername() {
        SharedPreferences sharedPreferences = PreferenceHelper.getSharedPreferences(PREFS_USER_DATA);
        return getDecryptedValue(sharedPreferences.getString(AUTHORIZED_USERNAME_KEY, null));
    }

    public void setAuthorizedUsername(String authorizedUsername) {
        SharedPreferences sharedPreferences = PreferenceHelper.getSharedPreferences(PREFS_USER_DATA);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(AUTHORIZED_USERNAME_KEY, getEncryptedValue(authorizedUsername));
        editor.commit();
    }

    public void removeAuthorizedUsername() {
        SharedPreferences sharedPreferences = PreferenceHelper.getSharedPreferences(PREFS_USER_DATA);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(AUTHORIZED_USERNAME_KEY);
        editor.commit();
    }

    /**
     * Returns null when nothing is stored or the decrypted text is not valid JSON for
     * Subscription; a syntax error is logged rather than thrown.
     */
    public Subscription getSubscription() {
        SharedPreferences sharedPreferences = PreferenceHelper.getSharedPreferences(PREFS_USER_DATA);
        String json = sharedPreferences.getString(SUBSCRIPTION_KEY, null);

        if (json != null) {
            // Decryption must come before parsing because setSubscription stores the JSON only in
            // encrypted form.
            json = getDecryptedValue(json);
            try {
                return new Gson()
                        .fromJson(json, new TypeToken<Subscription>(){}.getType());
            } catch (JsonSyntaxException e) {
                Logger.error(getClass(), "Failed to parse json: " + e);
            }
        }
        return null;
    }

    public void setSubscription(Subscription subscription) {
        SharedPreferences sharedPreferences = PreferenceHelper.getSharedPreferences(PREFS_USER_DATA);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Gson turns a null subscription into the text null, which is encrypted and stored, so the
        // key stays present and getSubscription later parses it back to null.
        String json = new GsonBuilder().create().toJson(subscription);
        editor.putString(SUBSCRIPTION_KEY, getEncryptedValue(json));
        editor.commit();
    }

    public void removeSubscription() {
        SharedPreferences sharedPreferences = PreferenceHelper.getSharedPreferences(PREFS_USER_DATA);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(SUBSCRIPTION_KEY);
        editor.commit();
    }

    /**
     * Falls back to ApplicationOptions.createStub() when nothing is stored, the JSON fails to
     * parse, or parsing yields null, so callers get the stub in those cases instead of null.
     */
    public ApplicationOptions getApplicationOptions() {
        SharedPreferences sharedPreferences = PreferenceHelper.getSharedPreferences(PREFS_USER_DATA);
        String json = sharedPreferences.getString(APPLICATION_OPTIONS_KEY, null);
        ApplicationOptions applicationOptions = null;

        if (json != null) {
            json = getDecryptedValue(json);
            try {
                applicationOptions = new Gson()
                        .fromJson(json, new TypeToken<ApplicationOptions>(){}.getType());
            } catch (JsonSyntaxException e) {
                Logger.error(getClass(), "Failed to parse json: " + e);
            }
        }
        // Covers both the missing-key path and the parse-failure path, since applicationOptions is
        // still null after either.
        if (applicationOptions == null) {
            applicationOptions = ApplicationOptions.createStub();
        }
        return applicationOptions;
    }

    public void setApplicationOptions(ApplicationOptions applicationOptions) {
        SharedPreferences sharedPreferences = PreferenceHelper.getSharedPreferences(PREFS_USER_DATA);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String json = new GsonBuilder().create().toJson(applicationOptions);
        editor.putString(APPLICATION_OPTIONS_KEY, getEncryptedValue(json));
        editor.commit();
    }

    public void removeApplicationOptions() {
        SharedPreferences sharedPreferences = PreferenceHelper.getSharedPreferences(PREFS_USER_DATA);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(APPLICATION_OPTIONS_KEY);
        editor.commit();
    }

    /**
     * The push token is kept in plain text, unlike the user token and device id.
     */
    public void setPushToken(String pushToken) {
        SharedPreferences sharedPreferences = PreferenceHelper.getSharedPreferences(PREFS_USER_DATA);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PUSH_TOKEN_KEY, pushToken);
        editor.commit();
    }

    public String getPushToken() {
        SharedPreferences sharedPreferences = PreferenceHelper.getSharedPreferences(PREFS_USER_DATA);
        return sharedPreferences.getString(PUSH_TOKEN_KEY, null);
    }

    /**
     * Writes the target's default through setFontSize, so the key stays present with the default
     * value rather than being removed.
     */
    public void resetFontSize() {
        setFontSize(getDefaultFontSize());
    }

    public void setSubscriptionLevel(String subscriptionLevel) {
        SharedPreferences sharedPreferences = PreferenceHelper.getSharedPreferences(PREFS_USER_DATA);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(SUBSCRIPTION_LEVEL, subscriptionLevel);
        editor.commit();
    }

    public String getSubscriptionLevel() {
        SharedPreferences sharedPreferences = PreferenceHelper.getSharedPreferences(PREFS_USER_DATA);
        return sharedPreferences.getString(SUBSCRIPTION_LEVEL, null);
    }

    public void setSubscribed(boolean subscribed) {
        SharedPreferences sharedPreferences = PreferenceHelper.getSharedPreferences(PREFS_USER_DATA);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(IS_SUBSCRIBED_KEY, subscribed);
        editor.commit();
    }

    public boolean isSubscribed() {
        SharedPreferences sharedPreferences = PreferenceHelper.getSharedPreferences(PREFS_USER_DATA);
        return sharedPreferences.getBoolean(IS_SUBSCRIBED_KEY, false);
    }

    public void setSubscribedPartially(boolean subscribedPartially) {
        SharedPreferences sharedPreferences = PreferenceHelper.getSharedPreferences(PREFS_USER_DATA);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(IS_SUBSCRIBED_KEY_SUBS_PARTIALLY, subscribedPartially);
        editor.commit();
    }

    public boolean isSubscribedPartially() {
        SharedPreferences sharedPreferences = PreferenceHelper.getSharedPreferences(PREFS_USER_DATA);
        return sharedPreferences.getBoolean(IS_SUBSCRIBED_KEY_SUBS_PARTIALLY, false);
    }

    /**
     * Converts a yyyy-MM-dd date into a month name plus year, both in the device's default locale,
     * and stores that text; an empty input stores an empty string instead.
     */
    public void setSubscriptionStartMonth(String subscriptionStartDate) {
        SharedPreferences sharedPreferences = PreferenceHelper.getSharedPreferences(PREFS_USER_DATA);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (StringUtils.isEmpty(subscriptionStartDate)) {
            editor.putString(SUBSCRIPTION_START_MONTH, "");
            editor.commit();
            return;
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date = null;
        try {
            date = formatter.parse(subscriptionStartDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // MMMM gives the full month name, so the stored text is ready for display and
        // getSubscriptionStartMonth returns it without parsing.
        formatter = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
        String subscriptionStartMonth = formatter.format(date);
        editor.putString(SUBSCRIPTION_START_MONTH, subscriptionStartMonth);
        editor.commit();
    }

    /**
     * Defaults to an empty string, matching what the setter stores for empty input.
     */
    public String getSubscriptionStartMonth() {
        SharedPreferences sharedPreferences = PreferenceHelper.getSharedPreferences(PREFS_USER_DATA);
        return sharedPreferences.getString(SUBSCRIPTION_START_MONTH, "");
    }

    public void setSubscribedFull(boolean subscribedFull) {
        SharedPreferences sharedPreferences = PreferenceHelper.getSharedPreferences(PREFS_USER_DATA);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(IS_SUBSCRIBED_KEY_SUBS_FULL, subscribedFull);
        editor.commit();
    }

    public boolean isSubscribedFull() {
        SharedPreferences sharedPreferences = PreferenceHelper.getSharedPreferences(PREFS_USER_DATA);
        return sharedPreferences.getBoolean(IS_SUBSCRIBED_KEY_SUBS_FULL, false);
    }

    /**
     * Goes through the shared setBoolean helper, which writes to the same file as the hand-written
     * boolean setters.
     */
    public void setOfflineModeEnabled(boolean offlineModeStatus) {
        setBoolean(OFFLINE_MODE_STATUS_KEY, offlineModeStatus);
    }

    /**
     * Returns true when the flag has never been saved, so offline mode counts as enabled until
     * false is stored.
     */
    public boolean isOfflineModeEnabled() {
        return getBoolean(OFFLINE_MODE_STATUS_KEY, true);
    }

    public void setGrantedWebAccess(boolean grantedWebAccess) {
        SharedPreferences sharedPreferences = PreferenceHelper.getSharedPreferences(PREFS_USER_DATA);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(IS_GOT_WEB_ACCESS_KEY, grantedWebAccess);
        editor.commit();
    }

    public boolean isGrantedWebAccess() {
        SharedPreferences sharedPreferences = PreferenceHelper.getSharedPreferences(PREFS_USER_DATA);
        return sharedPreferences.getBoolean(IS_GOT_WEB_ACCESS_KEY, false);
    }

    public void setPushEnabled(boolean isChecked) {
        SharedPreferences sharedPreferences = PreferenceHelper.getSharedPreferences(PREFS_USER_DATA);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PUSH_NOTIFICATIONS_KEY, isChecked);
        editor.commit();
    }

    /**
     * Push notifications count as enabled when the flag has never been saved.
     */
    public boolean isPushEnabled() {
        SharedPreferences sharedPreferences = PreferenceHelper.getSharedPreferences(PREFS_USER_DATA);
        return sharedPreferences.getBoolean(PUSH_NOTIFICATIONS_KEY, true);
    }

    /**
     * Only ever writes true; no method in this class clears
     * OFFERED_DISABLE_PUSH_NOTIFICATIONS_KEY, so once set the flag stays set.
     */
    public void setInfoAboutPushesShown() {
        SharedPreferences sharedPreferences = PreferenceHelper.getSharedPreferences(PREFS_USER_DATA);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(OFFERED_DISABLE_PUSH_NOTIFICATIONS_KEY, true);
        editor.commit();
    }

    public boolean isInfoAboutPushesShown() {
        SharedPreferences sharedPreferences = PreferenceHelper.getSharedPreferences(PREFS_USER_DATA);
        return sharedPreferences.getBoolean(OFFERED_DISABLE_PUSH_NOTIFICATIONS_KEY, false);
    }

    public void setFirstPush(boolean firstPush) {
        SharedPreferences sharedPreferences = PreferenceHelper.getSharedPreferences(PREFS_USER_DATA);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(FIRST_PUSH_NOTIFICATIONS_KEY, firstPush);
        editor.commit();
    }

    /**
     * Defaults to true, so a fresh install reports a first push until setFirstPush(false) is
     * stored.
     */
    public boolean isFirstPush() {
        SharedPreferences sharedPreferences = PreferenceHelper.getSharedPreferences(PREFS_USER_DATA);
        return sharedPreferences.getBoolean(FIRST_PUSH_NOTIFICATIONS_KEY, true);
    }

    /**
     * Comes from the build target rather than storage; it is the value resetFontSize writes and
     * getFontSize falls back to.
     */
    public int getDefaultFontSize() {
        return Target.getTarget().defaultBodyFontSize();
    }

    public int getMinFontSize() {
        return FONT_SIZE_MIN;
    }

    public void setFontSize(int fontSize) {
        SharedPreferences sharedPreferences = PreferenceHelper.getSharedPreferences(PREFS_USER_DATA);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(FONT_SIZE_KEY, fontSize);
        editor.commit();
    }

    public int getCommentsFontSize() {
        return getFontSize() + COMMENTS_FONT_SIZE_OFFSET;
    }

    /**
     * Returns the stored size or, if none was ever saved, the target's default body size.
     */
    public int getFontSize() {
        return getSharedPreferences(PREFS_USER_DATA).getInt(FONT_SIZE_KEY, Target.getTarget().defaultBodyFontSize());
    }

    /**
     * Stores the order's api string rather than the enum name; order must not be null because its
     * getApiValue is called.
     */
    public void setCommentsSortOrder(CommentSortOrder order) {
        SharedPreferences sharedPreferences = PreferenceHelper.getSharedPreferences(PREFS_USER_DATA);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(COMMENTS_SORT_ORDER_KEY, order.getApiValue());
        editor.commit();
    }

    /**
     * Reads the stored api string, defaulting to the target's order in api form, and maps it back
     * through CommentSortOrder.getOrder, so stored text and enum round-trip through the same api
     * value.
     */
    public CommentSortOrder getCommentsSortOrder() {
        return CommentSortOrder.getOrder(getSharedPreferences(PREFS_USER_DATA)
                .getString(COMMENTS_SORT_ORDER_KEY, Target.getTarget().commentsSortOrder().getApiValue()));
    }



    /**
     * Null passes through unchanged so a null value can be stored or returned without the
     * encryptor seeing it.
     */
    private String getEncryptedValue(String value) {
        if (value == null) {
            return null;
        }
        return encryptor.encrypt(value);
    }

    private String getDecryptedValue(String value) {
        if (value == null) {
            return null;
        }
        return encryptor.decrypt(value);
    }

    /**
     * Called by the bus for each CommentsOrderChangedEvent once the constructor has registered
     * this instance; it persists the new order through setCommentsSortOrder.
     */
    @Subscribe
    public void commentsOrderChanged(CommentsOrderChangedEvent event) {
        Logger.debug(getClass(), "<Preferences>: Comments order changed: " + event.getOrder().getApiValue());
        setCommentsSortOrder(event.getOrder());
    }

    /**
     * Returns true if sound should be turned off.
     */
    public boolean isTurnOffSound() {
        // Returns false until a value has been saved.
        SharedPreferences sharedPreferences = PreferenceHelper.getSharedPreferences(PREFS_USER_DATA);
        return sharedPreferences.getBoolean(TURN_OFF_SOUND_KEY, false);
    }

    public void setTurnOffSound(boolean isChecked) {
        SharedPreferences sharedPreferences = PreferenceHelper.getSharedPreferences(PREFS_USER_DATA);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(TURN_OFF_SOUND_KEY, isChecked);
        editor.commit();
    }

    /**
     * Shared commit-based write for flags in PREFS_USER_DATA, used by setOfflineModeEnabled.
     */
    private void setBoolean(String key, boolean value) {
        SharedPreferences sharedPreferences = PreferenceHelper.getSharedPreferences(PREFS_USER_DATA);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    private boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences sharedPreferences = PreferenceHelper.getSharedPreferences(PREFS_USER_DATA);
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    /**
     * apply updates the in-memory value at once and queues the disk write, so the method returns
     * before the write finishes while a read right after still sees the new size.
     */
    public void setPostsCacheSize(int size) {
        SharedPreferences sharedPreferences = PreferenceHelper.getSharedPreferences(PREFS_USER_DATA);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(POSTS_CACHE_SIZE, size);
        editor.apply();
    }

    public int getPostsCacheSize() {
        SharedPreferences sharedPreferences = PreferenceHelper.getSharedPreferences(PREFS_USER_DATA);
        // 30 is returned when no size has been saved.
        return sharedPreferences.getInt(POSTS_CACHE_SIZE, 30);
    }

    /**
     * Static, so it works without an instance and needs neither injection nor bus registration;
     * the counter lives in PREFS_USER_DATA under the key PREFS_FREE_ARTICLE_COUNTER_DATA.
     */
    public static void saveFreeArticleCounter(int number) {
        SharedPreferences sharedPreferences = PreferenceHelper.getSharedPreferences(PREFS_USER_DATA);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(PREFS_FREE_ARTICLE_COUNTER_DATA, number);
        editor.apply();
    }

    /**
     * Returns -1 when no counter has been saved, so an unset counter differs from a saved zero.
     */
    public static int getFreeArticleCounter() {
        SharedPreferences sharedPreferences = PreferenceHelper.getSharedPreferences(PREFS_USER_DATA);
        return sharedPreferences.getInt(PREFS_FREE_ARTICLE_COUNTER_DATA, -1);
    }

    /**
     * Same static apply-based storage as the free article counter, under INTERSITIAL_NUMBER.
     */
    public static void saveIntersitialNumberShow(int number) {
        SharedPreferences sharedPreferences = PreferenceHelper.getSharedPreferences(PREFS_USER_DATA);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(INTERSITIAL_NUMBER, number);
        editor.apply();
    }

    /**
     * Also returns -1 when nothing has been saved.
     */
    public static int getIntersitialNumberShow() {
        SharedPreferences sharedPreferences = PreferenceHelper.getSharedPreferences(PREFS_USER_DATA);
        return sharedPreferences.getInt(INTERSITIAL_NUMBER, -1);
    }
}
