package parrot.im.utils;

import android.app.Activity;

/** Logs in again after the server refused the session: the local login ends and the login screen opens. */
public final class LoginUtils {

    private LoginUtils() {
    }

    public static void relogin(Activity activity) {
        LogoutHelper.logout(activity);
    }
}
