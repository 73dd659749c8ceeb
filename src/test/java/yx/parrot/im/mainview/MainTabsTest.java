package yx.parrot.im.mainview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.lanvevo.android.cache.CacheManager;
import com.lanvevo.android.cache.PreferenceStore;
import com.lanvevo.facade.account.AccountManager2;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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
import yx.parrot.im.chat.groupchat.GroupChatActivity;
import yx.parrot.im.messagepush.FcmPushMessage;
import yx.parrot.im.messagepush.hwpush.MetooHwPushMessageReceiver;
import yx.parrot.im.setting.myself.ExploreActivity;
import yx.parrot.im.setting.myself.MySettingActivity;
import yx.parrot.im.widget.dialog.ConfirmDialog;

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
        Intent chat = screenOpenedBy(push);
        assertEquals(PersonalChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(bob.uid, chat.getLongExtra("INTENT_KEY_USERID", 0));
    }

    /** A tapped Xiaomi push names its room in json text; a group's (rmtp 0) chat opens from the main tabs. */
    @Test
    public void aXiaomiPushedGroupChatOpensFromTheMainTabs() throws Exception {
        StandInSession.Account ann = StandInSession.register("13900000309", "Ann");
        long club = StandInSession.createGroup(ann, "Club");
        StandInSession.signIn(ann);
        MiPushMessage push = new MiPushMessage();
        push.setContent("{\"referid\":" + club + ",\"rmtp\":0}");
        Intent chat = screenOpenedBy(new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class).putExtra("key_message", push));
        assertEquals(GroupChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(club, chat.getLongExtra("INTENT_KEY_GROUPID", 0));
    }

    /** A tapped Huawei push hands its extras (json elements, each adding keys) to the main tabs, which open its chat. */
    @Test
    public void aHuaweiPushedPrivateChatOpensFromTheMainTabs() throws Exception {
        StandInSession.Account bob = StandInSession.register("13900000310", "Bob");
        StandInSession.signIn(StandInSession.register("13900000311", "Eve"));
        new MetooHwPushMessageReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent().putExtra("extras", "[{\"referid\":" + bob.uid + "},{\"rmtp\":1}]"));
        Intent chat = screenOpenedBy(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(PersonalChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(bob.uid, chat.getLongExtra("INTENT_KEY_USERID", 0));
    }

    /** The main tabs started with the intent, and the screen they open. */
    private static Intent screenOpenedBy(Intent intent) {
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class, intent).setup().get();
        Intent next = shadowOf(tabs).getNextStartedActivity();
        while (next.getComponent() == null) { // past the system screens the tabs may ask for
            next = shadowOf(tabs).getNextStartedActivity();
        }
        return next;
    }

    /** A group link copied elsewhere is read from the clipboard as the main tabs open (not on first use) and its group joined. */
    @Test
    public void aGroupLinkInTheClipboardJoinsItsGroupWhenTheTabsOpen() throws Exception {
        StandInSession.Account ann = StandInSession.register("13900000307", "Ann");
        long club = StandInSession.createGroup(ann, "Club");
        StandInSession.post(ann, "yxroom/edtromij", "{\"rid\":" + club + ",\"eijr\":\"1\"}");
        String link = MessageUtils.getStringOrEmpty(MessageUtils.parseData(
                StandInSession.post(ann, "yxroom/getinvimu", "{\"rid\":" + club + "}")), "url");
        StandInSession.signIn(StandInSession.register("13900000308", "Fay"));
        PreferenceStore.setNeedContactUpdate(RuntimeEnvironment.getApplication(), false, AccountManager2.getInstance().getAccountId()); // as the first use leaves it
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText(null, "Join us: " + link));
        Robolectric.buildActivity(MainTabActivity.class).setup();

        ConfirmDialog[] join = new ConfirmDialog[1];
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ConfirmDialog && (join[0] = (ConfirmDialog) d).isShowing()));
        join[0].getConfirmButton().performClick();
        waitFor(() -> {
            try {
                return StandInSession.post(ann, "yxrommb/mebli", "{\"rid\":" + club + "}").contains("\"unk\":\"Fay\"");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    private static MainTabActivity openTabs(String mid) throws Exception {
        StandInSession.signIn(StandInSession.register(mid, "Eve"));
        return Robolectric.buildActivity(MainTabActivity.class).setup().get();
    }
}
