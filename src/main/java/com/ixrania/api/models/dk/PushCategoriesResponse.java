/*
 * Holds push categories supplied through the setter rather than parsed here, and treats status 200
 * or 201 as success.
 */
package com.ixrania.api.models.dk;

import com.ixrania.api.models.base.BaseApiResponse;
import com.ixrania.model.PushCategory;

import java.util.List;

public class PushCategoriesResponse extends BaseApiResponse {

    private List<PushCategory> categories;

    public List<PushCategory> getCategories() {
        return categories;
    }

    /**
     * Keeps the caller's list reference itself, so later changes to that list show through.
     */
    public void setCategories(List<PushCategory> newCategories) {
        categories = newCategories;
    }

    public boolean isSuccess() {
        return getResponseCode() == 200 || getResponseCode() == 201;
    }
}
