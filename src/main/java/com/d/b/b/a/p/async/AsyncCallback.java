/*
 * Callback for an asynchronous operation's result, failure or timeout; failure carries no details.
 */
package com.d.b.b.a.p.async;

public abstract class AsyncCallback<T> {
    public abstract void onSuccess(T result);
    public abstract void onFailure();
    public abstract void onTimeout();
}
