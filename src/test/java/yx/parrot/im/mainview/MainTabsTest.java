package yx.parrot.im.mainview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.lanvevo.android.cache.CacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import app.parrot.im.message.ChatConversationListActivity;
import parrot.im.contact.ContactsActivity;
import standin.server.Screens;
import standin.server.StandInSession;
import yx.parrot.im.R;
import yx.parrot.im.chat.PersonalChatActivity;
import yx.parrot.im.messagepush.FcmPushMessage;
import yx.parrot.im.setting.myself.ExploreActivity;
import yx.parrot.im.setting.myself.MySettingActivity;

/** The main tabs of a signed-in user, and the crash capture they install. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest extends Screens {

    @Test
    public void eachTabShowsItsScreen() throws Exception {
        MainTabActivity tabs = openTabs("13900000301");
        int[] tabViews = {R.id.main_tab_contact, R.id.main_tab_game, R.id.main_tab_setting, R.id.main_tab_chat};
        Class<?>[] screens = {ContactsActivity.class, ExploreActivity.class, MySettingActivity.class, ChatConversationListActivity.class};
        for (int i = 0; i < tabViews.length; i++) {
            tabs.findViewById(tabViews[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screens[i], tabs.getLocalActivityManager().getCurrentActivity().getClass());
        }
    }

    /** A finger drawn leftwards across the chats tab brings in the contacts tab, once the slide has played. */
    @Test
    public void aLeftwardSwipeMovesToTheNextTab() throws Exception {
        MainTabActivity tabs = openTabs("13900000306");
        shadowOf(Looper.getMainLooper()).idle();
        long now = SystemClock.uptimeMillis();
        float[] xs = {300, 250, 150, 20};
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            tabs.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, action, xs[i], 200, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(1, tabs.getTabHost().getCurrentTab());
        assertEquals(ContactsActivity.class, tabs.getLocalActivityManager().getCurrentActivity().getClass());
    }

    @Test
    public void aCrashIsWrittenToTheLog() throws Exception {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(null);
        try {
            openTabs("13900000302");
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("crash 302"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        File log = new File(CacheManager.getInstance().getRootPath(), "log/cache.log");
        assertTrue(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).contains("IllegalStateException: crash 302"));
    }

    /** A tapped push names its chat to the main tabs, which open it. */
    @Test
    public void aPushedPrivateChatOpensFromTheMainTabs() throws Exception {
        StandInSession.Account bob = StandInSession.register("13900000304", "Bob");
        StandInSession.signIn(StandInSession.register("13900000305", "Eve"));
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)
                .putExtra("fcm_message", new FcmPushMessage(bob.uid, 1));
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class, push).setup().get();
        Intent chat = shadowOf(tabs).getNextStartedActivity();
        while (chat.getComponent() == null) { // past the system screens the tabs may ask for
            chat = shadowOf(tabs).getNextStartedActivity();
        }
        assertEquals(PersonalChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(bob.uid, chat.getLongExtra("INTENT_KEY_USERID", 0));
    }

    private static MainTabActivity openTabs(String mid) throws Exception {
        StandInSession.signIn(StandInSession.register(mid, "Eve"));
        return Robolectric.buildActivity(MainTabActivity.class).setup().get();
    }
}
