/*
 * Fetches a subscription with a GET whose address is built from a device id and a user token, and
 * parses the JSON reply into a Subscription. The AbstractGetRequest base calls the hooks. inject
 * fills the inherited api field that buildUrl needs, and parseResponse maps the reply. A GET
 * carries no body, so there is no payload to build.
 */
package com.ixrania.api.requests.subscription;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixrania.api.models.subscription.response.Subscription;
import com.ixrania.api.requests.abs.AbstractGetRequest;
import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.helpers.Logger;
import com.ixrania.main.ZeenApplication;

import java.lang.reflect.Type;
import java.net.URL;

public class GetSubscriptionRequest extends AbstractGetRequest<Subscription> {

    private String deviceId;
    /**
     * Sent only as part of the URL, together with the device id.
     */
    private String userToken;


    public GetSubscriptionRequest(String deviceId, String userToken, WorkerCallback<Subscription> workerCallback) {
        super(workerCallback);
        this.deviceId = deviceId;
        this.userToken = userToken;
    }

    @Override
    protected Subscription parseResponse(String response, int responseCode) {
        Logger.debug(this.getClass(), "get subscription response: " + response);
        Gson gson = new Gson();
        Type type = new TypeToken<Subscription>() {}.getType();
        // The status code is not set on the result, so callers get only the parsed fields.
        Subscription subscription = gson.fromJson(response, type);
        return subscription;
    }

    @Override
    protected URL buildUrl() {
        String subscriptionUrlString = api.getSubscriptionUrlString(this.deviceId, this.userToken);
        Logger.debug(this.getClass(), "get subscription url: " + subscriptionUrlString);
        return api.getRequestUrl(subscriptionUrlString);
    }

    @Override
    protected void inject() {
        ZeenApplication.getDiAppComponent().inject(this);
    }
}
