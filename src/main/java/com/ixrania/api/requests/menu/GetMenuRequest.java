/*
 * Requests the menu from the GET_MENU endpoint and deserializes the body with Gson into a list of
 * MenuElement. The status code is neither checked nor returned, so the callback gets only the
 * parsed list, which is null when the body is empty.
 */
package com.ixrania.api.requests.menu;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixrania.api.requests.abs.security.AbstractSecuredGetRequest;
import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.enums.RequestType;
import com.ixrania.helpers.Logger;
import com.ixrania.main.ZeenApplication;
import com.ixrania.model.MenuElement;

import java.net.URL;
import java.util.List;

public class GetMenuRequest extends AbstractSecuredGetRequest<List<MenuElement>> {

    public GetMenuRequest(WorkerCallback<List<MenuElement>> callback) {
        super(callback);
    }

    @Override
    protected URL buildUrl() {
        String urlString = api.getRequestUrlString(RequestType.GET_MENU);
        URL url = api.getRequestUrl(urlString);

        // url.toString() requires getRequestUrl to return a non-null URL; a null would throw here
        // before the URL is returned.
        Logger.debug(GetMenuRequest.class, "menu url: " + url.toString());
        return url;
    }

    @Override
    protected List<MenuElement> parseResponse(String json, int responseCode) {
        Gson gson = new Gson();
        // The TypeToken preserves the element type so the list holds MenuElement objects, not
        // maps; malformed JSON makes Gson throw.
        return gson.fromJson(json, new TypeToken<List<MenuElement>>(){}.getType());
    }

    @Override
    protected void inject() {
        ZeenApplication.getDiAppComponent().inject(this);
    }
}
