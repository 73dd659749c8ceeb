package yx.parrot.im.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.lanvevo.chat.manager.ChatStore;
import com.lanvevo.facade.api.GroupChatService;
import com.lanvevo.framework.protocol.chat.room.message.request.setting.CloseGroupMuteRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.net.Socket;

import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import standin.server.StandInSession.Account;
import yx.parrot.im.R;

/** Ann turns her group's notifications off from its details. */
@RunWith(RobolectricTestRunner.class)
public class GroupNotifyScreensTest extends Screens {

    /** Closed for good: the server keeps it, the details opened again say so, and Bea's next message in the club posts no notification. */
    @Test
    public void aClubAnnClosedPostsNoNotification() throws Exception {
        Account ann = StandInSession.register("13900000781", "Ann");
        Account bea = StandInSession.register("13900000782", "Bea");
        StandInSession.befriend(ann, bea);
        long club = StandInSession.createGroup(ann, "Club", bea);
        StandInSession.startApp(ann);
        ShadowNotificationManager notifications = shadowOf((NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
        try (Socket beaDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            StandInSession.device(beaDevice, bea);
            StandInSession.sendGroupMessage(beaDevice, club, "club-1", 0, "{\"\":\"hi all\"}");
            waitFor(() -> notified(notifications, "hi all"));

            NewGroupDetailActivity details = GroupPermissionScreensTest.details(club);
            view(details, R.id.rl_group_info_message_notification).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            String closed = details.getString(R.string.close);
            tapInDialog(closed);
            waitFor(() -> closed.contentEquals(((TextView) view(details, R.id.tv_group_info_message_notification)).getText()));
            assertEquals("1", String.valueOf(StandInServer.setting(ann.uid, "rid" + club + ".dn")));
            TextView reopened = view(GroupPermissionScreensTest.details(club), R.id.tv_group_info_message_notification);
            assertEquals(closed, reopened.getText().toString());

            StandInSession.sendGroupMessage(beaDevice, club, "club-2", 0, "{\"\":\"quiet please\"}");
            waitFor(() -> GroupChatService.getInstance().findMessage(club, "club-2").isPresent());
            for (int i = 0; i < 40; i++) { // the unread count the notification waits for is taken off the main thread
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
                assertFalse(notified(notifications, "quiet please"));
            }
        }
    }

    /** Closed for good, then a restart: the app's memory of it is gone, and the sign-in's sync shows the club closed again. */
    @Test
    public void aClubAnnClosedStaysClosedAfterARestart() throws Exception {
        Account ann = StandInSession.register("13900000783", "Ann");
        long club = StandInSession.createGroup(ann, "Club");
        StandInSession.startApp(ann);
        StandInSession.await(l -> GroupChatService.getInstance().send(l, new CloseGroupMuteRequest(club)));
        ChatStore.keepMuted(club, 0); // what a restart forgets
        StandInSession.freshClient();
        StandInSession.startApp(ann);
        waitFor(() -> GroupChatService.getInstance().getMuteEndTime(club) == 1);
        TextView notify = view(GroupPermissionScreensTest.details(club), R.id.tv_group_info_message_notification);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.close), notify.getText().toString());
    }

    private static boolean notified(ShadowNotificationManager notifications, String text) {
        return notifications.getAllNotifications().stream()
                .anyMatch(n -> text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT))));
    }
}
