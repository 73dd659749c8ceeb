package com.lanvevo.facade.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.chat.message.model.content.types.TextContent;
import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsFactory;
import com.app.client.core.api.params.ParamsReader;
import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.android.cache.ContextUtils;
import com.core.data.chat.type.ChatType;
import com.lanvevo.chat.manager.ConversationManager;
import com.lanvevo.chat.manager.SecuredChatStore;
import com.lanvevo.chat.session.SecuredPrivateChat;
import com.lanvevo.chat.model.message.GroupMessage;
import com.lanvevo.f.d.g.message.content.MessageContentCodec;
import com.sdk.api.message.model.info.MessageConstants.MessageDirection;
import com.sdk.api.message.model.info.MessageConstants.MessageStatus;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;
import standin.server.StandInSession;

/**
 * After the long connection opens, the sync reply fills the friend list and the group list; a group
 * read receipt goes out as a socket command and reaches the other member; group texts that arrive
 * are kept, the chat's page loads them back and they count unread until the chat is read; a secured text goes to the room's other user with
 * its content under "enct" and comes back as the server's (no longer sending), and one that arrives is kept in its room; a private text that arrives
 * counts unread until its chat is read.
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
        StandInSession.befriend(ann, ben);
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
        StandInSession.startApp(ann);
        for (int i = 0; i < 200 && !(GroupManager.getInstance().isMember(rid) && ContactManager.getInstance().isFriend(ben.uid)); i++) {
            Thread.sleep(25);
        }
        assertTrue(ContactManager.getInstance().isFriend(ben.uid));
        assertEquals("Ben", ContactManager.getInstance().getDisplayName(ben.uid));
        assertEquals("Team", GroupManager.getInstance().getGroups().stream()
                .filter(group -> group.getGroupId() == rid).findFirst().get().getName().get());
    }

    @Test
    public void aGroupReadReceiptReachesTheOtherMember() throws Exception {
        try (Socket benDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            BufferedReader benIn = signInBen(benDevice);

            ConversationManager.getInstance().sendReceipt(rid, "m-1", 7);

            JsonObject receipt = ParamsReader.getParams(ParamsFactory.parseParams(benIn.readLine()), "MRCF");
            assertEquals(ann.uid, ParamsReader.getLong(receipt, "msuid"));
            assertEquals("m-1", ParamsReader.getStringOrEmpty(receipt, "uuid"));
            assertEquals(7, ParamsReader.getLong(receipt, "referid"));
        }
    }

    @Test
    public void groupTextsThatArriveLoadAsTheChatsPageAndCountUnreadUntilRead() throws Exception {
        try (Socket benDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            signInBen(benDevice);
            for (String text : new String[] {"first", "second"}) {
                JsonObject params = new ParamsBuilder().putInt("rmtp", ChatType.GROUP_CHAT.getValue()).putLong("msrid", rid)
                        .putInt("msgtp", 0).putString("uuid", "g-" + text)
                        .putString("msg", MessageContentCodec.toContentJson(ChatType.GROUP_CHAT, new TextContent(text, null)).toString())
                        .getParams();
                send(benDevice, "{\"TM\":" + params + "}");
            }
            ConversationManager groups = ConversationManager.getInstance();
            for (int i = 0; i < 200 && !groups.findMessageByKey(rid, "g-second").isPresent(); i++) {
                Thread.sleep(25);
            }

            List<String> page = new ArrayList<>();
            for (GroupMessage message : groups.loadMessagePage(rid, Long.MAX_VALUE, 10, 0)) {
                page.add(((TextContent) message.getContent()).getText());
            }
            assertEquals(List.of("second", "first"), page);
            assertEquals(2, GroupChatService.getInstance().getUnreadCount(rid));
            GroupChatService.getInstance().markRead(rid);
            assertEquals(0, GroupChatService.getInstance().getUnreadCount(rid));
        }
    }

    @Test
    public void aSecuredTextGoesToThePeerAndOneThatArrivesIsKeptInItsRoom() throws Exception {
        try (Socket benDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            BufferedReader benIn = signInBen(benDevice);
            SecuredPrivateChat sent = new SecuredPrivateChat(77);
            sent.setClientId("s-out");
            sent.setReceiverId(ben.uid);
            sent.setDirection(MessageDirection.OUT);
            sent.setContent(new TextContent("to Ben", null));

            DestructModeManager.getInstance().sendMessage(sent);

            JsonObject frame = ParamsReader.getParams(ParamsFactory.parseParams(benIn.readLine()), "TM");
            assertEquals(ChatType.SECURED_PRIVATE_CHAT.getValue(), ParamsReader.getIntOrMinusOne(frame, "rmtp"));
            assertEquals(77, ParamsReader.getLong(frame, "msrid"));
            assertEquals("s-out", ParamsReader.getStringOrEmpty(frame, "uuid"));
            assertTrue(ParamsReader.getStringOrEmpty(ParamsReader.getParams(frame, "msg"), "enct").contains("to Ben"));

            JsonObject secured = new ParamsBuilder().putString("enct",
                    MessageContentCodec.toContentJson(ChatType.SECURED_PRIVATE_CHAT, new TextContent("to Ann", null)).toString())
                    .getParams();
            JsonObject params = new ParamsBuilder().putInt("rmtp", ChatType.SECURED_PRIVATE_CHAT.getValue())
                    .putLong("msrid", 77).putLong("mstuid", ann.uid).putInt("msgtp", 0).putString("uuid", "s-in")
                    .putParams("msg", secured).getParams();
            send(benDevice, "{\"TM\":" + params + "}");
            SecuredChatStore store = SecuredChatStore.getInstance();
            for (int i = 0; i < 200 && !store.findByKey("s-in").isPresent(); i++) {
                Thread.sleep(25);
            }

            SecuredPrivateChat kept = (SecuredPrivateChat) store.findByKey("s-in").get();
            assertEquals(77, kept.getRoomId());
            assertEquals("to Ann", ((TextContent) kept.getContent()).getText());
            assertEquals(MessageStatus.SERVER_RECEIVED, store.findByKey("s-out").get().getStatus());
        }
    }

    @Test
    public void aPrivateTextThatArrivesIsUnreadUntilTheChatIsRead() throws Exception {
        try (Socket benDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            signInBen(benDevice);
            BlacklistManager chats = BlacklistManager.getInstance();
            JsonObject params = new ParamsBuilder().putInt("rmtp", ChatType.PRIVATE_CHAT.getValue())
                    .putLong("mstuid", ann.uid).putInt("msgtp", 0).putString("uuid", "p-in")
                    .putString("msg", MessageContentCodec.toContentJson(ChatType.PRIVATE_CHAT, new TextContent("hi Ann", null)).toString())
                    .getParams();
            send(benDevice, "{\"TM\":" + params + "}");
            for (int i = 0; i < 200 && chats.getUnreadCount(ben.uid) == 0; i++) {
                Thread.sleep(25);
            }
            assertEquals(1, chats.getUnreadCount(ben.uid));

            chats.markRead(ben.uid);

            assertEquals(0, chats.getUnreadCount(ben.uid));
        }
    }

    /** Ben's device: a plain socket signed in as Ben, read a frame a line; Ann's app is connected too. */
    private static BufferedReader signInBen(Socket device) throws Exception {
        BufferedReader in = StandInSession.device(device, ben);
        StandInSession.startApp(ann);
        return in;
    }

    private static void send(Socket device, String frame) throws Exception {
        device.getOutputStream().write((frame + "\n").getBytes(StandardCharsets.UTF_8));
    }
}
