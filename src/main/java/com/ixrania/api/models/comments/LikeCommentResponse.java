/*
 * Success requires code 200 and a message that contains the exact compact fragment
 * "status":"success", so a version with spaces counts as failure.
 */
package com.ixrania.api.models.comments;

import com.ixrania.api.models.base.BaseApiResponse;

public class LikeCommentResponse extends BaseApiResponse {
    @Override
    public boolean isSuccess() {
        return getResponseCode() == 200 && getMessage() != null && getMessage().contains("\"status\":\"success\"");
    }

    public boolean isFailed() {
        return !isSuccess();
    }
}
