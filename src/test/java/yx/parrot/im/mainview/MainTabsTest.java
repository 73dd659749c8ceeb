package yx.parrot.im.mainview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.parrot.im.message.ChatConversationListActivity;
import parrot.im.contact.ContactsActivity;
import standin.server.StandInServer;
import standin.server.StandInSession;
import yx.parrot.im.R;
import yx.parrot.im.setting.myself.ExploreActivity;
import yx.parrot.im.setting.myself.MySettingActivity;

/** The main tabs of a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInSession.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void eachTabShowsItsScreen() throws Exception {
        StandInSession.signIn(StandInSession.register("13900000301", "Eve"));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("yx.parrot.im")
                .applicationInfo.metaData.putInt("com.google.android.gms.version", 12451000); // TEMP until the manifest has it
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        int[] tabViews = {R.id.main_tab_contact, R.id.main_tab_game, R.id.main_tab_setting, R.id.main_tab_chat};
        Class<?>[] screens = {ContactsActivity.class, ExploreActivity.class, MySettingActivity.class, ChatConversationListActivity.class};
        for (int i = 0; i < tabViews.length; i++) {
            tabs.findViewById(tabViews[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screens[i], tabs.getLocalActivityManager().getCurrentActivity().getClass());
        }
    }
}
