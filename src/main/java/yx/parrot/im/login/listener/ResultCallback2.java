/*
 * Single-method callback carrying a success flag and an untyped value; PhoneLoginController reads
 * only the flag.
 */
package yx.parrot.im.login.listener;

public interface ResultCallback2 {
    void onResult(boolean isSuccess,Object value);
}
