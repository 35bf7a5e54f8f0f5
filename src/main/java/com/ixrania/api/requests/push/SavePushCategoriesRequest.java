/*
 * Sends the user's chosen push categories for this device with a secured POST. The payload is a
 * JSON object holding the term ids of the selected categories and the session's device id, and
 * that id also goes into the URL. The reply body is only logged; the result carries just the HTTP
 * status code.
 */
package com.ixrania.api.requests.push;

import com.velvitec.utils.JsonUtils;
import com.ixrania.api.models.dk.SavePushCategoriesResponse;
import com.ixrania.api.requests.abs.security.AbstractSecuredPostRequest;
import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.core.services.SessionService;
import com.ixrania.helpers.Logger;
import com.ixrania.main.ZeenApplication;
import com.ixrania.model.PushCategory;

import java.net.URL;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

public class SavePushCategoriesRequest extends AbstractSecuredPostRequest<SavePushCategoriesResponse> {

    @Inject
    SessionService sessionService;

    private List<PushCategory> categories;

    @Override
    protected SavePushCategoriesResponse parseResponse(String responseString, int responseCode) {
        Logger.debug(getClass(), "save push categories response: " + responseString);
        SavePushCategoriesResponse response = new SavePushCategoriesResponse();
        // The body is ignored apart from logging, so only the status code reaches the caller.
        response.setResponseCode(responseCode);
        return response;
    }

    @Override
    protected URL buildUrl() {
        String url = api.getSetPushCategoriesUrlString(sessionService.getDeviceId());
        Logger.debug(getClass(), "save push categories url: " + url);
        return api.getRequestUrl(url);
    }

    @Override
    protected String buildRequestPayload() {
        JSONObject object = new JSONObject();
        JSONArray ids = new JSONArray();
        // Only selected categories are sent, in list order. With three categories where the first
        // and third are selected, the array holds those two term ids. With none selected, the
        // array is empty but still present, and categories must be non-null.
        for (PushCategory category : categories) {
            if (category.isSelected()) {
                ids.put(category.getTermId());
            }
        }
        JsonUtils.put(object, "category-ids", ids);
        // The device id is read from the session a second time, so URL and body match only if it
        // does not change between the two reads.
        JsonUtils.put(object, "device-id", sessionService.getDeviceId());

        Logger.debug(getClass(), "save push post data: " + object.toString());
        return object.toString();
    }

    public SavePushCategoriesRequest(List<PushCategory> categories, WorkerCallback<SavePushCategoriesResponse> workerCallback) {
        super(workerCallback);
        this.categories = categories;
    }

    @Override
    protected void inject() {
        ZeenApplication.getDiAppComponent().inject(this);
    }
}
