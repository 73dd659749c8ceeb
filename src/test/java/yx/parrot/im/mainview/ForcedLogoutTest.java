package yx.parrot.im.mainview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.lanvevo.android.cache.AccountPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.parrot.im.message.ChatConversationListActivity;
import standin.server.Screens;
import standin.server.StandInSession;
import yx.parrot.im.R;
import yx.parrot.im.virtual.LoginActivity;

/** A login ended from another device: the screen in front says why, at once or when the app comes back, and OK goes back to login. */
@RunWith(RobolectricTestRunner.class)
public class ForcedLogoutTest extends Screens {

    @Test
    public void aLoginEndedFromAnotherDeviceAsksToLogInAgain() throws Exception {
        ActivityController<ChatConversationListActivity> chats = kick("13900000701", true);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog kicked = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(chats.get().getString(R.string.notification_auth_fall_label), shadowOf(kicked).getMessage().toString());
        kicked.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(chats.get()).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(chats.get()).getNextStartedActivity().getComponent().getClassName());
        chats.pause();
    }

    @Test
    public void aLoginEndedWhileTheAppWasAwayIsToldWhenItComesBack() throws Exception {
        ActivityController<ChatConversationListActivity> chats = kick("13900000702", false);
        waitFor(() -> !AccountPrefs.isLoggedIn());
        int shown = ShadowDialog.getShownDialogs().size();
        chats.resume();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        assertEquals(chats.get().getString(R.string.notification_auth_fall_label),
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        chats.pause();
    }

    /** The app signed in with the chats open, in front or not, when the user's pad ends the other logins. */
    private static ActivityController<ChatConversationListActivity> kick(String mid, boolean inFront) throws Exception {
        StandInSession.Account phone = StandInSession.register(mid, "Ann");
        StandInSession.Account pad = StandInSession.login(mid, "Pad");
        StandInSession.startApp(phone);
        ActivityController<ChatConversationListActivity> chats = Robolectric.buildActivity(ChatConversationListActivity.class).setup();
        if (!inFront) {
            chats.pause();
        }
        StandInSession.post(pad, "yxuser/outdev", "{\"duuid\":\"\"}");
        return chats;
    }
}
