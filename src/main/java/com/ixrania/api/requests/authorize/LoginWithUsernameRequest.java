/*
 * Logs a user in for a device with username and password as a JSON POST and reports the result to
 * a String callback: null means success, and any other value is a localized failure message. The
 * payload is built from LoginWithUsernameInfo and the URL from the api login endpoint, the same
 * ones the MD variant uses. The reply body here is only logged and never parsed. inject() fills
 * api from the application component, and buildUrl needs it.
 */
package com.ixrania.api.requests.authorize;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixrania.api.models.user.LoginWithUsernameInfo;
import com.ixrania.api.requests.abs.security.AbstractSecuredPostRequest;
import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.helpers.Logger;
import com.ixrania.main.ZeenApplication;
import com.garrolia.app.android.R;

import java.net.URL;

public class LoginWithUsernameRequest extends AbstractSecuredPostRequest< String > {
    private String deviceId;
    private String username;
    private String password;

    public LoginWithUsernameRequest(String deviceId, String username, String password, final WorkerCallback< String > callback) {
        super(callback);

        this.deviceId = deviceId;
        this.username = username;
        this.password = password;
    }

    @Override
    protected URL buildUrl() {
        String loginWithUsernameUrlString = this.api.getLoginWithUsername();

        Logger.debug(getClass(), "login with username url: " + loginWithUsernameUrlString);

        return this.api.getRequestUrl(loginWithUsernameUrlString);
    }

    @Override
    protected String parseResponse(String gsonString, int responseCode) {
        Logger.debug(getClass(), "login with username response: " + gsonString);

        // null means success; otherwise a user-facing error message
        String errorString = null;
        // Any status outside 200 to 299 gives the same message, so 401 and 500 both yield the text
        // of R.string.info_login_failed, while 204 yields null. The text is resolved from the
        // application's resources when the response is parsed.
        if (!(responseCode >= 200 && responseCode < 300)) {
            errorString = ZeenApplication.getApplication().getString(R.string.info_login_failed);
        }

        return errorString;
    }

    @Override
    protected String buildRequestPayload() {
        // The default Gson configuration writes the fields of LoginWithUsernameInfo under their
        // own names.
        Gson gson = new GsonBuilder().create();

        final LoginWithUsernameInfo info =  LoginWithUsernameInfo.create(this.deviceId, this.username, this.password);
        final String infoGsonString = gson.toJson(info);

        // The payload carries the password, so it is not written to the log
        Logger.debug(getClass(), "login with username info to put for device: " + this.deviceId);

        return infoGsonString;
    }

    @Override
    protected void inject() {
        ZeenApplication.getDiAppComponent().inject(this);
    }
}
