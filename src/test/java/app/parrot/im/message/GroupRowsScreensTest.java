package app.parrot.im.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.app.chat.data.model.conversation.message.ChatMessage;
import com.app.chat.message.model.content.types.TextContent;
import com.core.data.chat.type.ChatType;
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

import java.io.File;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import standin.server.StandInSession.Account;
import parrot.im.utils.FileUtils;
import yx.parrot.im.R;
import yx.parrot.im.chat.ChatMediaScreensTest;
import yx.parrot.im.chat.groupchat.GroupChatActivity;
import yx.parrot.im.mainview.MainTabActivity;
import yx.parrot.im.setting.myself.ClearCacheActivity;
import yx.parrot.im.setting.myself.chatsetting.ChatSettingActivity;
import yx.parrot.im.widget.dialog.ConfirmDialog;

/** Group chats among the rows of the lists the recent chats feed: the chats tab and the cache screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class GroupRowsScreensTest extends Screens {
    private static Account ann;
    private static Account ben;
    private static long rid;
    private static long band;

    /** Ann's group with Ben; Ben's app is the one on screen. */
    @BeforeClass
    public static void group() throws Exception {
        ann = StandInSession.register("13900000611", "Ann");
        ben = StandInSession.register("13900000612", "Ben");
        StandInSession.befriend(ann, ben);
        rid = StandInSession.createGroup(ann, "Crew", ben);
        band = StandInSession.createGroup(ann, "Band", ben);
    }

    @Test
    public void aGroupWhoseMessageAnEarlierRunStoredIsListedInTheChatsTabAfterARestart() throws Exception {
        // as an earlier run of the app left it: the group's message stored, this run not yet told of the group
        TextContent text = new TextContent("see you at eight", null);
        MessageStore.getInstance().saveMessage(ben.uid, band, new ChatMessage("band-1",
                MessageContentCodec.toContentJson(ChatType.GROUP_CHAT, text).toString(), text.getType().getValue(), 1,
                System.currentTimeMillis(), MessageDirection.IN.getValue(), MessageStatus.SERVER_RECEIVED,
                "", "", ann.uid, "", "", 0, false, -1L, "", "", false, "", "", ""));
        Activity chats = bensChatsTab();
        waitFor(() -> shows(chats, "Band"));
    }

    @Test
    public void aGroupAnnCreatesWithBenIsListedInHisChatsTabBeforeAnyoneWrites() throws Exception {
        Activity chats = bensChatsTab();
        StandInSession.createGroup(ann, "Hikers", ben);
        waitFor(() -> shows(chats, "Hikers"));
    }

    @Test
    public void aMessageReceivedInAGroupListsTheGroupInTheChatsTabAndItsRowOpensTheGroup() throws Exception {
        Activity chats = bensChatsTab();
        try (Socket annDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            StandInSession.device(annDevice, ann);
            annDevice.getOutputStream().write(("{\"TM\":{\"msrid\":" + rid + ",\"rmtp\":2,\"msgtp\":0,\"uuid\":\"crew-1\","
                    + "\"msg\":\"{\\\"\\\":\\\"lunch at one\\\"}\"}}\n").getBytes(StandardCharsets.UTF_8));
            waitFor(() -> shows(chats, "Crew"));
        }
        ListView rows = view(chats, R.id.lv_lst_chat);
        shadowOf(rows).performItemClick(shadowOf(rows).findIndexOfItemContainingText("Crew"));

        assertEquals(rid, open(chats, GroupChatActivity.class).getIntent().getLongExtra(GroupChatActivity.INTENT_KEY_GROUPID, 0));
    }

    @Test
    public void clearingAGroupsFilesInTheCacheScreenDeletesTheFileSentInIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StandInSession.startApp(ben);
        ChatMediaScreensTest.pickFile(openGroupChat(rid), "roster.txt", "who is on call");
        File sent = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "roster.txt");
        ChatSettingActivity settings = Robolectric.buildActivity(ChatSettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_clear_cache).performClick();
        ClearCacheActivity cache = open(settings, ClearCacheActivity.class);
        waitFor(() -> shows(cache, FileUtils.formatFileSize(sent.length())));
        shadowOf((ListView) view(cache, R.id.lv_clear_cache)).findItemContainingText("Crew").performClick();
        // the picker's rows: pictures, voice, videos, then files
        ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(3).performClick();
        tapInDialog(cache.getString(R.string.clear));
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getConfirmButton().performClick();

        assertFalse(sent.exists());
    }

    /** Ben's app, signed in, on its main tabs' chats tab. */
    private static Activity bensChatsTab() throws Exception {
        StandInSession.startApp(ben);
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        tabs.findViewById(R.id.main_tab_chat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return tabs.getLocalActivityManager().getCurrentActivity();
    }
}
