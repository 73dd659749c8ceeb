package com.d.b.b.a.p.async;

public abstract class AsyncCallback<T> {
    public abstract void onStart();
    public abstract void onResult(T result);
    public abstract void onComplete();
}
