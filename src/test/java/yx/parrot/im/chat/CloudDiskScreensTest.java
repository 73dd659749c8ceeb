package yx.parrot.im.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;

import com.sdk.api.message.model.info.MessageConstants.MessageStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import standin.server.Screens;
import standin.server.StandInSession;
import yx.parrot.im.R;
import yx.parrot.im.setting.myself.MySettingActivity;

/** The cloud disk: the chat with yourself that the me tab opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CloudDiskScreensTest extends Screens {

    @Test
    public void theCloudDiskItemOpensTheChatWithYourselfAndKeepsATextSentThere() throws Exception {
        StandInSession.startApp(StandInSession.register("13900000801", "Ivy"));
        MySettingActivity me = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        ((ViewGroup) view(me, R.id.setting_container)).getChildAt(1).findViewById(R.id.rlContent).performClick();
        PersonalChatActivity disk = open(me, PersonalChatActivity.class);
        waitFor(() -> shows(disk, disk.getString(R.string.cloud_disk)));
        typeAndSend(disk, "passport scan");
        waitFor(() -> shows(disk, "passport scan"));

        assertFalse(disk.isFinishing());
        // the note comes back from the server: its one row leaves "sending"
        ChatMessageAdapter2 rows = disk.getMessageListAdapter();
        waitFor(() -> rows.getItem(rows.getCount() - 1).getMessage().getSendResult() != MessageStatus.SENDING);
        ArrayList<View> shown = new ArrayList<>();
        view(disk, R.id.lv_chatting_history).findViewsWithText(shown, "passport scan", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
    }
}
