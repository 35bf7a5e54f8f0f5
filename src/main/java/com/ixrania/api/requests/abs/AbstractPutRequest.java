/*
 * Base for requests sent as PUT with the JSON body from buildRequestPayload.
 */
package com.ixrania.api.requests.abs;

import com.ixrania.core.mock.WorkerCallback;

public abstract class AbstractPutRequest<T> extends BaseAbstractRequest<T> {

	public AbstractPutRequest(WorkerCallback<T> workerCallback) {
		super(REQUEST_TYPE.PUT, workerCallback);
	}
}
