package com.lanvevo.facade.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.client.core.api.params.ParamsFactory;
import com.app.client.core.api.params.ParamsReader;
import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.android.cache.ContextUtils;
import com.lanvevo.chat.manager.ConversationManager;
import com.sdk.client.core.base.socket.transport.SessionNonce;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import standin.server.StandInServer;
import standin.server.StandInSession;

/**
 * After the long connection opens, the sync reply fills the friend list and the group list; a group
 * read receipt goes out as a socket command and reaches the other member.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ContextUtils.class)
public class SyncStandInTest {
    private static StandInSession.Account ann;
    private static StandInSession.Account ben;
    private static long rid;

    @BeforeClass
    public static void startServer() throws Exception {
        StandInSession.start();
        ann = StandInSession.register("13900000071", "Ann");
        ben = StandInSession.register("13900000072", "Ben");
        JsonObject application = MessageUtils.parseData(StandInSession.post(ann, "yxct/app", "{\"tuid\":" + ben.uid + "}"));
        StandInSession.post(ben, "yxct/aore", "{\"aid\":" + MessageUtils.getLong(application, "aid") + ",\"res\":1}");
        JsonObject group = MessageUtils.parseData(StandInSession.post(ann, "yxroom/cret",
                "{\"rn\":\"Team\",\"uids\":\"" + ben.uid + "\"}"));
        rid = MessageUtils.getLong(group, "");
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void theSyncFillsTheFriendAndGroupLists() throws Exception {
        connectAsAnn();
        for (int i = 0; i < 200 && !(GroupManager.getInstance().isMember(rid) && ContactManager.getInstance().isFriend(ben.uid)); i++) {
            Thread.sleep(25);
        }
        assertTrue(ContactManager.getInstance().isFriend(ben.uid));
        assertEquals("Ben", ContactManager.getInstance().getDisplayName(ben.uid));
        assertEquals("Team", GroupManager.getInstance().getGroups().get(0).getName().get());
        assertEquals(rid, GroupManager.getInstance().getGroups().get(0).getGroupId());
    }

    @Test
    public void aGroupReadReceiptReachesTheOtherMember() throws Exception {
        try (Socket benDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            benDevice.setSoTimeout(5000);
            BufferedReader benIn = new BufferedReader(new InputStreamReader(benDevice.getInputStream(), StandardCharsets.UTF_8));
            benDevice.getOutputStream().write(("{\"AUTH\":{\"uid\":" + ben.uid + ",\"tk\":\"" + ben.token + "\"}}\n")
                    .getBytes(StandardCharsets.UTF_8));
            benIn.readLine();
            connectAsAnn();

            ConversationManager.getInstance().sendReceipt(rid, "m-1", 7);

            JsonObject receipt = ParamsReader.getParams(ParamsFactory.parseParams(benIn.readLine()), "MRCF");
            assertEquals(ann.uid, ParamsReader.getLong(receipt, "msuid"));
            assertEquals("m-1", ParamsReader.getStringOrEmpty(receipt, "uuid"));
            assertEquals(7, ParamsReader.getLong(receipt, "referid"));
        }
    }

    private static void connectAsAnn() throws Exception {
        StandInSession.signIn(ann);
        if (!SessionNonce.getInstance().isAuthenticated()) {
            assertTrue(StandInSession.await(l -> MessageSender.getInstance().connect(l)).isSuccess());
        }
        for (int i = 0; i < 200 && !SessionNonce.getInstance().isAuthenticated(); i++) {
            Thread.sleep(25);
        }
        assertTrue(SessionNonce.getInstance().isAuthenticated());
    }
}
