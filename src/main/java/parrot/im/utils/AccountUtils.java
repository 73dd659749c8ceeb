package parrot.im.utils;

import android.app.Activity;

/**
 * Ends the session on this device after the server accepted the logout, as LogoutHelper does: the
 * stored login is dropped and the login screen opens.
 */
public class AccountUtils {

    public static void logout(Activity activity) {
        LogoutHelper.logout(activity);
    }
}
