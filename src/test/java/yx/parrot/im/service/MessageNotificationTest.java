package yx.parrot.im.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ListView;

import com.lanvevo.android.broadcast.BroadcastHelper;

import com.lanvevo.facade.api.ContactManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import yx.parrot.im.R;
import yx.parrot.im.chat.PersonalChatActivity;
import yx.parrot.im.mainview.ShanLiaoActivity;
import yx.parrot.im.notification.NotificationClickReceiver;
import yx.parrot.im.setting.myself.ClearCacheActivity;

/**
 * The message service: a chat message that arrives while no screen is open is notified and a tap
 * opens its chat; its keep-alive alarm syncs with the server; signing in shows the user online and
 * a dropped connection offline; a message that arrives drops the chats the app keeps, so the clear
 * cache screen lists its chat.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageNotificationTest extends Screens {

    @Test
    public void aMessageReceivedInTheBackgroundIsNotifiedAndATapOpensItsChat() throws Exception {
        StandInSession.Account ann = StandInSession.register("13900000401", "Ann");
        StandInSession.Account bea = StandInSession.register("13900000402", "Bea");
        StandInSession.startApp(ann);
        try (Socket beaDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            StandInSession.device(beaDevice, bea);
            StandInSession.sendMessage(beaDevice, ann, "bea-1", 0, "{\"\":\"hi Ann\"}");
            ShadowNotificationManager notifications = shadowOf((NotificationManager)
                    RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
            waitFor(() -> notifications.size() > 0);
            Notification message = notifications.getAllNotifications().stream()
                    .filter(n -> "hi Ann".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))).findFirst().get();

            Intent tap = shadowOf(message.contentIntent).getSavedIntent();
            assertEquals(NotificationClickReceiver.class.getName(), tap.getComponent().getClassName());
            new NotificationClickReceiver().onReceive(RuntimeEnvironment.getApplication(), tap);
            Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(PersonalChatActivity.class.getName(), chat.getComponent().getClassName());
            assertEquals(bea.uid, chat.getLongExtra("INTENT_KEY_USERID", 0));
        }
    }

    /** The keep-alive alarm syncs: a friend's new name, which the server tells only the friend's own devices, reaches the contacts. */
    @Test
    public void theKeepAliveAlarmBringsWhatChangedOnTheServer() throws Exception {
        StandInSession.Account cai = StandInSession.register("13900000403", "Cai");
        StandInSession.Account eli = StandInSession.register("13900000405", "Eli");
        StandInSession.befriend(cai, eli);
        StandInSession.startApp(cai);
        waitFor(() -> ContactManager.getInstance().isFriend(eli.uid)); // the sync of the login is in
        StandInServer.rename(eli.uid, "Elias");
        assertEquals("Eli", ContactManager.getInstance().getContact(eli.uid).get().getName());

        new AlarmReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent("yx.parrot.im.service.AlarmReceiver"));
        waitFor(() -> "Elias".equals(ContactManager.getInstance().getContact(eli.uid).get().getName()));
    }

    /** The server's yes to the sign-in reaches the service, which shows the user online again. */
    @Test
    public void signingInShowsTheUserOnlineAgain() throws Exception {
        ShanLiaoActivity.isMyselfOnline = false; // as a refused sign-in leaves it
        StandInSession.startApp(StandInSession.register("13900000406", "Fay"));
        waitFor(() -> ShanLiaoActivity.isMyselfOnline);
    }

    /** The stand-in drops the connection (the user's pad ends the other logins): the screens are told the user is offline. */
    @Test
    public void aDroppedConnectionShowsTheUserOffline() throws Exception {
        StandInSession.Account gus = StandInSession.register("13900000407", "Gus");
        StandInSession.Account pad = StandInSession.login("13900000407", "Pad");
        StandInSession.startApp(gus);
        List<Integer> told = new CopyOnWriteArrayList<>();
        BroadcastHelper.getInstance().register(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                told.add(intent.getIntExtra("INTENT_KEY_INT", 0));
            }
        }, new IntentFilter("com.metoo.shanliao.activity.LOCATION_RECEIVE_MESSAGE"));
        waitFor(() -> ShanLiaoActivity.isMyselfOnline);
        StandInSession.post(pad, "yxuser/outdev", "{\"duuid\":\"\"}");
        waitFor(() -> told.contains(17));
        assertFalse(ShanLiaoActivity.isMyselfOnline);
    }

    /** The clear cache screen, open before a stranger's first message came, lists that chat when it shows again. */
    @Test
    public void aMessageThatArrivesReachesTheChatsTheAppKeeps() throws Exception {
        StandInSession.Account hal = StandInSession.register("13900000408", "Hal");
        StandInSession.Account ida = StandInSession.register("13900000409", "Ida");
        StandInSession.startApp(hal);
        ActivityController<ClearCacheActivity> screen = Robolectric.buildActivity(ClearCacheActivity.class).setup();
        ListView chats = view(screen.get(), R.id.lv_clear_cache);
        int before = chats.getAdapter().getCount();
        try (Socket idaDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            StandInSession.device(idaDevice, ida);
            StandInSession.sendMessage(idaDevice, hal, "ida-1", 0, "{\"\":\"hi Hal\"}");
            waitFor(() -> screen.pause().resume() != null && chats.getAdapter().getCount() == before + 1);
        }
    }
}
