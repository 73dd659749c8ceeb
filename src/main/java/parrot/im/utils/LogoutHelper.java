package parrot.im.utils;

import android.app.Activity;
import android.content.Intent;

import com.lanvevo.android.cache.AccountPrefs;
import com.lanvevo.android.cache.PreferenceStore;
import com.lanvevo.f.connection.ConnectionController;

import yx.parrot.im.virtual.LoginActivity;

/** Ends the local session after a kick-out: the login is forgotten and the login screen opens. */
public final class LogoutHelper {

    private LogoutHelper() {
    }

    public static void logout(Activity activity) {
        PreferenceStore.clearLoginState();
        AccountPrefs.setLoggedIn(false);
        ConnectionController.getInstance().disconnect();
        Intent intent = LoginActivity.newIntent(activity);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
