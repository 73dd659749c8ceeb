/*
 * Turns a system message into display text by switching on the event type the message carries and
 * handing off to the builder class for that event. There is one overload per chat or message type.
 * The two group types handle membership, naming, avatar, admin, mute and audio events, while the
 * private and secured types handle a smaller set. Any event without a case falls back to the
 * message's plain content through ScreenUtils.getMessageText. Every overload first casts the event
 * to ChatEvent and switches on getEventType, so the event must be a non-null ChatEvent with a
 * non-null type or the call throws.
 */
package yx.parrot.im.message.system;

import com.sdk.model.messaging.entity.body.MessageBody;
import com.kit.core.model.message.info.MessageInfo;
import com.d.a.l.b.c.a.d.ChatEvent;
import com.google.common.base.Optional;
import com.lanvevo.chat.room.ConfigurableChat;
import com.lanvevo.chat.room.PrivateChat;
import com.lanvevo.chat.session.SecuredPrivateChat;
import com.lanvevo.chat.room.TypedChat;
import com.lanvevo.chat.session.GroupChat;

import parrot.im.utils.ScreenUtils;

public final class SystemMessageText {
    /**
     * Group message entry point; it recognises the widest set of events, matching the
     * ConfigurableChat overload case for case.
     */
    public static String getSystemMessageText(GroupChat message)
    {

        switch (((ChatEvent)message.getEvent()).getEventType())
        {
            // Default is listed first, but as in any Java switch it runs only when no case
            // matches. For example, CONTACT_REGISTERED in a group message lands here and shows the
            // raw content.
            default:
                return ScreenUtils.getMessageText(message.getContent());
            case INVITE_JOIN_GROUP:
                return InviteUsersMessages.getInviteUsersText(message);
            case JOIN_GROUP:
                return JoinGroupMessages.getJoinGroupText(message);
            case QUIT_GROUP:
                return QuitGroupMessages.getQuitGroupText(message);
            case GROUP_NAME_CHANGED:
                return GroupNameChangedMessages.getGroupNameChangedText(message);
            case MEMBER_KICKED_OUT_OF_GROUP:
                return KickedOutMessages.getKickedOutText(message);
            case SELF_DESTRUCT_MODE_ENABLED:
                return SelfDestructOnMessage.describeSelfDestructOn(message);
            case SELF_DESTRUCT_MODE_DISABLED:
                return SelfDestructOffMessage.describeSelfDestructOff(message);
            case SCREENSHOT_TAKEN:
                return ScreenshotMessages.getScreenshotTokenText(message);
            case USER_DECLINED_JOIN_GROUP:
                return UserDeclinedJoinMessage.describeDeclinedJoin(message);
            case REVOKE_MESSAGE:
                return RevokeMessages.getRevokeText(message);
            // Editing and deleting the avatar produce the same text, because both go to
            // describeAvatarChange and it does not look at the event type.
            case USER_EDIT_GROUP_AVATAR:
                return GroupAvatarMessage.describeAvatarChange(message);
            case USER_DELETE_GROUP_AVATAR:
                return GroupAvatarMessage.describeAvatarChange(message);
            // Deleting the group name uses the notice text, not the rename text used for
            // GROUP_NAME_CHANGED.
            case USER_DELETE_GROUP_NAME:
                return GroupNameChangedMessages.getGroupNameChangedNoticeText(message);
            case ADD_GROUP_ADMIN:
                return SetAdminMessages.getSetAdminText(message);
            case CANCEL_GROUP_ADMIN:
                return CancelGroupAdminMessages.getCancelGroupAdminText(message);
            case MUTE_USER_IN_GROUP:
                return MutedByAdminMessage.describeMuted(message);
            case UNMUTE_USER_IN_GROUP:
                return UnmutedByAdminMessage.describeUnmuted(message);
            case MUTE_GROUP:
                return OpenGroupMuteMessages.getOpenGroupMuteText(message);
            case UNMUTE_GROUP:
                return CloseGroupMuteMessages.getCloseGroupMuteText(message);
            case ENABLE_GROUP_MEMBER_AUDIO_CHAT:
                return GroupMuteMessages.getOpenAudioChatText(message);
            case DISABLE_GROUP_MEMBER_AUDIO_CHAT:
                return GroupMuteMessages.getCloseAudioChatText(message);
            case GROUP_MEMBER_COUNT_CEILING_INCREASED:
                return GroupMemberGrowMessages.getGroupMemberGrowText(message);
            // SIMPLE_TEXT_SYSTEM_MESSAGE is rendered by AddContactMessages in every overload of
            // this class.
            case SIMPLE_TEXT_SYSTEM_MESSAGE:
                return AddContactMessages.getAddContactText(message);
        }

    }

    /**
     * MessageInfo variant: it recognises only self-destruct, screenshot, contact-registered,
     * account-closed, revoke, simple-text and bot events, and group events fall to the default
     * content text.
     */
    public static String getSystemMessageText(MessageInfo messageInfo)
    {

        switch (((ChatEvent)messageInfo.getEvent()).getEventType())
        {
            default:
                return ScreenUtils.getMessageText(messageInfo.getContent());
            case SELF_DESTRUCT_MODE_ENABLED:
                return SelfDestructOnMessage.describeSelfDestructOn(messageInfo);
            case SELF_DESTRUCT_MODE_DISABLED:
                return SelfDestructOffMessage.describeSelfDestructOff(messageInfo);
            case SCREENSHOT_TAKEN:
                return ScreenshotMessages.getScreenshotTokenText(messageInfo);
            case CONTACT_REGISTERED:
                return ContactRegisteredMessages.getContactRegisteredText(messageInfo);
            // The account-closed and bot-added texts take no argument, so they are the same for
            // every message.
            case DIALOGIST_ACCOUNT_CLOSED:
                return AccountClosedMessages.getAccountClosedText();
            case REVOKE_MESSAGE:
                return RevokeMessages.getRevokeText(messageInfo);
            case SIMPLE_TEXT_SYSTEM_MESSAGE:
                return AddContactMessages.getAddContactText(messageInfo);
            case BOT_ADDED_AS_CONTACT:
                return ContactRegisteredMessages.getAddToContactsFriendText();
        }

    }

    /**
     * The event is reached through getMessageContent().get(), so the Optional content must be
     * present or the switch throws before any branch runs.
     */
    public static String getSystemMessageText(PrivateChat chat)
    {

        switch (((ChatEvent)chat.getMessageContent().get().getEvent()).getEventType())
        {
            default:
            {
                Optional<MessageBody.MessageContent> content = chat.getMessageContent();
                return ScreenUtils.getMessageText(content.isPresent() ? content.get().getData() : null);
            }
            case SELF_DESTRUCT_MODE_ENABLED:
                return SelfDestructOnMessage.describeSelfDestructOn(chat);
            case SELF_DESTRUCT_MODE_DISABLED:
                return SelfDestructOffMessage.describeSelfDestructOff(chat);
            case SCREENSHOT_TAKEN:
                return ScreenshotMessages.getScreenshotTokenText(chat);
            case CONTACT_REGISTERED:
                return ContactRegisteredMessages.getContactRegisteredText(chat);
            case DIALOGIST_ACCOUNT_CLOSED:
                return AccountClosedMessages.getAccountClosedText();
            case REVOKE_MESSAGE:
                return RevokeMessages.getRevokeText(chat);
            case SIMPLE_TEXT_SYSTEM_MESSAGE:
                // The explicit cast selects the TypedChat overload of getAddContactText.
                return AddContactMessages.getAddContactText((TypedChat)chat);
            case BOT_ADDED_AS_CONTACT:
                return ContactRegisteredMessages.getAddToContactsFriendText();
        }

    }

    /**
     * Same case set as the PrivateChat variant minus CONTACT_REGISTERED and BOT_ADDED_AS_CONTACT,
     * which here get the default content text. The content must again be present for the switch.
     */
    public static String getSystemMessageText(SecuredPrivateChat chat)
    {

        switch (((ChatEvent)chat.getMessageContent().get().getEvent()).getEventType())
        {
            default:
            {
                Optional<MessageBody.MessageContent> content = chat.getMessageContent();
                return ScreenUtils.getMessageText(content.isPresent() ? content.get().getData() : null);
            }
            case SELF_DESTRUCT_MODE_ENABLED:
                return SelfDestructOnMessage.describeSelfDestructOn(chat);
            case SELF_DESTRUCT_MODE_DISABLED:
                return SelfDestructOffMessage.describeSelfDestructOff(chat);
            case SCREENSHOT_TAKEN:
                return ScreenshotMessages.getScreenshotTokenText(chat);
            case DIALOGIST_ACCOUNT_CLOSED:
                return AccountClosedMessages.getAccountClosedText();
            case REVOKE_MESSAGE:
                return RevokeMessages.getRevokeText(chat);
            case SIMPLE_TEXT_SYSTEM_MESSAGE:
                return AddContactMessages.getAddContactText(chat);
        }

    }

    /**
     * Core session variant that reads event and content from the message itself; it has the same
     * case set as the secured chat overload above.
     */
    public static String getSystemMessageText(com.lanvevo.core.chat.session.SecuredPrivateChat message)
    {

        switch (((ChatEvent)message.getEvent()).getEventType())
        {
            default:
                return ScreenUtils.getMessageText(message.getContent());
            case SELF_DESTRUCT_MODE_ENABLED:
                return SelfDestructOnMessage.describeSelfDestructOn(message);
            case SELF_DESTRUCT_MODE_DISABLED:
                return SelfDestructOffMessage.describeSelfDestructOff(message);
            case SCREENSHOT_TAKEN:
                return ScreenshotMessages.getScreenshotTokenText(message);
            case DIALOGIST_ACCOUNT_CLOSED:
                return AccountClosedMessages.getAccountClosedText();
            case REVOKE_MESSAGE:
                return RevokeMessages.getRevokeText(message);
            case SIMPLE_TEXT_SYSTEM_MESSAGE:
                return AddContactMessages.getAddContactText(message);
        }

    }

    /**
     * Mirrors the GroupChat overload case for case, passing the ConfigurableChat to each builder's
     * matching overload.
     */
    public static String getSystemMessageText(ConfigurableChat chat)
    {

        switch (((ChatEvent)chat.getEvent()).getEventType())
        {
            default:
                return ScreenUtils.getMessageText(chat.getContent());
            case INVITE_JOIN_GROUP:
                return InviteUsersMessages.getInviteUsersText(chat);
            case JOIN_GROUP:
                return JoinGroupMessages.getJoinGroupText(chat);
            case QUIT_GROUP:
                return QuitGroupMessages.getQuitGroupText(chat);
            case GROUP_NAME_CHANGED:
                return GroupNameChangedMessages.getGroupNameChangedText(chat);
            case MEMBER_KICKED_OUT_OF_GROUP:
                return KickedOutMessages.getKickedOutText(chat);
            case SELF_DESTRUCT_MODE_ENABLED:
                return SelfDestructOnMessage.describeSelfDestructOn(chat);
            case SELF_DESTRUCT_MODE_DISABLED:
                return SelfDestructOffMessage.describeSelfDestructOff(chat);
            case SCREENSHOT_TAKEN:
                return ScreenshotMessages.getScreenshotTokenText(chat);
            case USER_DECLINED_JOIN_GROUP:
                return UserDeclinedJoinMessage.describeDeclinedJoin(chat);
            case REVOKE_MESSAGE:
                return RevokeMessages.getRevokeText(chat);
            case USER_EDIT_GROUP_AVATAR:
                return GroupAvatarMessage.describeAvatarChange(chat);
            case USER_DELETE_GROUP_AVATAR:
                return GroupAvatarMessage.describeAvatarChange(chat);
            case USER_DELETE_GROUP_NAME:
                return GroupNameChangedMessages.getGroupNameChangedNoticeText(chat);
            case ADD_GROUP_ADMIN:
                return SetAdminMessages.getSetAdminText(chat);
            case CANCEL_GROUP_ADMIN:
                return CancelGroupAdminMessages.getCancelGroupAdminText(chat);
            case MUTE_USER_IN_GROUP:
                return MutedByAdminMessage.describeMuted(chat);
            case UNMUTE_USER_IN_GROUP:
                return UnmutedByAdminMessage.describeUnmuted(chat);
            case MUTE_GROUP:
                return OpenGroupMuteMessages.getOpenGroupMuteText(chat);
            case UNMUTE_GROUP:
                return CloseGroupMuteMessages.getCloseGroupMuteText(chat);
            case ENABLE_GROUP_MEMBER_AUDIO_CHAT:
                return GroupMuteMessages.getOpenAudioChatText(chat);
            case DISABLE_GROUP_MEMBER_AUDIO_CHAT:
                return GroupMuteMessages.getCloseAudioChatText(chat);
            case GROUP_MEMBER_COUNT_CEILING_INCREASED:
                return GroupMemberGrowMessages.getGroupMemberGrowText(chat);
            case SIMPLE_TEXT_SYSTEM_MESSAGE:
                return AddContactMessages.getAddContactText(chat);
        }

    }
}
