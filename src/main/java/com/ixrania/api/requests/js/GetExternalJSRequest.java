/*
 * Fetches external JavaScript from the api's JS URL and returns it as a string. Java-style escapes
 * are undone and the result is passed through StringUtils.removeTrimingQuotes. Unlike the CSS
 * request, the response code is only logged, so a body of any status is processed and returned.
 */
package com.ixrania.api.requests.js;

import android.util.Log;

import com.ixrania.api.requests.abs.security.AbstractSecuredGetRequest;
import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.helpers.Logger;
import com.ixrania.helpers.StringUtils;
import com.ixrania.main.ZeenApplication;

import java.net.URL;

import org.apache.commons.lang3.StringEscapeUtils;

public class GetExternalJSRequest extends AbstractSecuredGetRequest<String> {

    public GetExternalJSRequest(WorkerCallback<String> callback){
        super(callback);
    }

    @Override
    protected URL buildUrl() {
        // getJSUrl is called once for this log line and again for the return value.
        Log.i("geturl=", ">>>>" + api.getJSUrl());
        return api.getJSUrl();
    }

    @Override
    protected String parseResponse(String json, int responseCode) {
        Logger.debug(getClass(), "js response: " + json + ", code: " + responseCode);
        // Undoes escapes such as \n and \" in the raw body before the quote handling runs.
        json = StringEscapeUtils.unescapeJava(json);
        return StringUtils.removeTrimingQuotes(json);
    }

    @Override
    protected void inject() {
        ZeenApplication.getDiAppComponent().inject(this);
    }
}
