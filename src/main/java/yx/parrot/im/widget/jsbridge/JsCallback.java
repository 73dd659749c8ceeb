package yx.parrot.im.widget.jsbridge;

/** Hands the result of a native method back to the page script that called it. */
public interface JsCallback<T> {
    void respond(T result);
}
