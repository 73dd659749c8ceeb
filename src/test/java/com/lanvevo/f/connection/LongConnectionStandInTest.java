package com.lanvevo.f.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.app.chat.message.model.content.types.TextContent;
import com.base.app.model.chat.message.sync.request.MessageSyncInfo;
import com.app.client.core.api.params.ParamsFactory;
import com.app.client.core.api.params.ParamsReader;
import com.app.messenger.core.sdk.service.base.SessionBase;
import com.app.messenger.core.sdk.service.session.SessionProvider;
import com.d.b.b.a.o.json.JsonObject;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.kit.core.model.message.info.MessageInfo;
import com.lanvevo.app.transport.request.house.HmMessageRequest;
import com.lanvevo.chat.manager.ChatManager;
import com.lanvevo.facade.api.BlacklistManager;
import com.lanvevo.facade.listener.callback.base.MessageReceiveListener;
import com.lanvevo.android.cache.ContextUtils;
import com.lanvevo.app.message.remote.api.model.request.chat.PrivateChatInfo;
import com.lanvevo.msg.request.srack.SrRequestTask;
import com.platform.common.im.core.net.ConnectionBase;
import com.platform.common.im.core.net.ServerEndpoint;
import com.sdk.api.message.model.info.MessageConstants;
import com.sdk.client.core.base.socket.transport.SessionNonce;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.server.StandInServer;
import yx.parrot.im.client.MessageClientHolder;

/**
 * The long connection: the app's commands reach another user, a text sent to an absent user is
 * stored for them and heard at their sync, and a bad token is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ContextUtils.class)
public class LongConnectionStandInTest {
    private static String base;
    private static JsonObject alice;
    private static JsonObject bob;

    @BeforeClass
    public static void startServer() throws Exception {
        base = "http://127.0.0.1:" + StandInServer.start(0) + "/";
        alice = register("13900000011", "Alice");
        bob = register("13900000012", "Bob");
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void aCommandReachesTheOtherUser() throws Exception {
        try (Socket bobDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            bobDevice.setSoTimeout(5000);
            BufferedReader bobIn = new BufferedReader(new InputStreamReader(bobDevice.getInputStream(), StandardCharsets.UTF_8));
            bobDevice.getOutputStream().write(("{\"AUTH\":{\"uid\":" + uid(bob) + ",\"tk\":\"" + token(bob) + "\"}}\n")
                    .getBytes(StandardCharsets.UTF_8));
            bobIn.readLine();

            connectAs(uid(alice), token(alice));
            awaitAuthenticated();
            ConnectionBase.getInstance().send(new SrRequestTask(new PrivateChatInfo(uid(alice), uid(bob), "key-a", "u-1")));

            JsonObject frame = ParamsFactory.parseParams(bobIn.readLine());
            JsonObject params = ParamsReader.getParams(frame, "SRREQ");
            assertEquals(uid(alice), ParamsReader.getLong(params, "msuid"));
            assertEquals("key-a", ParamsReader.getStringOrEmpty(params, "pbk"));
        }
    }

    @Test
    public void aTextSentWhileTheOtherIsAwayIsStoredAndHeardAtTheirSync() throws Exception {
        CountDownLatch heard = new CountDownLatch(1);
        new MessageClientHolder().init(new MessageReceiveListener() {
            @Override
            public void onTalkMessage(MessageConstants message) {
                heard.countDown();
            }
        });
        connectAs(uid(alice), token(alice));
        awaitAuthenticated();
        MessageInfo text = new MessageInfo();
        text.setUuid("text-1");
        text.setSenderId(uid(alice));
        text.setReceiverId(uid(bob));
        text.setDirection(MessageConstants.MessageDirection.OUT);
        text.setContent(new TextContent("hello Bob", null));
        BlacklistManager.getInstance().sendMessage(text);

        connectAs(uid(bob), token(bob));
        ConnectionBase.getInstance().send(new HmMessageRequest(new MessageSyncInfo(uid(bob), "sync-1",
                Optional.<Long>absent(), Optional.<Long>absent())));
        assertTrue(heard.await(5, TimeUnit.SECONDS));
        MessageInfo stored = ChatManager.getInstance().findMessage("text-1").get();
        assertEquals(uid(alice), stored.getSenderId());
        assertEquals("hello Bob", ((TextContent) stored.getContent()).getText());
    }

    @Test
    public void aBadTokenEndsTheSession() throws Exception {
        CountDownLatch closed = new CountDownLatch(1);
        SessionProvider.getInstance().addListener(new SessionBase() {
            @Override
            public void onSessionClosed() {
                closed.countDown();
            }
        });
        connectAs(uid(alice), "not-a-token");
        assertTrue(closed.await(5, TimeUnit.SECONDS));
        assertFalse(SessionNonce.getInstance().isAuthenticated());
    }

    private static void awaitAuthenticated() throws InterruptedException {
        for (int i = 0; i < 200 && !SessionNonce.getInstance().isAuthenticated(); i++) {
            Thread.sleep(25);
        }
        assertTrue(SessionNonce.getInstance().isAuthenticated());
    }

    private static void connectAs(long uid, String token) {
        RuntimeEnvironment.getApplication().getSharedPreferences("account", Context.MODE_PRIVATE).edit()
                .putLong("user_id", uid).putString("token", token).commit();
        ConnectionBase.getInstance().connect(ImmutableList.of(new ServerEndpoint("127.0.0.1", StandInServer.socketPort())));
    }

    private static long uid(JsonObject user) {
        return ParamsReader.getLong(user, "uid");
    }

    private static String token(JsonObject user) {
        return ParamsReader.getStringOrEmpty(user, "tk");
    }

    private static JsonObject register(String mid, String name) throws Exception {
        post("yxsms/send", "{\"cc\":\"86\",\"mid\":\"" + mid + "\"}");
        post("yxsms/chcod", "{\"cc\":\"86\",\"mid\":\"" + mid + "\",\"c\":\"" + StandInServer.smsCode("86", mid) + "\"}");
        String reply = post("yxuser/regst", "{\"cc\":\"86\",\"mid\":\"" + mid + "\",\"unk\":\"" + name + "\",\"c\":true}");
        return ParamsReader.getParams(ParamsFactory.parseParams(reply), "data");
    }

    private static String post(String tag, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(base + tag).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("p=" + URLEncoder.encode(json, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
