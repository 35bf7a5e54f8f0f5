/*
 * Sends a PUT carrying a subscription record and turns the JSON reply into a
 * CreateSubscriptionResponse. The AbstractPutRequest base drives the exchange through the
 * overridden hooks. inject fills the inherited api field. buildUrl uses api and the record's
 * device id to form the address, buildRequestPayload serialises the record as the body, and
 * parseResponse maps the reply. The single SubscriptionInfo held here feeds both the URL and the
 * body.
 */
package com.ixrania.api.requests.subscription;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.ixrania.api.models.subscription.request.SubscriptionInfo;
import com.ixrania.api.models.subscription.response.CreateSubscriptionResponse;
import com.ixrania.api.requests.abs.AbstractPutRequest;
import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.helpers.Logger;
import com.ixrania.main.ZeenApplication;

import java.lang.reflect.Type;
import java.net.URL;

public class CreateSubscriptionRequest extends AbstractPutRequest<CreateSubscriptionResponse> {

    /**
     * Supplies the device id for the URL and, as a whole, the JSON body.
     */
    private SubscriptionInfo subscriptionInfo;


    public CreateSubscriptionRequest(final SubscriptionInfo info, WorkerCallback<CreateSubscriptionResponse> workerCallback) {
        super(workerCallback);
        this.subscriptionInfo = info;
    }

    @Override
    protected CreateSubscriptionResponse parseResponse(String response, int responseCode) {
        Logger.debug(this.getClass(), "subscription response: " + response);
        Gson gson = new Gson();
        Type type = new TypeToken<CreateSubscriptionResponse>() {}.getType();
        CreateSubscriptionResponse createSubscriptionDetails = gson.fromJson(response, type);
        // The HTTP status is stored on the parsed object so callers see it alongside the body
        // fields.
        createSubscriptionDetails.setResponseCode(responseCode);
        return createSubscriptionDetails;
    }

    @Override
    protected void inject() {
        ZeenApplication.getDiAppComponent().inject(this);
    }

    @Override
    protected URL buildUrl() {
        String urlString = api.getCreateSubscriptionUrlString(this.subscriptionInfo.getDeviceId());
        Logger.debug(this.getClass(), "subscription url: " + urlString);
        return api.getRequestUrl(urlString);
    }

    @Override
    protected String buildRequestPayload() {
        // Default Gson settings leave out null fields, so unset parts of the record are absent
        // from the body.
        Gson gson = new GsonBuilder().create();
        String requestString = gson.toJson(subscriptionInfo);
        Logger.debug(this.getClass(), "subscription info to put: " + requestString);
        return requestString;
    }

    @Override
    protected boolean isHttps() {
        return true;
    }
}
