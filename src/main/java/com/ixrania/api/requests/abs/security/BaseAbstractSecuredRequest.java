/*
 * Root of the secured request types: it decides the scheme from the current target and turns
 * trust-all HTTPS off, leaving URL, payload and parsing to subclasses.
 */
package com.ixrania.api.requests.abs.security;

import com.ixrania.api.requests.abs.BaseAbstractRequest;
import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.targets.Target;

public abstract class BaseAbstractSecuredRequest<T> extends BaseAbstractRequest<T> {

    public BaseAbstractSecuredRequest(REQUEST_TYPE requestType, WorkerCallback<T> callback) {
        super(requestType, callback);
    }

    /**
     * This constructor leaves the request type to BaseAbstractRequest's own callback-only
     * constructor.
     */
    public BaseAbstractSecuredRequest(WorkerCallback<T> callback) {
        super(callback);
    }

    @Override
    protected boolean isHttps() {
        // Each call reads Target.getTarget() afresh rather than a stored value.
        return Target.getTarget().isContentApiSecured();
    }

    @Override
    protected boolean isHttpsTrustAll() {
        return false;
    }

}
