package yx.parrot.im.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lanvevo.android.cache.AccountPrefs;
import com.lanvevo.facade.api.MessageSender;
import com.sdk.client.core.base.socket.transport.SessionNonce;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import standin.server.StandInServer;
import standin.server.StandInSession;
import yx.parrot.im.chat.PersonalChatActivity;
import yx.parrot.im.notification.NotificationClickReceiver;

/** The message service: a chat message that arrives while no screen is open is notified; a tap opens its chat. */
@RunWith(RobolectricTestRunner.class)
public class MessageNotificationTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInSession.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void aMessageReceivedInTheBackgroundIsNotifiedAndATapOpensItsChat() throws Exception {
        StandInSession.Account ann = StandInSession.register("13900000401", "Ann");
        StandInSession.Account bea = StandInSession.register("13900000402", "Bea");
        StandInSession.signIn(ann);
        AccountPrefs.setLoggedIn(true); // as the login screens leave it
        Robolectric.buildService(MessageService.class).create();
        assertTrue(StandInSession.await(l -> MessageSender.getInstance().connect(l)).isSuccess());
        for (int i = 0; i < 200 && !SessionNonce.getInstance().isAuthenticated(); i++) {
            Thread.sleep(25);
        }
        try (Socket beaDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            OutputStream out = beaDevice.getOutputStream();
            out.write(("{\"AUTH\":{\"uid\":" + bea.uid + ",\"tk\":\"" + bea.token + "\"}}\n").getBytes(StandardCharsets.UTF_8));
            out.write(("{\"TM\":{\"mstuid\":" + ann.uid + ",\"rmtp\":1,\"msgtp\":0,\"msg\":\"{\\\"\\\":\\\"hi Ann\\\"}\"}}\n")
                    .getBytes(StandardCharsets.UTF_8));
            ShadowNotificationManager notifications = shadowOf((NotificationManager)
                    RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
            for (int i = 0; i < 200 && notifications.size() == 0; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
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
}
