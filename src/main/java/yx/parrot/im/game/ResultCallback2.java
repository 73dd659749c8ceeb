/*
 * Gets a coded result, or an error code with a message.
 */
package yx.parrot.im.game;

public interface ResultCallback2<T> {
    void onResult(int code, T result);

    void onError(int code, String errMsg);
}
