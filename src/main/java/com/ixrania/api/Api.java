/*
 * Builds the request URLs the app sends to three backends: a content host, a subscription host and
 * an issue host, each read from the active Target when the class is initialized. Every URL starts
 * from getRequestUrlString, which joins three parts: a scheme chosen by the request type's HTTPS
 * flag, a base URL chosen by getBaseUrl, and a path or query prefix chosen by getUrlPrefix. The
 * public per-endpoint methods take that string and append query parameters or path segments. A few
 * subscription endpoints also get a secretkey parameter. getRequestUrl(String) turns a finished
 * string into a URL, adding a random parameter when the target asks for it.
 */
package com.ixrania.api;

import android.util.Log;

import com.ixrania.api.models.content.ArticleRequestInfo;
import com.ixrania.enums.AdDeviceFamily;
import com.ixrania.enums.RequestType;
import com.ixrania.helpers.Logger;
import com.ixrania.helpers.StringUtils;
import com.ixrania.model.Comment;
import com.ixrania.model.Post;
import com.ixrania.targets.Target;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Random;

public class Api {

    public static final boolean IS_PRODUCTION = false;

    /**
     * These flags and the host constants below are read from Target.getTarget() in static
     * initializers. The target must therefore be set up before Api is first loaded, and a later
     * change of target is not reflected here.
     */
    public static final boolean IS_SUBSCRIPTION_API_SECURED = Target.getTarget().isSubscriptionApiSecured();
    public static final boolean IS_CONTENT_API_SECURED = Target.getTarget().isContentApiSecured();

    private static final String HTTPS_SCHEME = "https://";
    private static final String HTTP_SCHEME = "http://";

    /**
     * Each host gets a trailing slash, so a prefix appended after it, such as "?unipress-api=..."
     * or "api/rest-auth/...", starts right after "/". A host of "h" yields the content base "h/".
     */
    private static final String CONTENT_HOST_URL = Target.getTarget().getContentHost() + "/";
    private static final String CONTENT_PRODUCTION_BASE_URL = CONTENT_HOST_URL;
    private static final String CONTENT_STAGING_BASE_URL = CONTENT_PRODUCTION_BASE_URL;
    /**
     * Format shared by getWordpressServerPrefix and getIssueMServerPrefix; "%s" takes an endpoint
     * name, so GET_CSS gives "?unipress-api=get-css". Because this opens the query string,
     * endpoint methods add their own parameters with "&".
     */
    private static final String CONTENT_PARAM_PREFIX = "?unipress-api=%s";
    /**
     * Same shape under a different parameter name; in getUrlPrefix only GET_USER uses it, giving
     * "?unipress-extra=user".
     */
    private static final String CONTENT_EXTRA_PARAM_PREFIX = "?unipress-extra=%s";
    private static final String GET_CONTENT_LIST_PARAM = "get-content-list";
    private static final String GET_SUBSCRIPTION_LIST_PARAM = "get-subscription";
    private static final String GET_TOP_STORIES_LIST_PARAM = "top-stories";
    private static final String GET_POPULAR_STORIES_LIST_PARAM = "popular-stories";
    private static final String GET_MENU_LIST_PARAM = "get-menu";
    private static final String GET_OFFLINE_MODE_STATUS = "get-offline-reading-mode";
    private static final String VERIFY_DEVICE_LIST_PARAM = "verify-device-id";
    private static final String GET_ARTICLE_LIST_PARAM = "get-article";
    private static final String AUTHORIZE_DEVICE_LIST_PARAM = "authorize-device";
    private static final String LOGIN_WITH_USERNAME_PARAM = "login-user";
    private static final String GET_AD_PARAM = "get-ad-data";
    private static final String GET_COMMENTS_PARAM = "get-comments";
    private static final String ADD_COMMENTS_PARAM = "add-comment";
    /**
     * Ends with "/" because getCommentsWithReplyUrlString appends the post id and another "/" as
     * path segments rather than as a query parameter.
     */
    private static final String GET_COMMENTS_WITH_REPLY_PARAM = "post-comments/";

    private static final String GET_USER_PARAM = "user";
    private static final String CREATE_USER_BY_DEVICE_ID_PARAM = "create-user";
    private static final String GET_CSS_PARAM = "get-css";
    private static final String GET_JS_PARAM = "get-js";
    private static final String GET_PUSH_CATEGORIES_PARAM = "get-push-categories";
    private static final String SET_PUSH_CATEGORIES_PARAM = "set-push-categories";
    private static final String LOGOUT_PARAM =  "logout";

    //Subscription
    private static final String SUBSCRIPTION_HOST_URL = Target.getTarget().getSubscriptionHost() + "/";
    private static final String SUBSCRIPTION_PRODUCTION_BASE_URL = SUBSCRIPTION_HOST_URL;
    private static final String SUBSCRIPTION_STAGING_BASE_URL = SUBSCRIPTION_PRODUCTION_BASE_URL;
    /**
     * Appended as the secretkey parameter by populateSubscriptionApiAdditionalParams, and only
     * when the target has a subscription API version.
     */
    private static final String SUBSCRIPTION_SECRET_KEY = Target.getTarget().getSubscriptionApiKey();
    /**
     * The leading slash separates these suffixes from the URL-encoded app id that
     * getSubscriptionServerPrefix puts in front of them.
     */
    private static final String REGISTER_PUSH_URL_PREFIX = "/push/";
    private static final String CREATE_SUBSCRIPTION_URL_PREFIX = "/subscription/";
    private static final String OPTIONS_URL_PREFIX = "/options";

    //issuem
    private static final String ISSUEM_HOST_URL = Target.getTarget().getIssuemHost() + "/";
    private static final String ISSUEM_PRODUCTION_HOST_URL = ISSUEM_HOST_URL;
    private static final String ISSUEM_STAGING_HOST_URL = ISSUEM_PRODUCTION_HOST_URL;
    private static final String GET_ISSUES_PARAM =  "get-issues";
    private static final String GET_ISSUE_PARAM =  "get-issue";
    private static final String GET_CURRENT_ISSUE_PARAM =  "get-current-issue";

    private static final String WEB_ACCESS_PARAM = "update-subscriber";

    /**
     * Path suffixes for the DK authorization endpoints. getDKAuthorizationServerPrefix puts "api/"
     * in front of each, and "rest-auth/" in front of some.
     */
    private static final String DK_TOKEN_BY_DEVICE_PARAM = "set-subscription/";
    private static final String DK_LOGIN_PARAM = "login/";
    private static final String DK_LOGOUT_PARAM = "logout/";
    private static final String DK_PASSWORD_RESET_PARAM = "password/reset/";
    private static final String DK_PASSWORD_CONFIRM_PARAM = "password/reset/confirm/";
    private static final String DK_PASSWORD_CHANGE_PARAM = "password/change/";
    private static final String DK_GET_USER_PARAM = "user/";
    private static final String DK_UPDATE_USER_PARAM = "user/";
    private static final String DK_REGISTER_USER_PARAM = "set-registration-details/";
    private static final String DK_LIKE_COMMENT_PARAM = "comment-like/";
    private static final String DK_ADD_COMMENTS_WITH_REPLY_PARAM =  "comment-submit/";
    private static final String DK_EDIT_COMMENTS_WITH_REPLY_PARAM = "comments/";

    /**
     * Builds the string for a request type and converts it through the public overload, so it gets
     * the same random parameter and null-on-failure behaviour.
     */
    private URL getRequestUrl (RequestType type) {
        String requestUrlString = getRequestUrlString(type);
        return getRequestUrl(requestUrlString);
    }

    /**
     * Returns null, after logging a warning, when the string is not a well-formed URL, so callers
     * must check the result before opening a connection.
     */
    public URL getRequestUrl(String requestUrlString) {
        URL requestUrl = null;
        boolean randomParam = Target.getTarget().isRandomParamForContent();
        try {
            // When the target enables it, "&randomParam=" plus the absolute value of a random int
            // is added, so repeated calls give different URLs. The "&" expects the string to
            // already have a query part, as the "?unipress-api=" prefixes provide.
            if (randomParam) {
                Random random = new Random();
                requestUrlString += "&randomParam=" + Math.abs(random.nextInt());
            }
            requestUrl = new URL(requestUrlString);
        } catch (MalformedURLException Ex) {
            Logger.warn(Api.class, "Failed to build url: " + Ex);
        }
        return requestUrl;
    }

    /**
     * The product id suffix goes right after "/subscription/" and before the secretkey step runs.
     * That way the key lands in the query string rather than inside the path; for example
     * "v2/App/subscription/P" becomes "v2/App/subscription/P?secretkey=K".
     */
    public String getCreateSubscriptionUrlString(String productIDSuffix) {
        return populateSubscriptionApiAdditionalParams(getRequestUrlString(RequestType.CREATE_SUBSCRIPTION) + productIDSuffix);
    }

    /**
     * The id is appended exactly as given, without further encoding, and a null id leaves the
     * device-id parameter out.
     */
    public String getVerifyDeviceUrlString(String urlEncodedDeviceId) {
        String url = getRequestUrlString(RequestType.VERIFY_DEVICE);
        if (urlEncodedDeviceId != null) {
            url += "&device-id" +"=" + urlEncodedDeviceId;
        }
        return url;
    }

    /**
     * Same null handling as getVerifyDeviceUrlString, on the LOGOUT prefix "?unipress-api=logout".
     */
    public String getLogoutUrlString(String urlEncodedDeviceId) {
        String url = getRequestUrlString(RequestType.LOGOUT);
        if (urlEncodedDeviceId != null) {
            url += "&device-id" +"=" + urlEncodedDeviceId;
        }
        return url;
    }

    /**
     * Uses the extras prefix, so a non-null id D gives "...?unipress-extra=user&device-id=D".
     */
    public String getUserUrlString(String urlEncodedDeviceId) {
        String url = getRequestUrlString(RequestType.GET_USER);
        if (urlEncodedDeviceId != null) {
            url += "&device-id" +"=" + urlEncodedDeviceId;
        }
        return url;
    }

    public String getCreateUserByDeviceIdUrlString() {
        return getRequestUrlString(RequestType.CREATE_ID_USER_BY_DEVICE);
    }

    public String getOptionsUrlString() {
        return populateSubscriptionApiAdditionalParams(getRequestUrlString(RequestType.GET_OPTIONS));
    }

    public String getCssUrlString() {
        return getRequestUrlString(RequestType.GET_CSS);
    }

    public URL getCssUrl() {
        String requestUrlString = getRequestUrlString(RequestType.GET_CSS);
        return getRequestUrl(requestUrlString);
    }

    public String getJSUrlString() {
        return getRequestUrlString(RequestType.GET_JS);
    }

    public URL getJSUrl() {
        String requestUrlString = getRequestUrlString(RequestType.GET_JS);
        return getRequestUrl(requestUrlString);
    }

    /**
     * The id is appended as a device-id parameter and is left out when null.
     */
    public String getSubscriptionUrlString(String urleEncodedId, String userToken) {
        // GET_SUBSCRIPTION already carries "?unipress-api=get-subscription", so a key is joined
        // with "&". A full result looks like
        // "...?unipress-api=get-subscription&secretkey=K&device-id=D&user-token=T". The token is
        // appended without encoding.
        String url = populateSubscriptionApiAdditionalParams(getRequestUrlString(RequestType.GET_SUBSCRIPTION));
        if (urleEncodedId != null) {
            url += "&device-id" +"=" + urleEncodedId;
        }
        if (userToken != null) {
            url += "&user-token" +"=" + userToken;
        }
        return url;
    }

    public String getPushRegisterUrlString(String productIDSuffix) {
        return populateSubscriptionApiAdditionalParams(getRequestUrlString(RequestType.REGISTER_PUSH) + productIDSuffix);
    }

    /**
     * Adds the target's subscription key only when a subscription API version is set. The
     * separator depends on whether the URL already has a "?": "host/v2/App/options" becomes
     * "host/v2/App/options?secretkey=K", while a URL holding "?unipress-api=..." gets
     * "&secretkey=K".
     */
    private String populateSubscriptionApiAdditionalParams(String url) {
        if (!StringUtils.isEmpty(Target.getTarget().getSubscriptionApiVersion())) {
            if (url.contains("?")) {
                url += "&secretkey=" + SUBSCRIPTION_SECRET_KEY;
            } else {
                url += "?secretkey=" + SUBSCRIPTION_SECRET_KEY;
            }
        }
        return url;
    }

    public String getDKLoginUrl() {
        return getRequestUrlString(RequestType.DK_LOGIN);
    }

    public String getDKTokenByDeviceUrl() {
        return getRequestUrlString(RequestType.DK_TOKEN_BY_DEVICE);
    }

    public String getDKLogoutUrl() {
        return getRequestUrlString(RequestType.DK_LOGOUT);
    }

    public String getDKPasswordResetUrl() {
        return getRequestUrlString(RequestType.DK_PASSWORD_RESET);
    }

    public String getDKPasswordConfirmUrl() {
        return getRequestUrlString(RequestType.DK_PASSWORD_CONFIRM);
    }

    public String getDKPasswordChangeUrl() {
        return getRequestUrlString(RequestType.DK_PASSWORD_CHANGE);
    }

    /**
     * The token is appended without encoding and starts the query with "?", since the DK prefix
     * for this type is a path with no query part.
     */
    public String getDKUserUrl(String token) {
        return getRequestUrlString(RequestType.DK_GET_USER) + "?token=" + token;
    }

    public String getDKUpdateUserUrl() {
        return getRequestUrlString(RequestType.DK_UPDATE_USER);
    }

    public String getDKRegisterUserUrl() {
        return getRequestUrlString(RequestType.DK_REGISTER_USER);
    }

    public String getWebAccessUrlString() {
        return getRequestUrlString(RequestType.WEB_ACCESS);
    }

    /*
        Gets the full url string for accessing an article. Uses the article url when it is set,
        otherwise the article id when it is greater than -1.
     */
    public String getArticleUrlString(ArticleRequestInfo articleRequestInfo) {
        String baseRequestUrlString = getRequestUrlString(RequestType.GET_ARTICLE);
        // Example: with a null url and id 42, the result is
        // "...?unipress-api=get-article&article-id=42&device-id=D". With a null url and id -1, no
        // article parameter is added at all.
        if (articleRequestInfo.getArticleUrl() != null){
            baseRequestUrlString += "&article-url=" + articleRequestInfo.getArticleUrl();
        } else if (articleRequestInfo.getArticleId() > -1L){
            baseRequestUrlString += "&article-id=" + articleRequestInfo.getArticleId();
        }

        // The device id is added in every case, whatever getDeviceId returns.
        baseRequestUrlString += "&device-id=" + articleRequestInfo.getDeviceId();

        // When the target uses the DK authorization system, the user token is never put in this
        // URL, even when it is present.
        if (articleRequestInfo.getUserToken() != null && !Target.getTarget().isUseDKAuthorizationSystem()) {
            baseRequestUrlString += "&user-token=" + articleRequestInfo.getUserToken();
        }
        return baseRequestUrlString;
    }

    public String getAuthorizeDeviceUrlString(){
        return getRequestUrlString(RequestType.AUTHORIZE_DEVICE);
    }

    public String getLoginWithUsername(){
        return getRequestUrlString(RequestType.LOGIN_WITH_USERNAME);
    }

    /**
     * deviceType must be non-null, because its name is read before anything is built; that name is
     * sent as the device-type parameter.
     */
    public String getAdUrlString(AdDeviceFamily deviceType) {
        String deviceTypeString = deviceType.getName();
        return getRequestUrlString(RequestType.GET_AD) + "&device-type=" + deviceTypeString;
    }

    /**
     * The device id is appended without encoding, after "?unipress-api=get-push-categories".
     */
    public String getPushCategoriesUrlString(String deviceId){
        String baseRequestUrlString = getRequestUrlString(RequestType.DK_GET_PUSH_CATEGORIES);
        baseRequestUrlString += "&device-id=" + deviceId;
        return baseRequestUrlString;
    }

    public String getSetPushCategoriesUrlString(String deviceId){
        String baseRequestUrlString = getRequestUrlString(RequestType.DK_SET_PUSH_CATEGORIES);
        return baseRequestUrlString;
    }

    /**
     * The post id is sent as the article-id query parameter on the content host.
     */
    public String getCommentsUrlString(Post post){
        String baseRequestUrlString = getRequestUrlString(RequestType.GET_COMMENTS);
        baseRequestUrlString += "&article-id=" + post.getId();
        return baseRequestUrlString;
    }

    public String getPostCommentsUrlString(){
        String baseRequestUrlString = getRequestUrlString(RequestType.ADD_COMMENT);
        return baseRequestUrlString;
    }

    /**
     * Unlike getCommentsUrlString, the id goes into the path: post 42 gives
     * ".../api/post-comments/42/".
     */
    public String getCommentsWithReplyUrlString(Post post){
        String baseRequestUrlString = getRequestUrlString(RequestType.GET_COMMENTS_WITH_REPLY);
        baseRequestUrlString += post.getId() + "/";
        return baseRequestUrlString;
    }

    public String getLikeCommentUrlString(){
        return getRequestUrlString(RequestType.DK_LIKE_COMMENT);
    }

    public String getPostCommentsWithReplyUrlString(){
        return getRequestUrlString(RequestType.DK_ADD_COMMENT_WITH_REPLY);
    }

    /**
     * The comment id becomes a path segment under the DK prefix; comment 7 gives
     * ".../api/comments/7/".
     */
    public String getEditCommentsWithReplyUrlString(Comment comment){
        String baseRequestUrlString = getRequestUrlString(RequestType.DK_EDIT_COMMENT_WITH_REPLY);
        baseRequestUrlString += comment.getCommentId() + "/";
        return baseRequestUrlString;
    }

    public String getIssuesUrlString(){
        String baseRequestUrlString = getRequestUrlString(RequestType.GET_ISSUES);
        return baseRequestUrlString;
    }

    /**
     * Example: issue 5 gives "...?unipress-api=get-issue&issue-id=5" on the issue host, which
     * getBaseUrl selects for this type.
     */
    public String getIssueUrlString(long issueId){
        String baseRequestUrlString = getRequestUrlString(RequestType.GET_ISSUE);
        baseRequestUrlString += "&issue-id=" + issueId;
        return baseRequestUrlString;
    }

    public String getCurrentIssueUrlString(){
        String baseRequestUrlString = getRequestUrlString(RequestType.GET_CURRENT_ISSUE);
        return baseRequestUrlString;
    }

    public String getRequestUrlString(RequestType requestType) {
        Log.i("requestType", "REquest type="+requestType);
        return getScheme(requestType) + getBaseUrl(requestType) + getUrlPrefix(requestType);
    }

    private String getScheme(RequestType requestType) {
        String scheme;

        if(requestType.isHttpsRequired()) {
            scheme = HTTPS_SCHEME;
        } else {
            scheme = HTTP_SCHEME;
        }
        return scheme;
    }

    /**
     * Builds "<version>/<encoded app id>" and adds the suffix for the subscription type. Example:
     * version "v2" and app id "My App" give "v2/My%20App", and CREATE_SUBSCRIPTION then adds
     * "/subscription/". With an empty version, the prefix starts directly with the encoded app id.
     */
    private String getSubscriptionServerPrefix(RequestType requestType){
        String urlPrefix = "";

        String subscriptionApiVersion = Target.getTarget().getSubscriptionApiVersion();
        if (!StringUtils.isEmpty(subscriptionApiVersion)) {
            subscriptionApiVersion += "/";
        }

        String appIdEncoded = "";
        try {
            // URLEncoder turns spaces into "+", which is the form-data rule. Replacing "+" with
            // "%20" keeps a space valid inside a path segment. If encoding fails, the app id part
            // stays empty.
            appIdEncoded = URLEncoder.encode(Target.getTarget().getAppId(), "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            //Should never happen, UTF-8 is a standard Java charset.
            Logger.error(getClass(), "Failed to encode url: " + e);
        }
        urlPrefix = subscriptionApiVersion + appIdEncoded;

        // A type other than these three adds no suffix; in this class only those three reach this
        // method, through getUrlPrefix.
        switch (requestType) {
            case CREATE_SUBSCRIPTION:
                urlPrefix += CREATE_SUBSCRIPTION_URL_PREFIX;
                break;
            case GET_OPTIONS:
                urlPrefix += OPTIONS_URL_PREFIX;
                break;
            case REGISTER_PUSH:
                urlPrefix += REGISTER_PUSH_URL_PREFIX;
                break;
        }
        return urlPrefix;
    }

    /**
     * Example: GET_CONTENT_LIST_PARAM becomes "?unipress-api=get-content-list".
     */
    private String getWordpressServerPrefix(String subPrefix){
        return String.format(CONTENT_PARAM_PREFIX, subPrefix);
    }

    private String getWordpressExtrasServerPrefix(String subPrefix){
        return String.format(CONTENT_EXTRA_PARAM_PREFIX, subPrefix);
    }

    /**
     * Same format as the content prefix; the issue endpoints differ only by the host that
     * getBaseUrl picks.
     */
    private String getIssueMServerPrefix(String subPrefix){
        return String.format(CONTENT_PARAM_PREFIX, subPrefix);
    }

    /**
     * Defaults to secure=true and includeRestAuth=true, so DK_LOGIN gives "api/rest-auth/login/".
     */
    private String getDKAuthorizationServerPrefix(String suffix){
        return getDKAuthorizationServerPrefix(suffix, true);
    }

    private String getDKAuthorizationServerPrefix(String suffix, boolean secure){
        return getDKAuthorizationServerPrefix(suffix, secure, true);
    }

    /**
     * Joins the optional "api/" and "rest-auth/" segments in that order before the suffix. With
     * secure true and includeRestAuth false, "comment-like/" becomes "api/comment-like/".
     */
    private String getDKAuthorizationServerPrefix(String suffix, boolean secure, boolean includeRestAuth) {
        String result = "";
        if (secure) {
            result += "api/";
        }
        if (includeRestAuth) {
            result += "rest-auth/";
        }
        result += suffix;
        return result;
    }

    /**
     * Maps each request type to the part after the host. Content and issue endpoints get a query
     * prefix, DK endpoints get a path, and subscriptions get a versioned app path. A type not
     * listed leaves the prefix empty, so its URL is just the scheme and the base URL.
     */
    private String getUrlPrefix(RequestType requestType) {
        String urlPrefix = "";
        switch (requestType) {
            case CREATE_SUBSCRIPTION:
            case GET_OPTIONS:
            case REGISTER_PUSH:
                // Returns early because the subscription prefix needs the request type itself to
                // choose its suffix.
                return getSubscriptionServerPrefix(requestType);
            case WEB_ACCESS:
                urlPrefix = getWordpressServerPrefix(WEB_ACCESS_PARAM);
                break;
            case GET_CONTENT_LIST:
                urlPrefix = getWordpressServerPrefix(GET_CONTENT_LIST_PARAM);
                break;
            case GET_TOP_STORIES:
                urlPrefix = getWordpressServerPrefix(GET_TOP_STORIES_LIST_PARAM);
                break;
            case GET_POPULAR_STORIES:
                urlPrefix = getWordpressServerPrefix(GET_POPULAR_STORIES_LIST_PARAM);
                break;
            case GET_MENU:
                urlPrefix = getWordpressServerPrefix(GET_MENU_LIST_PARAM);
                break;
            case GET_OFFLINE_MODE_STATUS:
                urlPrefix = getWordpressServerPrefix(GET_OFFLINE_MODE_STATUS);
                break;
            case GET_SUBSCRIPTION:
                urlPrefix = getWordpressServerPrefix(GET_SUBSCRIPTION_LIST_PARAM);
                break;
            case VERIFY_DEVICE:
                urlPrefix = getWordpressServerPrefix(VERIFY_DEVICE_LIST_PARAM);
                break;
            case GET_ARTICLE:
                urlPrefix = getWordpressServerPrefix(GET_ARTICLE_LIST_PARAM);
                break;
            case AUTHORIZE_DEVICE:
                urlPrefix = getWordpressServerPrefix(AUTHORIZE_DEVICE_LIST_PARAM);
                break;
            case GET_AD:
                urlPrefix = getWordpressServerPrefix(GET_AD_PARAM);
                break;
            case GET_COMMENTS:
                urlPrefix = getWordpressServerPrefix(GET_COMMENTS_PARAM);
                break;
            case ADD_COMMENT:
                urlPrefix = getWordpressServerPrefix(ADD_COMMENTS_PARAM);
                break;
            case GET_COMMENTS_WITH_REPLY:
                // DK prefixes like this one hold no "?", so endpoint methods append path segments
                // after them or open a query themselves.
                urlPrefix = getDKAuthorizationServerPrefix(GET_COMMENTS_WITH_REPLY_PARAM, true, false);
                break;
            case GET_USER:
                urlPrefix = getWordpressExtrasServerPrefix(GET_USER_PARAM);
                break;
            case CREATE_ID_USER_BY_DEVICE:
                urlPrefix = getWordpressServerPrefix(CREATE_USER_BY_DEVICE_ID_PARAM);
                break;
            case GET_CSS:
                urlPrefix = getWordpressServerPrefix(GET_CSS_PARAM);
                break;
            case GET_JS:
                urlPrefix = getWordpressServerPrefix(GET_JS_PARAM);
                break;
            case DK_GET_PUSH_CATEGORIES:
                urlPrefix = getWordpressServerPrefix(GET_PUSH_CATEGORIES_PARAM);
                break;
            case DK_SET_PUSH_CATEGORIES:
                urlPrefix = getWordpressServerPrefix(SET_PUSH_CATEGORIES_PARAM);
                break;
            case LOGIN_WITH_USERNAME:
                urlPrefix = getWordpressServerPrefix(LOGIN_WITH_USERNAME_PARAM);
                break;
            case LOGOUT:
                urlPrefix = getWordpressServerPrefix(LOGOUT_PARAM);
                break;
            case GET_ISSUES:
                urlPrefix = getIssueMServerPrefix(GET_ISSUES_PARAM);
                break;
            case GET_CURRENT_ISSUE:
                urlPrefix = getIssueMServerPrefix(GET_CURRENT_ISSUE_PARAM);
                break;
            case GET_ISSUE:
                urlPrefix = getIssueMServerPrefix(GET_ISSUE_PARAM);
                break;
            case DK_LIKE_COMMENT:
                urlPrefix = getDKAuthorizationServerPrefix(DK_LIKE_COMMENT_PARAM, true, false);
                break;
            case DK_ADD_COMMENT_WITH_REPLY:
                urlPrefix = getDKAuthorizationServerPrefix(DK_ADD_COMMENTS_WITH_REPLY_PARAM, true, false);
                break;
            case DK_EDIT_COMMENT_WITH_REPLY:
                urlPrefix = getDKAuthorizationServerPrefix(DK_EDIT_COMMENTS_WITH_REPLY_PARAM, true, false);
                break;
            case DK_LOGIN:
                urlPrefix = getDKAuthorizationServerPrefix(DK_LOGIN_PARAM);
                break;
            case DK_TOKEN_BY_DEVICE:
                urlPrefix = getDKAuthorizationServerPrefix(DK_TOKEN_BY_DEVICE_PARAM, true, false);
                break;
            case DK_LOGOUT:
                urlPrefix = getDKAuthorizationServerPrefix(DK_LOGOUT_PARAM);
                break;
            case DK_PASSWORD_RESET:
                urlPrefix = getDKAuthorizationServerPrefix(DK_PASSWORD_RESET_PARAM);
                break;
            case DK_PASSWORD_CONFIRM:
                urlPrefix = getDKAuthorizationServerPrefix(DK_PASSWORD_CONFIRM_PARAM);
                break;
            case DK_PASSWORD_CHANGE:
                urlPrefix = getDKAuthorizationServerPrefix(DK_PASSWORD_CHANGE_PARAM);
                break;
            case DK_GET_USER:
                urlPrefix = getDKAuthorizationServerPrefix(DK_GET_USER_PARAM);
                break;
            case DK_UPDATE_USER:
                urlPrefix = getDKAuthorizationServerPrefix(DK_UPDATE_USER_PARAM);
                break;
            case DK_REGISTER_USER:
                urlPrefix = getDKAuthorizationServerPrefix(DK_REGISTER_USER_PARAM, true, false);
                break;
        }

        return urlPrefix;
    }

    /**
     * The three subscription types listed here must match the ones getUrlPrefix routes to
     * getSubscriptionServerPrefix. Likewise, the three issue types must match the ones that use
     * getIssueMServerPrefix, or a path would land on the wrong host. Every other type goes to the
     * content host.
     */
    private String getBaseUrl(RequestType requestType) {
        String baseUrl;

        boolean isSubscriptionRequest =
            requestType.equals(RequestType.CREATE_SUBSCRIPTION) ||
            requestType.equals(RequestType.GET_OPTIONS) ||
            requestType.equals(RequestType.REGISTER_PUSH);

        boolean isIssuemRequest =
                        requestType.equals(RequestType.GET_ISSUES) ||
                        requestType.equals(RequestType.GET_CURRENT_ISSUE) ||
                        requestType.equals(RequestType.GET_ISSUE);

        if(isSubscriptionRequest){
            baseUrl = SUBSCRIPTION_STAGING_BASE_URL;
        } else if (isIssuemRequest){
            baseUrl = ISSUEM_STAGING_HOST_URL;
        } else {
            baseUrl = CONTENT_STAGING_BASE_URL;
        }
        return baseUrl;
    }

}
