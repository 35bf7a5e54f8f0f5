/*
 * App-wide compile-time settings: feature switches, fake values paired with the switches that name
 * them, remote-host reachability settings, and a few fixed strings and numbers. Every field is a
 * static final primitive or String with a constant initializer, so Java copies the value into each
 * class that reads it. After changing one, every class that uses it must be recompiled, not only
 * this one. The class has no behaviour and needs no instances.
 */
package com.ixrania.main;

public class Constants {

    /**
     * The standard URL prefix a WebView uses to load files from the app's assets folder. It keeps
     * the trailing slash so a relative asset path can be appended directly.
     */
    public static final String ASSETS_ROOT = "file:///android_asset/";

    /**
     * Each USE_* switch sits beside the value it names, and every such switch is false here.
     */
    public static final boolean USE_FAKE_DEVICE_ID = false;
    public static final String FAKE_DEVICE_ID      = "sampleuser1234567890qqq";

	public static final boolean USE_FAKE_TOKEN = false;
	public static final String FAKE_TOKEN = "9FAC8922-15E3-453D-8C3E-3DFBFE010653";

    public static final boolean USE_STUB_FOR_PURCHASES = false;
    public static final boolean USE_STUB_FOR_DATABASE  = false;

    public static final String  DEVICE_TYPE         = "Android";

    public static final boolean USE_FAKE_DEEP_LINK_POST_ID = false;
    public static final int     FAKE_DEEP_LINK_POST_ID     = 9476;

    public static final boolean USE_FAKE_COMMENTS_RESPONSE = false;
    public static final String FAKE_COMMENTS_RESPONSE = "[{\"comment_ID\":\"46\",\"comment_post_ID\":\"3099\",\"comment_author\":\"demo-customer\",\"comment_author_email\":\"demo-customer@mail.example\",\"comment_author_url\":\"\",\"comment_author_IP\":\"127.0.0.1\",\"comment_date\":\"2014-09-27 14:54:02\",\"comment_date_gmt\":\"2014-09-27 18:54:02\",\"comment_content\":\"hello world\",\"comment_karma\":\"0\",\"comment_approved\":\"1\",\"comment_agent\":\"iOS\",\"comment_type\":\"\",\"comment_parent\":\"0\",\"user_id\":\"100\"},{\"comment_ID\":\"45\",\"comment_post_ID\":\"3099\",\"comment_author\":\"\",\"comment_author_email\":\"\",\"comment_author_url\":\"\",\"comment_author_IP\":\"127.0.0.1\",\"comment_date\":\"2014-09-27 14:52:40\",\"comment_date_gmt\":\"2014-09-27 18:52:40\",\"comment_content\":\"hello world\",\"comment_karma\":\"0\",\"comment_approved\":\"1\",\"comment_agent\":\"iOS\",\"comment_type\":\"\",\"comment_parent\":\"0\",\"user_id\":\"0\"}]";

    /**
     * The host, interval, timeout and tracking switch are grouped for the reachability checking
     * that ConnectivityChangeReceiver also feeds.
     */
    public static final String  REMOTE_HOST_FOR_REACHABILITY_LISTENING = "http://www.google.com";
    public static final int     REMOTE_HOST_REACHABILITY_CHECKING_INTERVAL     = 5000;
    public static final int     REMOTE_HOST_DEFAULT_TIMEOUT = 5000;
    public static final boolean REMOTE_HOST_TRACKING_ENABLED = false;

    public static final boolean LOG_URL_HEADERS_ENABLED = false;
    public static final boolean SAVE_HTML_LOGS_TO_FILE = true;

    public static final boolean DISABLE_HTTPS_PRIVATE_KEY = true;

    public static final boolean DEEP_LINKING_ENABLED = true;

    public static final boolean SKIP_DEVICE_CHECKING_ON_SUBSCRIPTION = true;

    public static final boolean ALL_COMMENTS_CAN_BE_EDITED = false;

    public static final boolean ALL_CONTENT_UNLOKCED_CHEAT = false;

    public static final boolean EXTRAS_JS_ENBALED = true;
    public static final boolean EXTRAS_STYLES_ENBALED = true;

    public static final boolean RESET_DEVICE_ID_ENABLED = true;

    public static final String UNIPRESS_LOGO_LINK = "https://vendor.example";

    public static final boolean CACHE_POSTS = true;

    public static final double DEFAULT_IFRAME_RATIO = 0.66;

}
