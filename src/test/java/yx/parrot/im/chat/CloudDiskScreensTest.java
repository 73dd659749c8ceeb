package yx.parrot.im.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sdk.api.message.model.info.MessageConstants.MessageStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.Screens;
import standin.server.StandInSession;
import yx.parrot.im.R;
import yx.parrot.im.setting.myself.MySettingActivity;

/** The cloud disk: the chat with yourself that the me tab opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CloudDiskScreensTest extends Screens {

    @Test
    public void theCloudDiskRowOpensTheChatWithYourselfWhereANoteShowsOnce() throws Exception {
        StandInSession.startApp(StandInSession.register("13900000801", "Ivy"));
        MySettingActivity me = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        tapRowOf(me, me.getString(R.string.cloud_disk));
        PersonalChatActivity disk = open(me, PersonalChatActivity.class);
        waitFor(() -> shows(disk, disk.getString(R.string.cloud_disk)));
        typeAndSend(disk, "passport scan");
        waitFor(() -> shows(disk, "passport scan"));
        assertFalse(disk.isFinishing());

        // the note comes back from the server: its one row leaves "sending"
        ChatMessageAdapter2 rows = disk.getMessageListAdapter();
        waitFor(() -> rows.getItem(rows.getCount() - 1).getMessage().getSendResult() != MessageStatus.SENDING);
        assertEquals(1, showing(disk.getWindow().getDecorView(), "passport scan"));
    }

    /** How many text views under the view show the text (list rows laid out first). */
    private static int showing(View view, String text) {
        if (view instanceof ListView) {
            shadowOf((ListView) view).populateItems();
        }
        int count = view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString().trim()) ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            count += showing(((ViewGroup) view).getChildAt(i), text);
        }
        return count;
    }
}
