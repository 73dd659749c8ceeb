/*
 * Turns a group system event into the JSON params object that is sent for it. The public encode
 * reads the event's type, casts the event to the class that matches that type, and hands it to a
 * private overload. Each overload forwards to one static codec method, which builds the whole
 * object. The class holds no state, so calls don't affect each other. A type with no case still
 * gets an object back, from newParams(), with no fields added here.
 */
package com.lanvevo.f.d.g.c.a.a.users;

import com.base.im.protocol.codec.message.system.json.revoke.RevokeMessageCodec;
import com.d.a.c.e.b.c.a.group.AddGroupAdmin;
import com.d.a.c.e.b.c.a.group.CancelGroupAdmin;
import com.d.a.c.e.b.c.a.group.ContactRegistered;
import com.d.a.c.e.b.c.a.group.DialogistAccountClosed;
import com.d.a.c.e.b.c.a.group.DisableGroupMemberAudioChat;
import com.d.a.c.e.b.c.a.group.EnableGroupMemberAudioChat;
import com.d.a.c.e.b.c.a.group.GroupEvent;
import com.d.a.c.e.b.c.a.group.GroupMemberCountCeilingIncreased;
import com.d.a.c.e.b.c.a.group.GroupNameChanged;
import com.d.a.c.e.b.c.a.group.JoinGroup;
import com.d.a.c.e.b.c.a.group.MemberKickedOutOfGroup;
import com.d.a.c.e.b.c.a.group.MuteGroup;
import com.d.a.c.e.b.c.a.group.MuteUserInGroup;
import com.d.a.c.e.b.c.a.group.QuitGroup;
import com.d.a.c.e.b.c.a.group.RevokeMessage;
import com.d.a.c.e.b.c.a.group.SimpleTextSystemMessage;
import com.d.a.c.e.b.c.a.group.UnmuteGroup;
import com.d.a.c.e.b.c.a.group.UnmuteUserInGroup;
import com.d.a.c.e.b.c.a.group.UserDeclinedJoinGroup;
import com.d.a.c.e.b.c.a.group.UserDeleteGroupAvatar;
import com.d.a.c.e.b.c.a.group.UserDeleteGroupName;
import com.d.a.c.e.b.c.a.group.UserEditGroupAvatar;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.client.data.model.message.system.group.GroupNoticeData;
import com.lanvevo.client.data.model.message.system.group.notice.EmptyNotice;
import com.lanvevo.client.data.model.message.system.group.notice.NoticeFactory;
import com.lanvevo.client.data.model.message.system.group.notice.SelfDestructNotice;

/**
 * Only static members are declared here; the ParamsWriter parent supplies newParams(), which the
 * default branch uses.
 */
public final class GroupMessageEncoder extends ParamsWriter {

    // Dispatches on the event type to the codec of the concrete event class
    public static JsonObject encode(GroupEvent event) {
        // The overload is fixed at compile time by each cast's static type, so the cast alone
        // picks the codec. If an event's runtime class doesn't match the cast for its type, the
        // cast throws ClassCastException before any codec runs. Every cast target is more specific
        // than GroupEvent, which keeps these calls from resolving back to this method.
        switch (event.getType()) {
            case SIMPLE_TEXT_SYSTEM_MESSAGE:
                return encode((SimpleTextSystemMessage)event);
            case MEMBER_KICKED_OUT_OF_GROUP:
                return encode((MemberKickedOutOfGroup)event);
            case MUTE_USER_IN_GROUP:
                return encode((MuteUserInGroup)event);
            case UNMUTE_USER_IN_GROUP:
                return encode((UnmuteUserInGroup)event);
            case MUTE_GROUP:
                return encode((MuteGroup)event);
            case UNMUTE_GROUP:
                return encode((UnmuteGroup)event);
            case JOIN_GROUP:
                return encode((JoinGroup)event);
            case QUIT_GROUP:
                return encode((QuitGroup)event);
            case GROUP_NAME_CHANGED:
                return encode((GroupNameChanged)event);
            case INVITE_JOIN_GROUP:
                // The invite, screenshot and both self-destruct cases cast to notice classes from
                // the client data model package, not to group event classes. Adding a case means
                // checking which package the concrete class comes from.
                return encode((GroupNoticeData)event);
            case SCREENSHOT_TAKEN:
                return encode((EmptyNotice)event);
            case CONTACT_REGISTERED:
                return encode((ContactRegistered)event);
            case SELF_DESTRUCT_MODE_ENABLED:
                return encode((SelfDestructNotice)event);
            case SELF_DESTRUCT_MODE_DISABLED:
                return encode((NoticeFactory)event);
            case DIALOGIST_ACCOUNT_CLOSED:
                return encode((DialogistAccountClosed)event);
            case USER_DECLINED_JOIN_GROUP:
                return encode((UserDeclinedJoinGroup)event);
            case REVOKE_MESSAGE:
                return encode((RevokeMessage)event);
            case USER_DELETE_GROUP_AVATAR:
                return encode((UserDeleteGroupAvatar)event);
            case USER_EDIT_GROUP_AVATAR:
                return encode((UserEditGroupAvatar)event);
            case USER_DELETE_GROUP_NAME:
                return encode((UserDeleteGroupName)event);
            case ADD_GROUP_ADMIN:
                return encode((AddGroupAdmin)event);
            case CANCEL_GROUP_ADMIN:
                return encode((CancelGroupAdmin)event);
            case ENABLE_GROUP_MEMBER_AUDIO_CHAT:
                return encode((EnableGroupMemberAudioChat)event);
            case DISABLE_GROUP_MEMBER_AUDIO_CHAT:
                return encode((DisableGroupMemberAudioChat)event);
            case GROUP_MEMBER_COUNT_CEILING_INCREASED:
                return encode((GroupMemberCountCeilingIncreased)event);
            // An unlisted type doesn't throw. It returns newParams() with nothing added by this
            // method, so no type-specific fields are written.
            default:
                return newParams();
        }
    }

    private static JsonObject encode(GroupMemberCountCeilingIncreased e) {
        // Every overload below is a one-line forward, so the target codec alone decides the JSON
        // layout, including how it writes "tp".
        return GroupCountCodec.buildGroupCount(e);
    }

    private static JsonObject encode(AddGroupAdmin e) {
        return GroupMemberAddCodec.buildGroupMemberAdd(e);
    }

    private static JsonObject encode(EnableGroupMemberAudioChat e) {
        return GroupLeaveCodec.buildGroupLeave(e);
    }

    private static JsonObject encode(DisableGroupMemberAudioChat e) {
        return GroupStatusCodec.buildGroupStatus(e);
    }

    private static JsonObject encode(MuteGroup e) {
        // MuteGroup and UnmuteGroup carry no payload, so their codecs write only the event's type
        // value.
        return MuteGroupCodec.encode(e);
    }

    private static JsonObject encode(UnmuteGroup e) {
        return UnmuteGroupCodec.encode(e);
    }

    private static JsonObject encode(CancelGroupAdmin e) {
        return GroupAdminRemoveCodec.buildGroupAdminRemove(e);
    }

    private static JsonObject encode(MuteUserInGroup e) {
        // The mute-user and unmute-user codecs write user_list entries that hold only user_id; no
        // remark is sent.
        return MuteUserCodec.encode(e);
    }

    private static JsonObject encode(UserDeleteGroupAvatar e) {
        return ActionJson.toJson(e);
    }

    private static JsonObject encode(UserEditGroupAvatar e) {
        return GroupSimpleCodec.buildGroupSimple(e);
    }

    private static JsonObject encode(UserDeleteGroupName e) {
        return ReplyJson.toJson(e);
    }

    private static JsonObject encode(RevokeMessage e) {
        // This is the only codec taken from outside this package. GroupMessageParser reads revokes
        // back with the same RevokeMessageCodec, so both directions share its layout.
        return RevokeMessageCodec.encode(e);
    }

    private static JsonObject encode(UserDeclinedJoinGroup e) {
        // Declined joins go through UserListJson, which GroupMessageParser also uses to read them
        // back.
        return UserListJson.toJson(e);
    }

    private static JsonObject encode(DialogistAccountClosed e) {
        return GroupEventCodec.buildGroupEvent(e);
    }

    private static JsonObject encode(GroupNoticeData e) {
        return GroupInviteCodec.buildGroupInvite(e);
    }

    private static JsonObject encode(JoinGroup e) {
        return GroupJoinCodec.buildGroupJoin(e);
    }

    private static JsonObject encode(QuitGroup e) {
        return QuitGroupCodec.encode(e);
    }

    private static JsonObject encode(GroupNameChanged e) {
        return GroupNameCodec.buildGroupName(e);
    }

    private static JsonObject encode(MemberKickedOutOfGroup e) {
        // MemberKickedCodec and QuitGroupCodec write the same user_list of user_id and user_rmk
        // objects. They differ only in the constant they put under "tp".
        return MemberKickedCodec.encode(e);
    }

    private static JsonObject encode(EmptyNotice e) {
        // The screenshot, self-destruct-disabled and simple-text codecs take "tp" from the
        // notice's own getType(), not from a fixed constant.
        return ScreenshotCodec.encode(e);
    }

    private static JsonObject encode(ContactRegistered e) {
        return ContactRegisteredCodec.buildContactRegistered(e);
    }

    private static JsonObject encode(SelfDestructNotice e) {
        return GroupFlagCodec.buildGroupFlag(e);
    }

    private static JsonObject encode(NoticeFactory e) {
        return SelfDestructDisabledCodec.encode(e);
    }

    private static JsonObject encode(SimpleTextSystemMessage e) {
        // Sends the text under "text" beside "tp"; SimpleTextCodec.parse reads the same key back.
        return SimpleTextCodec.encode(e);
    }

    private static JsonObject encode(UnmuteUserInGroup e) {
        return UnmuteUserCodec.encode(e);
    }
}
