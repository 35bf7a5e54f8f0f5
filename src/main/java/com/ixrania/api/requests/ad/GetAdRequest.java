/*
 * Fetches the ad list for one device family, tags each parsed Ad with that family and adds the
 * list to the injected AdCache. buildUrl asks Api for the family's path and turns it into a URL,
 * and parseResponse decodes the JSON array with Gson. The constructor injects dependencies at
 * once, so adCache is set before any response is parsed.
 */
package com.ixrania.api.requests.ad;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixrania.api.requests.abs.security.AbstractSecuredGetRequest;
import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.core.services.AdCache;
import com.ixrania.enums.AdDeviceFamily;
import com.ixrania.helpers.Logger;
import com.ixrania.main.ZeenApplication;
import com.ixrania.model.Ad;

import java.net.URL;
import java.util.List;

import javax.inject.Inject;

public class GetAdRequest extends AbstractSecuredGetRequest<List<Ad>> {

    @Inject
    AdCache adCache;

    /**
     * Kept from construction; used both to build the path and to tag every parsed ad.
     */
    private AdDeviceFamily family;

    public GetAdRequest(AdDeviceFamily family,
                        WorkerCallback<List<Ad>> callback) {
        super(callback);
        this.family = family;
        ZeenApplication.getDiAppComponent().inject(this);
    }

    @Override
    protected URL buildUrl() {
        String path = api.getAdUrlString(family);
        Logger.debug(getClass(), "ad url: " + path);
        return api.getRequestUrl(path);
    }

    @Override
    protected List<Ad> parseResponse(String json, int responseCode) {
        Logger.debug(getClass(), "ad response: " + json);
        Gson gson = new Gson();

        List<Ad> response = gson.fromJson(json, new TypeToken<List<Ad>>() {
        }.getType());

        // Tagging runs before the cache add, so cached ads already carry the family the request
        // was made for.
        for (Ad ad : response) {
            ad.setFamily(family);
        }

        adCache.add(response);

        return response;
    }

    @Override
    protected void inject() {
        ZeenApplication.getDiAppComponent().inject(this);
    }

}
