package yx.parrot.im.message.system;

import static org.junit.Assert.assertEquals;

import com.d.a.l.b.c.a.d.GroupMemberCountCeilingEvent;
import com.lanvevo.android.cache.ContextUtils;
import com.lanvevo.chat.session.GroupChat;
import com.lanvevo.facade.account.AccountManager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import yx.parrot.im.R;

/**
 * Group notices: a switch the current user made names "you", anyone else's names the admin; the
 * member ceiling notice shows the new ceiling.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ContextUtils.class)
public class GroupNoticeTextTest {

    @Test
    public void ownSwitchNamesYouOthersNameTheAdmin() {
        GroupChat mine = notice(AccountManager2.getInstance().getUserId());
        GroupChat theirs = notice(AccountManager2.getInstance().getUserId() + 1);

        assertEquals(text(R.string.open_group_member_audio_chat, text(R.string.you)), GroupMuteMessages.getOpenAudioChatText(mine));
        assertEquals(text(R.string.close_group_member_audio_chat, text(R.string.admin)), GroupMuteMessages.getCloseAudioChatText(theirs));
        assertEquals(text(R.string.open_group_mute, text(R.string.admin)), OpenGroupMuteMessages.getOpenGroupMuteText(theirs));
    }

    @Test
    public void ceilingNoticeShowsTheNewCeiling() {
        GroupChat chat = notice(5L);
        chat.setContent(new GroupMemberCountCeilingEvent(2000));

        assertEquals(text(R.string.group_member_grow_to, 2000), GroupMemberGrowMessages.getGroupMemberGrowText(chat));
    }

    private static String text(int id, Object... args) {
        return ContextUtils.getSharedContext().getString(id, args);
    }

    private static GroupChat notice(long senderId) {
        GroupChat chat = new GroupChat();
        chat.setSenderId(senderId);
        return chat;
    }
}
