/*
 * Base for PUT requests; the constructor fixes the method to PUT, and HTTPS is used only when the
 * current target secures the content API.
 */
package com.ixrania.api.requests.abs.security;

import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.targets.Target;

public abstract class AbstractSecuredPutRequest<T> extends BaseAbstractSecuredRequest<T> {


    public AbstractSecuredPutRequest(WorkerCallback<T> callback) {
        super(REQUEST_TYPE.PUT, callback);
    }

    @Override
    protected boolean isHttps() {
        return Target.getTarget().isContentApiSecured();
    }

    @Override
    protected boolean isHttpsTrustAll() {
        // Trust-all HTTPS stays off for every PUT subclass.
        return false;
    }
}
