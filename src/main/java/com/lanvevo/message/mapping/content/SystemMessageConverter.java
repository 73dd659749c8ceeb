/*
 * Routes a synced system message to the event builder for its kind, chosen by the message's sub
 * type. Sub types whose event carries no data get either a freshly created event or a shared
 * singleton directly. The rest delegate to a converter or mapper class in this package, and each
 * one receives the whole message. Sub types without a case fall to the default branch and yield
 * the shared UnknownEvent instance.
 */
package com.lanvevo.message.mapping.content;

import com.d.a.l.b.c.a.d.ChatEvent;
import com.d.a.l.b.c.a.d.DeleteGroupAvatarEvent;
import com.d.a.l.b.c.a.d.DeleteGroupNameEvent;
import com.d.a.l.b.c.a.d.DialogistAccountClosedEvent;
import com.d.a.l.b.c.a.d.DisableAudioChatEvent;
import com.d.a.l.b.c.a.d.EditGroupAvatarEvent;
import com.d.a.l.b.c.a.d.EnableAudioChatEvent;
import com.d.a.l.b.c.a.d.MuteGroupEvent;
import com.d.a.l.b.c.a.d.SelfDestructDisabledEvent;
import com.d.a.l.b.c.a.d.UnknownEvent;
import com.d.a.l.b.c.a.d.UnmuteGroupEvent;
import com.d.a.l.b.c.a.type.SystemMessageType;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto;

/**
 * Converts {@link ChatMessageProto} to specific system message event type
 *
 */
public final class SystemMessageConverter {

    /**
     * The sub type is converted to SystemMessageType first, so adding a kind means adding a
     * constant there and a case here. A missing case becomes UnknownEvent silently rather than
     * raising an error. Switching on a null enum throws NullPointerException, so this relies on
     * from returning a value.
     */
    public static ChatEvent convertSystemMessage(ChatMessageProto message) {
        SystemMessageType systemMessageType = SystemMessageType.from(message.getSubType());
        switch (systemMessageType) {
            case GENERAL:
                return ContentUrlMapper.toContentUrl(message);
            case INVITE_JOIN_GROUP:
                return MentionMapper.toMentions(message);
            case JOIN_GROUP:
                return ReadStatusMapper.toReadStatus(message);
            case QUIT_GROUP:
                return ReceiverNamesMapper.toReceiverNames(message);
            case GROUP_NAME_CHANGED:
                return PositionMapper.toPosition(message);
            case MEMBER_KICKED_OUT_OF_GROUP:
                return NameMapper.toNames(message);
            case CONTACT_REGISTERED:
                return LocationMapper.toLocation(message);
            case SCREENSHOT_TAKEN:
                // The screenshot converter ignores message content, so this case depends only on
                // the sub type.
                return ScreenshotConverter.convertScreenshot(message);
            case DIALOGIST_ACCOUNT_CLOSED:
                return new DialogistAccountClosedEvent();
            case SELF_DESTRUCT_MODE_ENABLED:
                return SelfDestructEnabledConverter.convertSelfDestructEnabled(message);
            case SELF_DESTRUCT_MODE_DISABLED:
                // This case, like the default branch, returns an object from getInstance rather
                // than a new one, so the same object may come back for different messages.
                return SelfDestructDisabledEvent.getInstance();
            case USER_DECLINED_JOIN_GROUP:
                // Names come from UserManager first, with each member entry's own name as the
                // fallback.
                return DeclinedJoinConverter.convertDeclinedJoinMessage(message);
            case REVOKE_MESSAGE:
                // The name source is decided by the message's own chat type and chat id, not by
                // this sub type.
                return ChatTargetConverter.convertMessageChatTarget(message);
            case USER_EDIT_GROUP_AVATAR:
                return new EditGroupAvatarEvent();
            case USER_DELETE_GROUP_AVATAR:
                return new DeleteGroupAvatarEvent();
            case USER_DELETE_GROUP_NAME:
                return new DeleteGroupNameEvent();
            case ADD_GROUP_ADMIN:
                return GroupMemberMapper.toGroupMembers(message);
            case CANCEL_GROUP_ADMIN:
                return ChatMemberMapper.toChatMembers(message);
            case MUTE_GROUP:
                return new MuteGroupEvent();
            case UNMUTE_GROUP:
                return new UnmuteGroupEvent();
            case MUTE_USER_IN_GROUP:
                // Mute and unmute both resolve every member name through the member cache for this
                // message's chat.
                return MuteUserConverter.listMutedUsersFromMessage(message);
            case UNMUTE_USER_IN_GROUP:
                return UnmuteUserConverter.listUnmutedUsersFromMessage(message);
            case ENABLE_GROUP_MEMBER_AUDIO_CHAT:
                return new EnableAudioChatEvent();
            case DISABLE_GROUP_MEMBER_AUDIO_CHAT:
                return new DisableAudioChatEvent();
            case GROUP_MEMBER_COUNT_CEILING_INCREASED:
                return GroupCountMapper.toGroupCount(message);
            case SIMPLE_TEXT_SYSTEM_MESSAGE:
                return SimpleTextConverter.convertSimpleText(message);
            default:
                return UnknownEvent.getInstance();
        }
    }

}
