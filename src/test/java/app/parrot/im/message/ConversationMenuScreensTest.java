package app.parrot.im.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.Socket;

import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import standin.server.StandInSession.Account;
import yx.parrot.im.R;
import yx.parrot.im.group.GroupDetailsMoreActivity;
import yx.parrot.im.group.NewGroupDetailActivity;
import yx.parrot.im.mainview.MainTabActivity;

/** The menu a long press on a row of the chats tab opens. */
@RunWith(RobolectricTestRunner.class)
public class ConversationMenuScreensTest extends Screens {

    @Test
    public void pinningAnOlderGroupFromItsRowsMenuMovesItToTheTop() throws Exception {
        Activity chats = withGroupsTalking("13900000397", "13900000398", "Crew", "Band");
        ListView rows = view(chats, R.id.lv_lst_chat);
        waitFor(() -> rows.getAdapter().getCount() == 2 && "Band".equals(((Conversation) rows.getItemAtPosition(0)).getTitle()));
        longPress(rows, "Crew");
        tapInDialog(chats.getString(R.string.chat_message_menu_topmost_label));
        waitFor(() -> "Crew".equals(((Conversation) rows.getItemAtPosition(0)).getTitle()));
    }

    /** Pin to top in the group's settings (its details' more screen) moves it up the chats tab as the rows' menu does. */
    @Test
    public void pinningAnOlderGroupFromItsSettingsMovesItToTheTop() throws Exception {
        Activity chats = withGroupsTalking("13900000401", "13900000402", "Crew", "Band");
        ListView rows = view(chats, R.id.lv_lst_chat);
        waitFor(() -> rows.getAdapter().getCount() == 2 && "Band".equals(((Conversation) rows.getItemAtPosition(0)).getTitle()));
        NewGroupDetailActivity details = Robolectric.buildActivity(NewGroupDetailActivity.class,
                new Intent().putExtra("INTENT_KEY_GROUPID", rids[0])).setup().get();
        details.getRightButton().performClick();
        GroupDetailsMoreActivity more = open(details, GroupDetailsMoreActivity.class);
        for (int i = 0; i < 12; i++) { // the details have loaded the group, which reloads the chats tab by itself
            Thread.sleep(250);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Band", ((Conversation) rows.getItemAtPosition(0)).getTitle());
        view(more, R.id.sb_group_detail_top_most).performClick();
        waitFor(() -> "Crew".equals(((Conversation) rows.getItemAtPosition(0)).getTitle()));
    }

    @Test
    public void quittingAGroupFromItsRowsMenuDropsTheRowAndTheMembership() throws Exception {
        Activity chats = withGroupsTalking("13900000399", "13900000400", "Club");
        longPress(view(chats, R.id.lv_lst_chat), "Club");
        tapInDialog(chats.getString(R.string.exit_group_dialog_title));
        tapInDialog(chats.getString(R.string.quit));
        waitFor(() -> !shows(chats, "Club"));
        String members = StandInSession.post(ann, "yxrommb/mebli", "{\"rid\":" + rids[0] + "}");
        assertFalse(members, members.contains("\"unk\":\"Ben\""));
    }

    private static Account ann;
    private static long[] rids;

    /** Ben's chats tab once Ann's groups with him, made in this order, each had a message from her. */
    private static Activity withGroupsTalking(String annMid, String benMid, String... groups) throws Exception {
        ann = StandInSession.register(annMid, "Ann");
        Account ben = StandInSession.register(benMid, "Ben");
        StandInSession.befriend(ann, ben);
        rids = new long[groups.length];
        for (int i = 0; i < groups.length; i++) {
            rids[i] = StandInSession.createGroup(ann, groups[i], ben);
        }
        StandInSession.startApp(ben);
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        tabs.findViewById(R.id.main_tab_chat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity chats = tabs.getLocalActivityManager().getCurrentActivity();
        try (Socket annDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            StandInSession.device(annDevice, ann);
            for (int i = 0; i < groups.length; i++) {
                StandInSession.sendGroupMessage(annDevice, rids[i], groups[i] + "-1", 0, "{\"\":\"hi\"}");
                String group = groups[i];
                waitFor(() -> shows(chats, group));
                Thread.sleep(5);
            }
        }
        return chats;
    }

    /** Long-presses the chats tab's row of the title, opening its menu. */
    static void longPress(ListView rows, String title) {
        int position = shadowOf(rows).findIndexOfItemContainingText(title);
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
