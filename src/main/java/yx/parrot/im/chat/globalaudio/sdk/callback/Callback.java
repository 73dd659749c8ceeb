/*
 * One-method hook that is told when some work has finished.
 */
package yx.parrot.im.chat.globalaudio.sdk.callback;

public interface Callback {
    void onFinish();
}
