/*
 * Base for requests sent as GET; subclasses still supply the URL, injection and parsing.
 */
package com.ixrania.api.requests.abs;

import com.ixrania.core.mock.WorkerCallback;

public abstract class AbstractGetRequest<T> extends BaseAbstractRequest<T> {

	public AbstractGetRequest(WorkerCallback<T> workerCallback) {
		super(REQUEST_TYPE.GET, workerCallback);
	}
}
