/*
 * Base for requests sent as POST with a JSON body from buildRequestPayload when that returns
 * non-null.
 */
package com.ixrania.api.requests.abs;

import com.ixrania.core.mock.WorkerCallback;

public abstract class AbstractPostRequest<T> extends BaseAbstractRequest<T> {

	public AbstractPostRequest(WorkerCallback<T> workerCallback) {
		super(REQUEST_TYPE.POST, workerCallback);
	}
}
