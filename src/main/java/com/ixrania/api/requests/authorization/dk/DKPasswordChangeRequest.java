/*
 * Sends a password change as a POST request carrying the old password, the new one and its
 * confirmation. The constructor only stores the three values, and the overridden hooks later build
 * the pieces of the request. The URL comes from the injected api, the body is Gson JSON built from
 * PasswordChangeInfo, and the reply is wrapped without parsing. The api field must be filled
 * through inject() before buildUrl runs, since buildUrl dereferences it.
 */
package com.ixrania.api.requests.authorization.dk;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixrania.api.models.dk.PasswordChangeInfo;
import com.ixrania.api.models.dk.PasswordResetResponse;
import com.ixrania.api.requests.abs.BaseAbstractRequest;
import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.helpers.Logger;
import com.ixrania.main.ZeenApplication;

import java.net.URL;

public class DKPasswordChangeRequest extends BaseDKRequest<PasswordResetResponse> {
    private String passwordOld;
    private String password;
    private String passwordConfirm;

    /**
     * Argument order is new password, confirmation, old password, the same order
     * PasswordChangeInfo.create receives them in.
     */
    public DKPasswordChangeRequest(String password, String passwordConfirm, String passwordOld, WorkerCallback<PasswordResetResponse> callback) {
        super(BaseAbstractRequest.REQUEST_TYPE.POST, callback);
        this.password = password;
        this.passwordConfirm = passwordConfirm;
        this.passwordOld = passwordOld;
    }

    @Override
    protected PasswordResetResponse parseResponse(String response, int responseCode) {
        Logger.debug(getClass(), "<password change> response: " + response);
        PasswordResetResponse passwordResetResponse = new PasswordResetResponse();
        passwordResetResponse.setResponseCode(responseCode);
        passwordResetResponse.setMessage(response);
        return passwordResetResponse;
    }

    @Override
    protected URL buildUrl() {
        String url = api.getDKPasswordChangeUrl();
        Logger.debug(getClass(), "<password change> url: " + url);
        return api.getRequestUrl(url);
    }

    @Override
    protected String buildRequestPayload() {
        Gson gson = new GsonBuilder().create();
        PasswordChangeInfo resetInfo = PasswordChangeInfo.create(this.password, this.passwordConfirm, this.passwordOld);
        String json = gson.toJson(resetInfo);
        // The body holds passwords, so only its creation is logged
        Logger.debug(getClass(), "<password change> info body built");
        return json;
    }

    @Override
    protected void inject() {
        ZeenApplication.getDiAppComponent().inject(this);
    }
}
