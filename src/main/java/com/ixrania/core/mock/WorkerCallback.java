/*
 * Result hooks for work: success with a T, two error forms, or cancellation.
 */
package com.ixrania.core.mock;

public interface WorkerCallback<T> {
    void onSuccess(T response);

    void onError(Exception e);

    void onError(com.ixrania.api.models.Error e);

    void onCanceled();
}
