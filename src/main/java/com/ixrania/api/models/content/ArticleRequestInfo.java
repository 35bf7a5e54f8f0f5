/*
 * Carries the key for one article lookup plus the device id and user token; each create overload
 * fills either the URL or the id, never both.
 */
package com.ixrania.api.models.content;

/**
 * Identifies an article by its URL or, when no URL is set, by its id (-1 means unset).
 */
public class ArticleRequestInfo {

    private String articleUrl;
    private long articleId = -1;
    private String deviceId;
    private String userToken;

    private ArticleRequestInfo() {}

    public String getArticleUrl() {
        return articleUrl;
    }

    public long getArticleId() {
        return articleId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getUserToken() {
        return userToken;
    }

    /**
     * Leaves articleId at -1, so a null URL passed here leaves neither key set.
     */
    public static ArticleRequestInfo create(String articleUrl, String deviceId, String userToken) {
        ArticleRequestInfo info = new ArticleRequestInfo();
        info.articleUrl = articleUrl;
        info.deviceId = deviceId;
        info.userToken = userToken;
        return info;
    }

    /**
     * Leaves articleUrl null, so the id is the only key this request carries.
     */
    public static ArticleRequestInfo create(long articleId, String deviceId, String userToken) {
        ArticleRequestInfo info = new ArticleRequestInfo();
        info.articleId = articleId;
        info.deviceId = deviceId;
        info.userToken = userToken;
        return info;
    }
}
