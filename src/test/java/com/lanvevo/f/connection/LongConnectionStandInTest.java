package com.lanvevo.f.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.app.chat.message.model.content.types.TextContent;
import com.app.client.core.api.params.ParamsFactory;
import com.app.client.core.api.params.ParamsReader;
import com.app.messenger.core.sdk.service.base.SessionBase;
import com.app.messenger.core.sdk.service.session.SessionProvider;
import com.brinoro.model.ClientOs;
import com.d.b.b.a.o.json.JsonObject;
import com.google.common.collect.ImmutableList;
import com.kit.core.model.message.info.MessageInfo;
import com.lanvevo.android.info.LoginInfo;
import com.lanvevo.chat.manager.ChatManager;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.facade.api.BlacklistManager;
import com.lanvevo.facade.listener.callback.base.MessageReceiveListener;
import com.lanvevo.android.cache.ContextUtils;
import com.lanvevo.core.net.api.http.model.body.account.Phone;
import com.lanvevo.f.o.a.b.c.request.LoginRequest;
import com.lanvevo.facade.api.MessageSender;
import com.lanvevo.facade.api.DestructModeManager;
import com.lanvevo.facade.event.dispatch.SecuredEventDispatcher;
import com.lanvevo.facade.event.secured.base.BaseSecuredListener;
import com.lanvevo.facade.protocol.response.chat.secured.session.result.CreateSessionResult;
import com.platform.common.im.core.net.ConnectionBase;
import com.platform.common.im.core.net.ServerEndpoint;
import com.sdk.api.message.model.info.MessageConstants;
import com.sdk.client.core.base.socket.transport.SessionNonce;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.math.BigInteger;
import java.net.Socket;
import java.security.MessageDigest;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import yx.parrot.im.client.MessageClientHolder;
import yx.parrot.im.event.EventBus2;

/**
 * The long connection: a secured-chat request reaches another user and their reply opens the room,
 * a text sent to an absent user is confirmed to the sender (SCF), stored and heard at the sync that
 * follows their login, and a bad token is refused. The app hears it is connected only once the server
 * accepts the session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ContextUtils.class)
public class LongConnectionStandInTest {
    private static StandInSession.Account alice;
    private static StandInSession.Account bob;

    @BeforeClass
    public static void startServer() throws Exception {
        StandInSession.start();
        alice = StandInSession.register("13900000011", "Alice");
        bob = StandInSession.register("13900000012", "Bob");
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void aSecuredChatRequestReachesTheOtherUserAndTheirReplyOpensTheRoom() throws Exception {
        CountDownLatch created = new CountDownLatch(1);
        SecuredEventDispatcher.getInstance().addListener(new BaseSecuredListener() {
            @Override
            public void onCreateSessionResult(CreateSessionResult result) {
                if (result.isSuccess() && result.getUserId() == bob.uid) {
                    created.countDown();
                }
            }
        });
        try (Socket bobDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            BufferedReader bobIn = StandInSession.device(bobDevice, bob);

            connectAs(alice);
            awaitAuthenticated();
            DestructModeManager.getInstance().requestSecuredChat(bob.uid);

            JsonObject params = ParamsReader.getParams(ParamsFactory.parseParams(bobIn.readLine()), "SRREQ");
            assertEquals(alice.uid, ParamsReader.getLong(params, "msuid"));
            assertEquals(DestructModeManager.publicKey(), ParamsReader.getStringOrEmpty(params, "pbk"));

            bobDevice.getOutputStream().write(("{\"SRREP\":{\"mstuid\":" + alice.uid + ",\"pbk\":\"key-b\",\"rid\":77}}\n")
                    .getBytes(StandardCharsets.UTF_8));
            assertTrue(created.await(5, TimeUnit.SECONDS));
            assertEquals(Long.valueOf(77), DestructModeManager.getInstance().findRoomId(bob.uid).get());
            // the secret both sides derive: the hex SHA-256 of the two public keys in sorted order
            String mine = DestructModeManager.publicKey();
            byte[] both = ("key-b".compareTo(mine) < 0 ? "key-b" + mine : mine + "key-b").getBytes(StandardCharsets.UTF_8);
            assertEquals(String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(both))),
                    DestructModeManager.getInstance().getSecretKey(77).get());
        }
    }

    @Test
    public void aTextSentWhileTheOtherIsAwayIsStoredAndHeardAtTheirSync() throws Exception {
        CountDownLatch heard = new CountDownLatch(2); // Alice's text back from the server, then at Bob's sync
        new MessageClientHolder().init(new MessageReceiveListener() {
            @Override
            public void onTalkMessage(MessageConstants message) {
                heard.countDown();
            }
        });
        connectAs(alice);
        awaitAuthenticated();
        MessageInfo text = new MessageInfo();
        text.setUuid("text-1");
        text.setSenderId(alice.uid);
        text.setReceiverId(bob.uid);
        text.setDirection(MessageConstants.MessageDirection.OUT);
        text.setContent(new TextContent("hello Bob", null));
        BlacklistManager.getInstance().sendMessage(text);
        for (int i = 0; i < 200 && heard.getCount() == 2; i++) { // Alice's app has it back before Bob signs in here
            Thread.sleep(25);
        }
        StandInSession.post("yxsms/send", "{\"cc\":\"86\",\"mid\":\"13900000012\"}");
        LoginInfo login = new LoginInfo(new Phone("86", "13900000012"), StandInServer.smsCode("86", "13900000012"),
                null, "test", ClientOs.ANDROID, "35", true, false);
        assertTrue(StandInSession.await(l -> new LoginRequest(l, login).dispatchResult()).isSuccess());
        assertTrue(StandInSession.await(l -> MessageSender.getInstance().connect(l)).isSuccess());
        assertTrue(heard.await(5, TimeUnit.SECONDS));
        MessageInfo stored = ChatManager.getInstance().findMessage("text-1").get();
        assertEquals(alice.uid, stored.getSenderId());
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
        connectAs(new StandInSession.Account(alice.uid, "not-a-token"));
        assertTrue(closed.await(5, TimeUnit.SECONDS));
        assertFalse(SessionNonce.getInstance().isAuthenticated());
    }

    @Test
    public void theAppHearsItIsConnectedOnlyOnceTheServerAcceptsTheSession() throws Exception {
        List<String> heard = new CopyOnWriteArrayList<>();
        EventBus2.getInstance().addListener(new RxEventHandler() {
            @Override
            public void onConnected() {
                heard.add("connected");
            }

            @Override
            public void onDisconnected() {
                heard.add("disconnected");
            }
        });
        StandInSession.signIn(alice);
        assertTrue(StandInSession.await(l -> MessageSender.getInstance().connect(l)).isSuccess());
        Screens.waitFor(() -> heard.contains("connected"));
        StandInSession.signIn(new StandInSession.Account(alice.uid, "not-a-token"));
        ConnectionController.getInstance().reconnect();
        Screens.waitFor(() -> heard.contains("disconnected"));
        assertEquals(List.of("connected", "disconnected"), heard);
    }

    private static void awaitAuthenticated() throws InterruptedException {
        for (int i = 0; i < 200 && !SessionNonce.getInstance().isAuthenticated(); i++) {
            Thread.sleep(25);
        }
        assertTrue(SessionNonce.getInstance().isAuthenticated());
    }

    private static void connectAs(StandInSession.Account account) {
        StandInSession.signIn(account);
        ConnectionBase.getInstance().connect(ImmutableList.of(new ServerEndpoint("127.0.0.1", StandInServer.socketPort())));
    }
}
