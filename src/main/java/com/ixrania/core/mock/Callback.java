/*
 * Base WorkerCallback that sends success and both kinds of error to onAnyResponce, so a subclass
 * can override one hook for any outcome.
 */
package com.ixrania.core.mock;

public class Callback<T> implements WorkerCallback<T> {
    @Override
    public void onSuccess(T response) {
        onAnyResponce();
    }

    @Override
    public void onError(Exception e) {
        onAnyResponce();
    }

    @Override
    public void onError(com.ixrania.api.models.Error e) {
        onAnyResponce();
    }

    public void onAnyResponce() {
    }

    /**
     * Cancellation does not reach onAnyResponce.
     */
    @Override
    public void onCanceled() {

    }
}
