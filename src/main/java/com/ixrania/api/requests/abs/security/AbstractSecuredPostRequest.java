/*
 * Base for POST requests; the constructor fixes the method to POST, and the scheme rule is the
 * same as BaseAbstractSecuredRequest: HTTPS when the current target secures the content API.
 */
package com.ixrania.api.requests.abs.security;

import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.targets.Target;

public abstract class AbstractSecuredPostRequest<T> extends BaseAbstractSecuredRequest<T> {


    public AbstractSecuredPostRequest(WorkerCallback<T> callback) {
        super(REQUEST_TYPE.POST, callback);
    }

    @Override
    protected boolean isHttps() {
        return Target.getTarget().isContentApiSecured();
    }

    @Override
    protected boolean isHttpsTrustAll() {
        // Trust-all HTTPS stays off for every POST subclass.
        return false;
    }

}
