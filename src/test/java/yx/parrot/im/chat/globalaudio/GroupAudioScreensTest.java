package yx.parrot.im.chat.globalaudio;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import yx.parrot.im.R;
import yx.parrot.im.chat.globalaudio.widget.AudioFloatView;
import yx.parrot.im.chat.groupchat.GroupChatActivity;
import yx.parrot.im.mainview.MainTabActivity;

/** A group's voice talk started by a member: its notice in the chat, and the talk the app follows until it ends. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class GroupAudioScreensTest extends Screens {
    private static StandInSession.Account ann;
    private static StandInSession.Account ben;

    @BeforeClass
    public static void group() throws Exception {
        ann = StandInSession.register("13900000351", "Ann");
        ben = StandInSession.register("13900000352", "Ben");
        StandInSession.befriend(ann, ben);
    }

    @Test
    public void aMembersTalkStartShowsAsItsNoticeInTheGroupChat() throws Exception {
        long rid = StandInSession.createGroup(ben, "Band", ann);
        try (Socket benDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            StandInSession.device(benDevice, ben);
            StandInSession.startApp(ann);
            GroupChatActivity chat = openGroupChat(rid);
            // a call notice carries its kind (101: a talk started in the group) on the frame
            frame(benDevice, "{\"TM\":{\"msrid\":" + rid + ",\"rmtp\":2,\"msgtp\":12,\"tp\":101,\"uuid\":\"ben-talk\",\"msg\":\"{}\"}}");
            String suffix = chat.getString(R.string.send_talk_request_in_group_suffix);
            waitFor(() -> {
                TextView notice = chat.findViewById(R.id.tvAudioMessageContentDescription);
                return notice != null && notice.getText().toString().endsWith(suffix) && notice.getText().length() > suffix.length();
            });
        }
    }

    @Test
    public void aGroupTalkStartedByAMemberRunsWithItsNotificationAndChatsTabTagUntilItEnds() throws Exception {
        long rid = StandInSession.createGroup(ben, "Choir", ann);
        try (Socket benDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            StandInSession.device(benDevice, ben);
            StandInSession.startApp(ann);
            MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
            Activity chats = tabs.getLocalActivityManager().getCurrentActivity();
            StandInSession.sendGroupMessage(benDevice, rid, "ben-hi", 0, "{\"\":\"warming up\"}");
            waitFor(() -> shows(chats, "Choir"));
            NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

            // the server's notices of the talk, as the device of the member who started it passes them on
            frame(benDevice, "{\"AVCHATNSTART\":{\"msrid\":" + rid + ",\"\":2}}");
            waitFor(() -> shows(chats, chats.getString(R.string.audio_chat)));
            // the talk's ongoing notification (id 10001), and its indicator over a chat opened meanwhile
            assertNotNull(shadowOf(notifications).getNotification(10001));
            assertTrue(indicatorShown(openChat(ben, "Ben").get().getWindow().getDecorView()));

            frame(benDevice, "{\"AVCHATEND\":{\"msrid\":" + rid + ",\"\":2}}");
            waitFor(() -> !shows(chats, chats.getString(R.string.audio_chat)));
            assertNull(shadowOf(notifications).getNotification(10001));
        }
    }

    /** Whether the view shows the indicator of an open talk. */
    private static boolean indicatorShown(View view) {
        if (view instanceof AudioFloatView) {
            return view.isShown();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (indicatorShown(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    private static void frame(Socket device, String frame) throws Exception {
        OutputStream out = device.getOutputStream();
        out.write((frame + "\n").getBytes(StandardCharsets.UTF_8));
    }
}
