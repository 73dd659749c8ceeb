package com.lanvevo.chat.manager;

import static org.junit.Assert.assertEquals;

import com.app.chat.message.model.content.types.TextContent;
import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsFactory;
import com.app.client.core.api.params.ParamsReader;
import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.core.data.chat.type.ChatType;
import com.d.b.b.a.o.json.JsonObject;
import com.google.common.base.Optional;
import com.lanvevo.android.cache.ContextUtils;
import com.lanvevo.chat.model.message.GroupMessage;
import com.lanvevo.f.d.g.message.content.MessageContentCodec;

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
 * A group's sync (SyncRequest, from a cursor) and its history (HistoryRequest) bring the messages
 * sent in the group before the user joined; once the user cleared the chat (CLH), its history
 * brings none of them back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ContextUtils.class)
public class RoomSyncStandInTest {
    private static StandInSession.Account ann;
    private static StandInSession.Account ben;

    @BeforeClass
    public static void startServer() throws Exception {
        StandInSession.start();
        ann = StandInSession.register("13900000081", "Ann");
        ben = StandInSession.register("13900000082", "Ben");
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void aGroupsSyncAndHistoryBringItsMessagesUntilTheChatIsCleared() throws Exception {
        try (Socket benDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            BufferedReader benIn = StandInSession.device(benDevice, ben);
            long[] team = groupBeforeAnnJoins(benDevice, benIn, "one", "two");
            long rid = team[0];
            long later = groupBeforeAnnJoins(benDevice, benIn, "later")[0];
            StandInSession.startApp(ann);
            ConversationManager groups = ConversationManager.getInstance();
            // the stand-in numbers groups afresh for each test class: drop what earlier ones left under these ids
            groups.clearConversation(rid);
            groups.clearConversation(later);

            groups.requestSync(rid, Optional.of(team[1]));
            assertEquals(List.of("two"), awaitPage(rid, 1));

            // the history alone, so that no copy of the newer text from it can still be on its way after the next clear
            groups.clearConversation(rid);
            groups.syncGroupHistory(rid);
            assertEquals(List.of("two", "one"), awaitPage(rid, 2));

            groups.deleteConversation(rid);
            groups.clearConversation(rid);
            assertEquals(List.of(), page(rid));
            groups.syncGroupHistory(rid);
            // answers come in order: once the other group's history is in, this one's was answered
            groups.syncGroupHistory(later);
            assertEquals(List.of("later"), awaitPage(later, 1));
            assertEquals(List.of(), page(rid));
        }
    }

    /**
     * Ben's new group and his texts in it, then Ann invited: she had none of them. Gives the group
     * and the server's seq of the first text, from its confirmation (SCF).
     */
    private static long[] groupBeforeAnnJoins(Socket benDevice, BufferedReader benIn, String... texts) throws Exception {
        long rid = MessageUtils.getLong(MessageUtils.parseData(StandInSession.post(ben, "yxroom/cret", "{\"rn\":\"Team\",\"uids\":\"\"}")), "");
        long first = -1;
        for (String text : texts) {
            sendText(benDevice, rid, text);
            long seq = ParamsReader.getLong(ParamsReader.getParams(ParamsFactory.parseParams(benIn.readLine()), "SCF"), "mscs");
            first = first < 0 ? seq : first;
        }
        StandInSession.post(ben, "yxrommb/inst", "{\"rid\":" + rid + ",\"uids\":\"" + ann.uid + "\"}");
        return new long[] {rid, first};
    }

    private static void sendText(Socket device, long rid, String text) throws Exception {
        JsonObject params = new ParamsBuilder().putInt("rmtp", ChatType.GROUP_CHAT.getValue()).putLong("msrid", rid)
                .putInt("msgtp", 0).putString("uuid", "g-" + text)
                .putString("msg", MessageContentCodec.toContentJson(ChatType.GROUP_CHAT, new TextContent(text, null)).toString())
                .getParams();
        send(device, "{\"TM\":" + params + "}");
    }

    private static List<String> awaitPage(long rid, int size) throws InterruptedException {
        for (int i = 0; i < 200 && page(rid).size() < size; i++) {
            Thread.sleep(25);
        }
        return page(rid);
    }

    private static List<String> page(long rid) {
        List<String> page = new ArrayList<>();
        for (GroupMessage message : ConversationManager.getInstance().loadMessagePage(rid, Long.MAX_VALUE, 10, 0)) {
            if (message.getContent() instanceof TextContent) { // the texts, not the notice of Ann's invitation
                page.add(((TextContent) message.getContent()).getText());
            }
        }
        return page;
    }

    private static void send(Socket device, String frame) throws Exception {
        device.getOutputStream().write((frame + "\n").getBytes(StandardCharsets.UTF_8));
    }
}
