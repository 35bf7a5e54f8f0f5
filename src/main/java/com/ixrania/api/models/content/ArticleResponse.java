/*
 * Holds either a parsed post or, failing that, the raw body, next to the base status, and reads a
 * 403 code as a refusal by subscription level.
 */
package com.ixrania.api.models.content;

import com.ixrania.api.models.base.BaseApiResponse;
import com.ixrania.model.Post;

public class ArticleResponse extends BaseApiResponse {

    /**
     * 403 Forbidden: the user has a subscription, but its level does not cover this article.
     */
    private static final int SUBSCRIPTION_LEVEL_INVALID_CODE = 403;

    private Post post;
    private String rawResponse;

    public Post getPost() {
        return post;
    }

    public void setPost(Post post) {
        this.post = post;
    }

    /**
     * The body as received; set only when no post could be parsed from it.
     */
    public String getRawResponse() {
        return rawResponse;
    }

    public void setRawResponse(String rawResponse) {
        this.rawResponse = rawResponse;
    }

    /**
     * Looks only at the code, so it holds even when an error message is set; for example 403 gives
     * true while 401 gives false.
     */
    public boolean isSubscriptionLevelInvalid() {
        return getResponseCode() == SUBSCRIPTION_LEVEL_INVALID_CODE;
    }
}
