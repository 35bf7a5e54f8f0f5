/*
 * Acknowledgement for saving push categories, where status 200 or 201 counts as success and the
 * body is ignored.
 */
package com.ixrania.api.models.dk;

import com.ixrania.api.models.base.BaseApiResponse;

public class SavePushCategoriesResponse extends BaseApiResponse {

    public boolean isSuccess() {
        return getResponseCode() == 200 || getResponseCode() == 201;
    }
}
