/*
 * Requests the options document with the plain GET base class rather than the secured one. Gson
 * parses the JSON body into an OptionsResponse, which is then stamped with the HTTP status code;
 * the caller's callback goes straight to the base class.
 */
package com.ixrania.api.requests.options;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixrania.api.models.options.OptionsResponse;
import com.ixrania.api.requests.abs.AbstractGetRequest;
import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.main.ZeenApplication;

import java.net.URL;

public class GetOptionsRequest extends AbstractGetRequest<OptionsResponse> {

    @Override
    protected URL buildUrl() {
        return api.getRequestUrl(api.getOptionsUrlString());
    }

    public GetOptionsRequest(WorkerCallback<OptionsResponse> workerCallback) {
        super(workerCallback);
    }

    @Override
    protected OptionsResponse parseResponse(String responseString, int responseCode) {
        // A new Gson is made on each parse; malformed JSON makes fromJson throw
        // JsonSyntaxException, which is not caught here.
        Gson gson = new Gson();
        // If the body is empty, Gson returns null, so an empty response is made instead to carry
        // the status code.
        OptionsResponse optionsResponse = gson.fromJson(responseString, new TypeToken<OptionsResponse>() {}.getType());
        if (optionsResponse == null) {
            optionsResponse = new OptionsResponse();
        }
        // Even an empty body yields an object with its code set; a 204 with no body, for example,
        // gives an empty OptionsResponse holding 204.
        optionsResponse.setResponseCode(responseCode);
        return optionsResponse;
    }

    @Override
    protected void inject() {
        ZeenApplication.getDiAppComponent().inject(this);
    }

    @Override
    protected boolean isHttps() {
        return true;
    }
}
