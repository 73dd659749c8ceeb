/*
 * Maps a synced system message to a group event by converting its raw message type and switching
 * on it. Types that carry data go to a small mapper in this package, which reads members, sender,
 * content or another field. Types without data get a new event object, and the disabled
 * self-destruct notice comes from NoticeFactory. Unlisted types return the UnknownGroupEvent
 * instance instead of throwing.
 */
package com.lanvevo.app.data.mapper.message.system.notice;

import com.d.a.c.e.b.c.a.group.DialogistAccountClosed;
import com.d.a.c.e.b.c.a.group.DisableGroupMemberAudioChat;
import com.d.a.c.e.b.c.a.group.EnableGroupMemberAudioChat;
import com.d.a.c.e.b.c.a.group.GroupEvent;
import com.d.a.c.e.b.c.a.group.MuteGroup;
import com.d.a.c.e.b.c.a.group.UnknownGroupEvent;
import com.d.a.c.e.b.c.a.group.UnmuteGroup;
import com.d.a.c.e.b.c.a.group.UserDeleteGroupAvatar;
import com.d.a.c.e.b.c.a.group.UserDeleteGroupName;
import com.d.a.c.e.b.c.a.group.UserEditGroupAvatar;
import com.d.a.l.b.c.a.type.SystemMessageType;
import com.lanvevo.client.data.model.message.system.group.notice.NoticeFactory;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto;

public final class GroupNoticeDispatcher {

    public static GroupEvent mapGroupNotice(ChatMessageProto message) {
        SystemMessageType type = SystemMessageType.from(message.getMessageType());
        GroupEvent event;
        switch (type) {
            // The invite notice leaves the sender out of the invited ids and carries mentions when
            // there are any.
            case INVITE_JOIN_GROUP:
                event = GroupMessageMapper.mapGroupMessage(message);
                break;
            case JOIN_GROUP:
                event = JoinGroupMapper.mapJoinGroup(message);
                break;
            // Quit and kick both keep each member's name next to its id as a Pair.
            case QUIT_GROUP:
                event = QuitGroupMapper.mapQuitGroup(message);
                break;
            case GROUP_NAME_CHANGED:
                event = GroupNameMapper.mapGroupName(message);
                break;
            case MEMBER_KICKED_OUT_OF_GROUP:
                event = MemberPairsMapper.mapMemberPairs(message);
                break;
            // Screenshot notices carry no data; their mapper does not read the message.
            case SCREENSHOT_TAKEN:
                event = ScreenshotNoticeMapper.mapScreenshot(message);
                break;
            // Contact registration reads the sender reference, not the member list.
            case CONTACT_REGISTERED:
                event = MemberRefMapper.mapMemberRef(message);
                break;
            // Enabling carries the self-destruct time, while disabling below needs no message
            // data.
            case SELF_DESTRUCT_MODE_ENABLED:
                event = SelfDestructMapper.mapSelfDestruct(message);
                break;
            case SELF_DESTRUCT_MODE_DISABLED:
                event = NoticeFactory.selfDestructModeDisabled();
                break;
            case DIALOGIST_ACCOUNT_CLOSED:
                event = new DialogistAccountClosed();
                break;
            case USER_DECLINED_JOIN_GROUP:
                event = DeclineJoinMapper.mapDeclineJoin(message);
                break;
            case USER_EDIT_GROUP_AVATAR:
                event = new UserEditGroupAvatar();
                break;
            case USER_DELETE_GROUP_AVATAR:
                event = new UserDeleteGroupAvatar();
                break;
            // A revoke records only the sender's user id.
            case REVOKE_MESSAGE:
                event = RevokeMessageMapper.mapRevoke(message);
                break;
            case USER_DELETE_GROUP_NAME:
                event = new UserDeleteGroupName();
                break;
            // Adding and cancelling admins both take member ids, through separate mappers of the
            // same shape.
            case ADD_GROUP_ADMIN:
                event = UserIdsMapper.mapUserIds(message);
                break;
            case CANCEL_GROUP_ADMIN:
                event = MemberIdsMapper.mapMemberIds(message);
                break;
            case MUTE_GROUP:
                event = new MuteGroup();
                break;
            case UNMUTE_GROUP:
                event = new UnmuteGroup();
                break;
            // Muting and unmuting users both list member ids in member order.
            case MUTE_USER_IN_GROUP:
                event = MuteUserMapper.mapMuteUsers(message);
                break;
            case ENABLE_GROUP_MEMBER_AUDIO_CHAT:
                event = new EnableGroupMemberAudioChat();
                break;
            case DISABLE_GROUP_MEMBER_AUDIO_CHAT:
                event = new DisableGroupMemberAudioChat();
                break;
            // Reads the ceiling only for group chats; other chat types give -1.
            case GROUP_MEMBER_COUNT_CEILING_INCREASED:
                event = GroupChatMapper.mapMemberCount(message);
                break;
            // Simple text passes the raw content through unchanged.
            case SIMPLE_TEXT_SYSTEM_MESSAGE:
                event = SimpleTextMapper.mapSimpleText(message);
                break;
            case UNMUTE_USER_IN_GROUP:
                event = UnmuteUserMapper.mapUnmuteUsers(message);
                break;
            // Covers SystemMessageType values that this switch does not list, including types for
            // non-group notices.
            default:
                event = UnknownGroupEvent.getInstance();
                break;
        }
        return event;
    }
}
