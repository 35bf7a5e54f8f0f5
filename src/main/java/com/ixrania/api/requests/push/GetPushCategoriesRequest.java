/*
 * Fetches the push-notification categories for this device with a secured GET, using a URL built
 * from the session's device id. Gson parses the JSON array in the body into a list of
 * PushCategory, which is wrapped in a PushCategoriesResponse together with the HTTP status code.
 * Both the URL and the raw body are written to the debug log.
 */
package com.ixrania.api.requests.push;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixrania.api.models.dk.PushCategoriesResponse;
import com.ixrania.api.requests.abs.security.AbstractSecuredGetRequest;
import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.core.services.SessionService;
import com.ixrania.helpers.Logger;
import com.ixrania.main.ZeenApplication;
import com.ixrania.model.PushCategory;

import java.net.URL;
import java.util.List;

import javax.inject.Inject;

public class GetPushCategoriesRequest extends AbstractSecuredGetRequest<PushCategoriesResponse> {

    @Inject
    SessionService sessionService;

    @Override
    protected PushCategoriesResponse parseResponse(String responseString, int responseCode) {
        Logger.debug(getClass(), "push categories response: " + responseString);
        Gson gson = new Gson();
        // An empty body gives a null list, so callers must allow for null categories; a body that
        // is not a JSON array makes Gson throw.
        List<PushCategory> result = gson.fromJson(responseString, new TypeToken<List<PushCategory>>() {}.getType());
        PushCategoriesResponse response = new PushCategoriesResponse();
        response.setCategories(result);
        response.setResponseCode(responseCode);
        return response;
    }

    @Override
    protected URL buildUrl() {
        // sessionService must be injected before the URL is built, because the device id is read
        // from it here.
        String url = api.getPushCategoriesUrlString(sessionService.getDeviceId());
        Logger.debug(getClass(), "push categories url: " + url);
        return api.getRequestUrl(url);
    }

    public GetPushCategoriesRequest(WorkerCallback<PushCategoriesResponse> workerCallback) {
        super(workerCallback);
    }

    @Override
    protected void inject() {
        ZeenApplication.getDiAppComponent().inject(this);
    }
}
