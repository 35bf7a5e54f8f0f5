/*
 * Lists API request kinds and decides for each whether HTTPS is required. Kinds flagged as
 * WordPress server requests, which is the default, ask ApiContentSecuredManager on every call. The
 * others use the boolean fixed when the enum initializes.
 */
package com.ixrania.enums;

import com.ixrania.api.Api;
import com.ixrania.api.ApiContentSecuredManager;

public enum RequestType {
    /**
     * The two-argument form with false marks these three as not WordPress server requests, so
     * their stored Api.IS_SUBSCRIPTION_API_SECURED value decides HTTPS.
     */
    CREATE_SUBSCRIPTION(Api.IS_SUBSCRIPTION_API_SECURED, false),
    GET_OPTIONS(Api.IS_SUBSCRIPTION_API_SECURED, false),
    REGISTER_PUSH(Api.IS_SUBSCRIPTION_API_SECURED, false),
    /**
     * The one-argument form marks these as WordPress server requests, so isHttpsRequired() answers
     * from ApiContentSecuredManager at call time.
     */
    GET_MENU(Api.IS_CONTENT_API_SECURED),
    GET_OFFLINE_MODE_STATUS(Api.IS_CONTENT_API_SECURED),
    GET_AD(Api.IS_CONTENT_API_SECURED),
    GET_COMMENTS(Api.IS_CONTENT_API_SECURED),
    ADD_COMMENT(Api.IS_CONTENT_API_SECURED),
    DK_LIKE_COMMENT(Api.IS_CONTENT_API_SECURED),
    GET_COMMENTS_WITH_REPLY(Api.IS_CONTENT_API_SECURED),
    DK_ADD_COMMENT_WITH_REPLY(Api.IS_CONTENT_API_SECURED),
    DK_EDIT_COMMENT_WITH_REPLY(Api.IS_CONTENT_API_SECURED),
    WEB_ACCESS(Api.IS_CONTENT_API_SECURED),
    DK_LOGIN(Api.IS_CONTENT_API_SECURED),
    DK_TOKEN_BY_DEVICE(Api.IS_CONTENT_API_SECURED),
    LOGOUT(Api.IS_CONTENT_API_SECURED),
    DK_LOGOUT(Api.IS_CONTENT_API_SECURED),
    DK_PASSWORD_RESET(Api.IS_CONTENT_API_SECURED),
    DK_PASSWORD_CONFIRM(Api.IS_CONTENT_API_SECURED),
    DK_PASSWORD_CHANGE(Api.IS_CONTENT_API_SECURED),
    DK_GET_USER(Api.IS_CONTENT_API_SECURED),
    DK_UPDATE_USER(Api.IS_CONTENT_API_SECURED),
    DK_REGISTER_USER(Api.IS_CONTENT_API_SECURED),
    DK_GET_PUSH_CATEGORIES(Api.IS_CONTENT_API_SECURED),
    DK_SET_PUSH_CATEGORIES(Api.IS_CONTENT_API_SECURED),

    GET_ARTICLE(Api.IS_CONTENT_API_SECURED),

    GET_SUBSCRIPTION(Api.IS_CONTENT_API_SECURED),
    VERIFY_DEVICE(Api.IS_CONTENT_API_SECURED),
    AUTHORIZE_DEVICE(Api.IS_CONTENT_API_SECURED),
    LOGIN_WITH_USERNAME(Api.IS_CONTENT_API_SECURED),
    GET_USER(Api.IS_CONTENT_API_SECURED),
    CREATE_ID_USER_BY_DEVICE(Api.IS_CONTENT_API_SECURED),

    GET_CSS(Api.IS_CONTENT_API_SECURED),
    GET_JS(Api.IS_CONTENT_API_SECURED),
    GET_CONTENT_LIST(Api.IS_CONTENT_API_SECURED),
    GET_TOP_STORIES(Api.IS_CONTENT_API_SECURED),
    GET_POPULAR_STORIES(Api.IS_CONTENT_API_SECURED),
    /**
     * These also go through the one-argument form, so despite the false they are WordPress server
     * requests and follow ApiContentSecuredManager.
     */
    GET_ISSUES(false),
    GET_CURRENT_ISSUE(false),
    GET_ISSUE(false);

    /**
     * Both constructors overwrite these defaults.
     */
    boolean isHttpsRequired = false;
    boolean isWordpressServer = true;

    RequestType(boolean isHttpsRequired, boolean isWordpressServer) {
        this.isHttpsRequired = isHttpsRequired;
        this.isWordpressServer = isWordpressServer;
    }

    RequestType(boolean isHttpsRequired) {
        this.isHttpsRequired = isHttpsRequired;
        this.isWordpressServer = true;
    }

    /**
     * For example, GET_MENU returns whatever ApiContentSecuredManager reports now, while
     * CREATE_SUBSCRIPTION returns Api.IS_SUBSCRIPTION_API_SECURED as captured at enum
     * initialization.
     */
    public boolean isHttpsRequired() {
        return isWordpressServer ? ApiContentSecuredManager.getInstance().isApiContentSecured() : isHttpsRequired;
    }
}
