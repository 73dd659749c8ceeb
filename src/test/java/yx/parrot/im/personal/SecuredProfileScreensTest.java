package yx.parrot.im.personal;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.Screens;
import standin.server.StandInSession;
import standin.server.StandInSession.Account;
import yx.parrot.im.R;

/** The profile a secured chat opens for its room: notifications muted there. */
@RunWith(RobolectricTestRunner.class)
public class SecuredProfileScreensTest extends Screens {

    @Test
    public void notificationsMutedForAnHourInTheSecuredRoomProfileShowTheHourLeft() throws Exception {
        Account ann = StandInSession.register("13900000341", "Ann");
        Account bea = StandInSession.register("13900000342", "Bea");
        StandInSession.befriend(ann, bea);
        StandInSession.startApp(ann);
        NewSecuredDetailActivity profile = securedProfile(bea);
        view(profile, R.id.rl_info_message_notification).performClick();
        tapInDialog(profile.getString(R.string.personal_details_close_one_hour));

        NewSecuredDetailActivity reopened = securedProfile(bea);
        waitFor(() -> shows(reopened, String.format(reopened.getString(R.string.how_many_hour_left_open), 1)));
    }

    /** The profile as the secured chat with the user opens it (SecuredChatActivity.onPortraitClick). */
    private static NewSecuredDetailActivity securedProfile(Account with) {
        return Robolectric.buildActivity(NewSecuredDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                NewSecuredDetailActivity.class).putExtra("INTENT_KEY_ROOM_ID", with.uid + 1000L).putExtra("INTENT_KEY_USERID", with.uid)
                .putExtra("INTENT_KEY_USER_NAME", "Bea").putExtra("SHOW_SEARCHE_AND_CLEAN_HISTORY_ITEM", true)).setup().get();
    }
}
