/*
 * Fetches the offline-mode status as a Boolean with a secured GET. The caller's callback is
 * wrapped before it reaches the base class: success and cancel are passed on unchanged, and both
 * error overloads are turned into onSuccess. So the caller gets either a value or a cancel from
 * this class, never its own onError.
 */
package com.ixrania.api.requests.offline;

import com.ixrania.api.requests.abs.security.AbstractSecuredGetRequest;
import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.enums.RequestType;
import com.ixrania.main.ZeenApplication;
import com.ixrania.targets.Target;

import java.net.URL;

public class OfflineModeRequest extends AbstractSecuredGetRequest<Boolean> {

    @Override
    protected URL buildUrl() {
        // The endpoint is looked up from the api by GET_OFFLINE_MODE_STATUS; api is set by
        // injection, so inject() must have run before the URL is built.
        return api.getRequestUrl(api.getRequestUrlString(RequestType.GET_OFFLINE_MODE_STATUS));
    }

    public OfflineModeRequest(WorkerCallback<Boolean> workerCallback) {
        super(new WorkerCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean object) {
                workerCallback.onSuccess(object);
            }

            @Override
            public void onCanceled() {
                workerCallback.onCanceled();
            }

            // Errors fall back to the target's default offline mode setting.
            @Override
            public void onError(Exception e) {
                workerCallback.onSuccess(Target.getTarget().isOfflineModeEnabledByDefault());
            }

            @Override
            public void onError(com.ixrania.api.models.Error error) {
                workerCallback.onSuccess(Target.getTarget().isOfflineModeEnabledByDefault());
            }
        });
    }

    @Override
    protected Boolean parseResponse(String response, int responseCode) {
        boolean result = Target.getTarget().isOfflineModeEnabledByDefault();
        try {
            // Boolean.parseBoolean yields true only for the text "true" in any letter case; any
            // other body, including null, yields false.
            result = Boolean.parseBoolean(response);
        } catch (Exception ex) {
        }
        return result;
    }

    @Override
    protected void inject() {
        ZeenApplication.getDiAppComponent().inject(this);
    }
}
