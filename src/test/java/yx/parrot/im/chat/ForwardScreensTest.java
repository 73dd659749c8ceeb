package yx.parrot.im.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.chat.message.model.content.types.MessageContent.ContentType;
import com.app.client.core.api.params.ParamsFactory;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.net.Socket;

import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import yx.parrot.im.R;
import yx.parrot.im.chat.chatfile.PrivateTabFileActivity;
import yx.parrot.im.chat.forward.ForwardActivity;
import yx.parrot.im.chat.forward.ForwardByWebViewActivity;
import yx.parrot.im.chat.forward.ForwardImageActivity;
import yx.parrot.im.chat.photo.ChatPhotosViewActivity;
import yx.parrot.im.chat.photo.HackyViewPager;
import yx.parrot.im.setting.myself.help.WebLoadActivity;
import yx.parrot.im.widget.dialog.ConfirmDialog;

/** What friends pass on: pictures and links of a chat forwarded from the chat's files, and a group's invite card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ForwardScreensTest extends Screens {
    private static StandInSession.Account alice;
    private static StandInSession.Account bob;
    private static StandInSession.Account carol;

    @BeforeClass
    public static void users() throws Exception {
        alice = StandInSession.register("13900000781", "Alice");
        bob = StandInSession.register("13900000782", "Bob");
        carol = StandInSession.register("13900000783", "Carol");
        StandInSession.befriend(alice, bob);
        StandInSession.befriend(alice, carol);
    }

    @Test
    public void aPhotoOpenedFromTheChatsFilesAndForwardedReachesAnotherFriend() throws Exception {
        String photo = "http://127.0.0.1/files/7/sea.png";
        try (Socket bobDevice = new Socket("127.0.0.1", StandInServer.socketPort());
             Socket carolDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            StandInSession.device(bobDevice, bob);
            BufferedReader carolIn = StandInSession.device(carolDevice, carol);
            PersonalChatActivity chat = aliceChatsWithBob();
            StandInSession.sendMessage(bobDevice, alice, "bob-photo", ContentType.IMAGE.getValue(), "{\"url\":\"" + photo + "\",\"fid\":\"\"}");
            ChatMessageAdapter2 rows = chat.getChattingAdapter();
            waitFor(() -> rows.getCount() > 0);
            // the photos tab is the first
            PrivateTabFileActivity files = chatFiles(chat);
            GridView grid = view(files, R.id.gvChatPhotos);
            waitFor(() -> grid.getCount() == 1);
            shadowOf(grid).performItemClick(0);
            ChatPhotosViewActivity viewer = open(files, ChatPhotosViewActivity.class);
            ((HackyViewPager) view(viewer, R.id.vpPhotos)).getChildAt(0).performLongClick();
            tapInDialog(viewer.getString(R.string.forward));
            ForwardImageActivity forward = open(viewer, ForwardImageActivity.class);

            JsonObject forwarded = forwardedToCarol(forward, carolIn);
            assertEquals(ContentType.IMAGE.getValue(), ParamsReader.getInt(forwarded, "msgtp"));
            assertEquals(photo, ParamsReader.getStringOrEmpty(ParamsFactory.parseParams(ParamsReader.getStringOrEmpty(forwarded, "msg")), "url"));
        }
    }

    /** A second forward from the photo viewer sends its own photo, not again the photo forwarded before it. */
    @Test
    public void twoPhotosForwardedOneAfterTheOtherReachTheFriendOnceEach() throws Exception {
        try (Socket bobDevice = new Socket("127.0.0.1", StandInServer.socketPort());
             Socket carolDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            BufferedReader carolIn = StandInSession.device(carolDevice, carol);
            StandInSession.device(bobDevice, bob);
            PersonalChatActivity chat = aliceChatsWithBob();
            for (String photo : new String[] {"http://127.0.0.1/files/8/sea.png", "http://127.0.0.1/files/9/sky.png"}) {
                StandInSession.sendMessage(bobDevice, alice, photo, ContentType.IMAGE.getValue(), "{\"url\":\"" + photo + "\",\"fid\":\"\"}");
            }
            waitFor(() -> chat.getChattingAdapter().getCount() > 1);

            assertNotEquals(forwardPhotoToCarol(chat, 0, carolIn), forwardPhotoToCarol(chat, 1, carolIn));
        }
    }

    /** Alice opens the photo at the index in the chat's files and forwards it from the viewer to Carol: the address Carol gets. */
    private static String forwardPhotoToCarol(PersonalChatActivity chat, int index, BufferedReader carolIn) throws Exception {
        PrivateTabFileActivity files = chatFiles(chat);
        GridView grid = view(files, R.id.gvChatPhotos);
        waitFor(() -> grid.getCount() > 1);
        shadowOf(grid).performItemClick(index);
        ChatPhotosViewActivity viewer = open(files, ChatPhotosViewActivity.class);
        ((HackyViewPager) view(viewer, R.id.vpPhotos)).getChildAt(0).performLongClick();
        tapInDialog(viewer.getString(R.string.forward));
        JsonObject forwarded = forwardedToCarol(open(viewer, ForwardImageActivity.class), carolIn);
        return ParamsReader.getStringOrEmpty(ParamsFactory.parseParams(ParamsReader.getStringOrEmpty(forwarded, "msg")), "url");
    }

    @Test
    public void aLinkOpenedFromTheChatsLinksAndForwardedReachesAnotherFriend() throws Exception {
        try (Socket bobDevice = new Socket("127.0.0.1", StandInServer.socketPort());
             Socket carolDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            StandInSession.device(bobDevice, bob);
            BufferedReader carolIn = StandInSession.device(carolDevice, carol);
            PersonalChatActivity chat = aliceChatsWithBob();
            StandInSession.sendMessage(bobDevice, alice, "bob-link", ContentType.LINK.getValue(),
                    "{\"title\":\"Menu\",\"desc\":\"Lunch\",\"url\":\"http://127.0.0.1/menu\"}");
            waitFor(() -> shows(chat, "Menu"));
            PrivateTabFileActivity files = chatFiles(chat);
            view(files, R.id.tv_tab3).performClick();
            ListView links = view(files, R.id.lv_lst_chat);
            // the day's header, then the link
            waitFor(() -> links.getCount() == 2);
            shadowOf(links).performItemClick(1);
            WebLoadActivity page = open(files, WebLoadActivity.class);
            page.getRightButton().performClick();
            tapInDialog(page.getString(R.string.forward));
            ForwardByWebViewActivity forward = open(page, ForwardByWebViewActivity.class);

            JsonObject forwarded = forwardedToCarol(forward, carolIn);
            assertEquals(ContentType.TEXT.getValue(), ParamsReader.getInt(forwarded, "msgtp"));
            assertEquals("{\"\":\"http://127.0.0.1/menu\"}", ParamsReader.getStringOrEmpty(forwarded, "msg"));
        }
    }

    /** Bob's invite card of a group shows in Alice's chat under the group's name ("rn"), not its invite code ("hash"). */
    @Test
    public void aGroupInviteCardFromAFriendShowsTheGroupsName() throws Exception {
        try (Socket bobDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            StandInSession.device(bobDevice, bob);
            PersonalChatActivity chat = aliceChatsWithBob();
            StandInSession.sendMessage(bobDevice, alice, "bob-invite", ContentType.GROUP_CARD.getValue(), "{\"rid\":77,\"hash\":\"bc77\",\"rn\":\"Book Club\",\"jml\":[]}");
            waitFor(() -> shows(chat, "Book Club"));

            ChatMessageAdapter2 rows = chat.getChattingAdapter();
            View card = rows.getView(rows.getCount() - 1, null, null);
            assertEquals(chat.getString(R.string.invite_add_to_group), ((TextView) card.findViewById(R.id.tvTitle)).getText().toString());
        }
    }

    /** Alice's app, running and connected, opens her chat with Bob. */
    private static PersonalChatActivity aliceChatsWithBob() throws Exception {
        StandInSession.startApp(alice);
        return openChat(bob, "Bob").get();
    }

    /** The chat's files, opened as the profile's "chat files" row opens them. */
    private static PrivateTabFileActivity chatFiles(PersonalChatActivity chat) {
        return Robolectric.buildActivity(PrivateTabFileActivity.class, new Intent(chat, PrivateTabFileActivity.class)
                .putExtra("INTENT_KEY_ROOM_ID", bob.uid).putExtra("CHAT_LINK_TYPE", "PRIVATE_LINK")).setup().get();
    }

    /** On the forward screen Alice picks Carol and confirms; her chat with Carol opens, and Carol's device gets the message. */
    private static JsonObject forwardedToCarol(ForwardActivity forward, BufferedReader carolIn) throws Exception {
        tapContact(forward, "Carol");
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getConfirmButton().performClick();
        open(forward, PersonalChatActivity.class);
        return StandInSession.nextMessageFrom(carolIn, alice);
    }
}
