package yx.parrot.im.chat.groupchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.facade.api.GroupChatService;
import com.lanvevo.facade.api.GroupManager;

import com.app.chat.data.model.conversation.message.ChatMessage;
import com.app.chat.message.model.content.types.TextContent;
import com.core.common.protocol.chat.message.payload.action.notice.message.receipt.RemovalPayload;
import com.core.common.protocol.chat.message.request.action.RemovalRequest;
import com.core.data.chat.type.ChatType;
import com.d.a.l.b.c.a.d.InviteJoinGroupEvent;
import com.d.a.l.b.c.a.type.SystemMessageType;
import com.lanvevo.chat.data.store.message.MessageStore;
import com.lanvevo.f.d.g.message.content.MessageContentCodec;
import com.sdk.api.message.model.info.MessageConstants.MessageDirection;
import com.sdk.api.message.model.info.MessageConstants.MessageStatus;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import yx.parrot.im.R;
import yx.parrot.im.chat.globalaudio.util.AudioRoomState;
import yx.parrot.im.mainview.MainTabActivity;
import yx.parrot.im.widget.ChatListView;

/** The group chat screen: the members' messages it shows, older pages as it scrolls up, and its plus menu: the owner's shake and the group's voice room. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class GroupChatScreensTest extends Screens {
    private static StandInSession.Account ann;
    private static StandInSession.Account ben;
    private static long rid;
    private static long pages;

    @BeforeClass
    public static void group() throws Exception {
        ann = StandInSession.register("13900000591", "Ann");
        ben = StandInSession.register("13900000592", "Ben");
        StandInSession.befriend(ann, ben);
        rid = StandInSession.createGroup(ann, "Crew", ben);
        pages = StandInSession.createGroup(ann, "Pages", ben);
    }

    @Test
    public void scrollingToTheTopOfAGroupWithMoreThanAPageShowsTheOlderMessages() throws Exception {
        for (int i = 0; i <= 60; i++) {
            TextContent text = new TextContent("note " + i, null);
            MessageStore.getInstance().saveMessage(ann.uid, pages, new ChatMessage("note-" + i,
                    MessageContentCodec.toContentJson(ChatType.GROUP_CHAT, text).toString(), text.getType().getValue(), 100 + i,
                    1000L + i, MessageDirection.IN.getValue(), MessageStatus.SERVER_RECEIVED,
                    "", "", ben.uid, "", "", 0, false, -1L, "", "", false, "", "", ""));
        }
        StandInSession.startApp(ann);
        GroupChatActivity chat = openGroupChat(pages);
        assertEquals(-1, chat.getMessageListAdapter().indexOf("note-0"));
        ChatListView list = view(chat, R.id.lv_chatting_history);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        for (int i = 0; i < 100 && list.getFirstVisiblePosition() > 0; i++) {
            list.scrollListBy(-list.getHeight());
        }
        waitFor(() -> chat.getMessageListAdapter().indexOf("note-0") == 0);
        assertEquals(1, chat.getMessageListAdapter().indexOf("note-1"));
    }

    @Test
    public void theOwnersShakeFromTheGroupsPlusMenuReachesTheMembers() throws Exception {
        try (Socket benDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            BufferedReader benIn = StandInSession.device(benDevice, ben);
            GroupChatActivity chat = annOpensTheGroup();
            tapPlusMenu(chat, R.string.shake);
            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etVibrateText)).setText("meeting now");
            tapInDialog(chat.getString(android.R.string.ok));

            JsonObject shake = StandInSession.nextMessageFrom(benIn, ann);
            assertEquals(rid, ParamsReader.getLong(shake, "msrid"));
            assertTrue(shake.toString().contains("meeting now"));
            // and Ann's chat shows it as her row ("[Vibrate]"), with its send status
            String row = "[" + chat.getString(R.string.notification_vibrate) + "]";
            waitFor(() -> shows(chat, row));
            ListView rows = view(chat, R.id.lv_chatting_history);
            shadowOf(rows).populateItems();
            assertNotNull(((ImageView) shadowOf(rows).findItemContainingText(row).findViewById(R.id.chatRowStatusIcon)).getDrawable());
        }
    }

    @Test
    public void theGroupsMicItemOpensItsVoiceRoom() throws Exception {
        GroupChatActivity chat = annOpensTheGroup();
        // a group's plus menu offers its microphone (a member who may talk sees "mute")
        tapPlusMenu(chat, R.string.mute);
        assertEquals(rid, AudioRoomState.getInstance().getRoomId());
    }

    @Test
    public void aTextAMemberSentBeforeTheChatOpensShowsWhenItOpens() throws Exception {
        try (Socket benDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            StandInSession.device(benDevice, ben);
            StandInSession.startApp(ann);
            StandInSession.sendGroupMessage(benDevice, rid, "crew-early", 0, "{\"\":\"lunch at one\"}");
            waitFor(() -> GroupChatService.getInstance().findMessage(rid, "crew-early").isPresent());
            assertTrue(shows(openGroupChat(rid), "lunch at one"));
        }
    }

    @Test
    public void aTextAMemberSendsWhileTheChatIsOpenAppearsInIt() throws Exception {
        GroupChatActivity chat = annOpensTheGroup();
        try (Socket benDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            StandInSession.device(benDevice, ben);
            StandInSession.sendGroupMessage(benDevice, rid, "crew-live", 0, "{\"\":\"on my way\"}");
            waitFor(() -> shows(chat, "on my way"));
        }
    }

    /** A link Ben sends in the group shows his name above its row in Ann's chat. */
    @Test
    public void aLinkAMemberSendsShowsTheSendersNameAboveIt() throws Exception {
        GroupChatActivity chat = annOpensTheGroup();
        try (Socket benDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            StandInSession.device(benDevice, ben);
            StandInSession.sendGroupMessage(benDevice, rid, "crew-link", 19,
                    "{\"title\":\"Rota\",\"desc\":\"For June\",\"url\":\"http://127.0.0.1/rota\"}");
            waitFor(() -> shows(chat, "Rota"));
            ListView rows = view(chat, R.id.lv_chatting_history);
            shadowOf(rows).populateItems();
            TextView sender = shadowOf(rows).findItemContainingText("Rota").findViewById(R.id.senderName);
            assertEquals(View.VISIBLE, sender.getVisibility());
            assertEquals("Ben", sender.getText().toString());
        }
    }

    /** Ben's text names Ann as his app knew her ("atuid", "atunks"); Ann's chat shows the mention under the name her app knows. */
    @Test
    public void aMentionShowsUnderTheNameTheReadersAppKnows() throws Exception {
        GroupChatActivity chat = annOpensTheGroup();
        waitFor(() -> "Ann".equals(GroupManager.getInstance().getMemberName(rid, ann.uid)));
        try (Socket benDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            StandInSession.device(benDevice, ben);
            benDevice.getOutputStream().write(("{\"TM\":{\"msrid\":" + rid + ",\"rmtp\":2,\"msgtp\":0,\"uuid\":\"crew-at\",\"atuid\":\""
                    + ann.uid + "\",\"atunks\":[\"Annie\"],\"msg\":\"{\\\"\\\":\\\"@Annie lunch?\\\"}\"}}\n").getBytes(StandardCharsets.UTF_8));
            waitFor(() -> shows(chat, "@Ann lunch?"));
        }
    }

    /** Ben's text sent through a bot's inline query ("viabot") shows in Ann's chat under whom it came from. */
    @Test
    public void aTextSentThroughABotShowsWhomItCameFrom() throws Exception {
        GroupChatActivity chat = annOpensTheGroup();
        try (Socket benDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            StandInSession.device(benDevice, ben);
            benDevice.getOutputStream().write(("{\"TM\":{\"msrid\":" + rid + ",\"rmtp\":2,\"msgtp\":0,\"uuid\":\"crew-bot\",\"viabot\":{\"buid\":"
                    + ann.uid + "},\"msg\":\"{\\\"\\\":\\\"found it\\\"}\"}}\n").getBytes(StandardCharsets.UTF_8));
            waitFor(() -> shows(chat, "found it"));
        }
        assertTrue(shows(chat, chat.getString(R.string.come_form) + "Ann"));
    }

    /** The group's member ceiling notice ("mu" on the frame) shows the new ceiling in the members' chats. */
    @Test
    public void aMemberCeilingNoticeShowsTheNewCeiling() throws Exception {
        GroupChatActivity chat = annOpensTheGroup();
        try (Socket benDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            StandInSession.device(benDevice, ben);
            benDevice.getOutputStream().write(("{\"TM\":{\"msrid\":" + rid + ",\"rmtp\":2,\"msgtp\":5,\"tp\":"
                    + SystemMessageType.GROUP_MEMBER_COUNT_CEILING_INCREASED.getValue() + ",\"uuid\":\"crew-ceiling\",\"mu\":2000,"
                    + "\"msg\":\"{}\"}}\n").getBytes(StandardCharsets.UTF_8));
            waitFor(() -> shows(chat, chat.getString(R.string.group_member_grow_to, 2000)));
        }
    }

    /**
     * Ann, the owner, turns the group's self-destruct mode on in its chat, opened from the chats tab: Ben's app gets
     * the notice; Ben, an admin, turns it off from his app, and Ann's chat follows.
     */
    @Test
    public void theGroupsSelfDestructModeSwitchedByAnAdminReachesTheMembers() throws Exception {
        StandInSession.post(ann, "yxrommb/addadmn", "{\"rid\":" + rid + ",\"uids\":\"" + ben.uid + "\"}");
        try (Socket benDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            BufferedReader benIn = StandInSession.device(benDevice, ben);
            GroupChatActivity chat = annOpensFromTheChatsTab(benDevice, rid, "Crew");
            EditText input = view(chat, R.id.etInputMessage);
            view(chat, R.id.ivDestruct).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals(SystemMessageType.SELF_DESTRUCT_MODE_ENABLED.getValue(), ParamsReader.getInt(StandInSession.nextMessageFrom(benIn, ann), "tp"));
            waitForLater(() -> chat.getString(R.string.chat_message_will_destruct_after_read).equals(String.valueOf(input.getHint())));
            StandInSession.post(ben, "yxroom/edt", "{\"rid\":" + rid + ",\"esd\":0}");
            waitFor(() -> chat.getString(R.string.chat_input_hint).equals(String.valueOf(input.getHint())));
        }
    }

    /**
     * In a group's chat, opened from the chats tab, Ann turns self-destruct mode on: her text carries the chat's time
     * (sdt) to Ben's app, and Ben's text sent so leaves Ann's chat when its time is up.
     */
    @Test
    public void aGroupTextSentInSelfDestructModeLeavesTheMembersChatWhenItsTimeIsUp() throws Exception {
        long embers = StandInSession.createGroup(ann, "Embers", ben);
        try (Socket benDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            BufferedReader benIn = StandInSession.device(benDevice, ben);
            GroupChatActivity chat = annOpensFromTheChatsTab(benDevice, embers, "Embers");
            view(chat, R.id.ivDestruct).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            StandInSession.nextMessageFrom(benIn, ann);
            waitForLater(chat::isMessageSelfDestructModeEnabled);
            typeAndSend(chat, "burn after reading");
            assertEquals(20, ParamsReader.getInt(StandInSession.nextMessageFrom(benIn, ann), "sdt"));
            benDevice.getOutputStream().write(("{\"TM\":{\"msrid\":" + embers + ",\"rmtp\":2,\"msgtp\":0,\"uuid\":\"embers-d1\",\"sdt\":20,"
                    + "\"msg\":\"{\\\"\\\":\\\"gone soon\\\"}\"}}\n").getBytes(StandardCharsets.UTF_8));
            waitFor(() -> shows(chat, "gone soon"));
            leaves(chat, "gone soon");
        }
    }

    /** Ben recalls his text in the group (the DLM his app sends): it leaves Ann's open chat, and the chat opened again has it no more. */
    @Test
    public void aTextAMemberRecallsLeavesTheOpenChatAndStaysGone() throws Exception {
        long band = StandInSession.createGroup(ann, "Band", ben);
        try (Socket benDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            StandInSession.device(benDevice, ben);
            GroupChatActivity chat = annOpensFromTheChatsTab(benDevice, band, "Band");
            StandInSession.sendGroupMessage(benDevice, band, "band-oops", 0, "{\"\":\"wrong group\"}");
            waitFor(() -> shows(chat, "wrong group"));
            StandInSession.send(benDevice, new RemovalRequest(new RemovalPayload(ben.uid, band, 0L, "band-oops", ChatType.GROUP_CHAT)));
            waitFor(() -> !shows(chat, "wrong group"));
            assertFalse(shows(openGroupChat(band), "wrong group"));
        }
    }

    /** Ann's app opens the group's chat from its row on the chats tab, where Ben's text in it puts the group. */
    private static GroupChatActivity annOpensFromTheChatsTab(Socket benDevice, long group, String name) throws Exception {
        StandInSession.startApp(ann);
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        tabs.findViewById(R.id.main_tab_chat).performClick();
        Activity chats = tabs.getLocalActivityManager().getCurrentActivity();
        StandInSession.sendGroupMessage(benDevice, group, name + "-hi", 0, "{\"\":\"hi\"}");
        waitFor(() -> shows(chats, name));
        ListView rows = view(chats, R.id.lv_lst_chat);
        shadowOf(rows).performItemClick(shadowOf(rows).findIndexOfItemContainingText(name));
        return open(chats, GroupChatActivity.class);
    }

    /** Ann's app, signed in and let read storage and record, opens the group's chat. */
    private static GroupChatActivity annOpensTheGroup() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        StandInSession.startApp(ann);
        return openGroupChat(rid);
    }

    /** Ann's notice of whom she invited still names them when she opens the chat again (read from its store). */
    @Test
    public void anInviteNoticeNamesTheInviteesWhenTheChatIsReopened() throws Exception {
        InviteJoinGroupEvent invite = new InviteJoinGroupEvent(java.util.Arrays.asList("Dan", "Eve"));
        MessageStore.getInstance().saveMessage(ann.uid, rid, new ChatMessage("invite-1",
                MessageContentCodec.toContentJson(ChatType.GROUP_CHAT, invite).toString(), invite.getType().getValue(), 500,
                5000L, MessageDirection.OUT.getValue(), MessageStatus.SERVER_RECEIVED,
                "", "", ann.uid, "", "", 0, false, -1L, "", "", false, "", "", ""));
        StandInSession.startApp(ann);
        GroupChatActivity chat = openGroupChat(rid);
        String notice = RuntimeEnvironment.getApplication().getString(R.string.invite_users_into_group_system_message)
                .replace("#1", "Dan、Eve");
        waitFor(() -> shows(chat, notice));
    }
}
