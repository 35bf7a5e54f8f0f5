/*
 * Base for GET requests whose URL scheme follows the current target; the constructor fixes the
 * method to GET and the HTTPS choice is read on each call.
 */
package com.ixrania.api.requests.abs.security;

import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.targets.Target;

public abstract class AbstractSecuredGetRequest<T> extends BaseAbstractSecuredRequest<T> {

    public AbstractSecuredGetRequest(WorkerCallback<T> callback) {
        super(REQUEST_TYPE.GET, callback);
    }

    @Override
    protected boolean isHttps() {
        // Re-reads the current target every time, so no scheme is cached per request.
        return Target.getTarget().isContentApiSecured();
    }

    @Override
    protected boolean isHttpsTrustAll() {
        return false;
    }
}
