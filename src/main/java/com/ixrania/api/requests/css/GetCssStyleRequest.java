/*
 * Fetches CSS text from the URL supplied by api and hands the callback a plain string. Only a 200
 * response produces a value; any other code yields null, and a 200 body has its Java-style escapes
 * undone and every double quote removed.
 */
package com.ixrania.api.requests.css;

import com.ixrania.api.requests.abs.security.AbstractSecuredGetRequest;
import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.helpers.Logger;
import com.ixrania.main.ZeenApplication;

import java.net.URL;

import org.apache.commons.lang3.StringEscapeUtils;

public class GetCssStyleRequest extends AbstractSecuredGetRequest<String> {

    public GetCssStyleRequest(WorkerCallback<String> callback){
        super(callback);
    }

    @Override
    protected URL buildUrl() {
        return api.getCssUrl();
    }

    @Override
    protected String parseResponse(String json, int responseCode) {
        Logger.debug(getClass(), "css response: " + json + ", code: " + responseCode);
        String result = null;
        if(responseCode == 200) {
            // Example: a body "p{a:1}\n" wrapped in quotes first becomes the quoted text with a
            // real newline, and then loses both outer quotes and any quotes inside the CSS.
            result= StringEscapeUtils.unescapeJava(json).replace("\"", "");
        }
        Logger.debug(getClass(), "css result: " + result);
        return result;
    }

    @Override
    protected void inject() {
        // Sets the api field through the app's DI component; buildUrl dereferences api, so
        // injection must happen before the URL is built.
        ZeenApplication.getDiAppComponent().inject(this);
    }
}
