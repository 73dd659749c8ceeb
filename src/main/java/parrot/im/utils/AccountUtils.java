package parrot.im.utils;

import android.content.Context;

import com.lanvevo.android.cache.LoginState;

/**
 * Ends the session on this device after the server accepted the logout: the stored login is
 * dropped, so the next start shows the login screen.
 */
public class AccountUtils {

    public static void logout(Context context) {
        LoginState.clear();
    }
}
