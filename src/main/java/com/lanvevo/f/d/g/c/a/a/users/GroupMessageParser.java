/*
 * Reads a raw group system-message JSON string and turns it into the ChatEvent handed back to the
 * caller. parse first looks at the "tp" field to choose a type. It then passes the original string
 * to a per-type helper or codec, which parses it again and maps the result using ownerId, and for
 * revokes also chatType. Types that carry no payload get a new event object or a shared instance,
 * and the string is not read further. A JsonException from any step propagates to the caller.
 */
package com.lanvevo.f.d.g.c.a.a.users;

import com.d.a.l.b.c.a.d.BotAddedAsContactEvent;
import com.d.a.l.b.c.a.d.BotWelcomeMessageEvent;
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
import com.core.data.chat.type.ChatType;
import com.base.im.protocol.codec.message.system.json.revoke.RevokeMessageCodec;
import com.d.a.c.e.b.c.a.group.AddGroupAdmin;
import com.d.a.c.e.b.c.a.group.CancelGroupAdmin;
import com.d.a.c.e.b.c.a.group.ContactRegistered;
import com.d.a.c.e.b.c.a.group.GroupNameChanged;
import com.d.a.c.e.b.c.a.group.JoinGroup;
import com.d.a.c.e.b.c.a.group.MemberKickedOutOfGroup;
import com.d.a.c.e.b.c.a.group.MuteUserInGroup;
import com.d.a.c.e.b.c.a.group.QuitGroup;
import com.d.a.c.e.b.c.a.group.RevokeMessage;
import com.d.a.c.e.b.c.a.group.UnmuteUserInGroup;
import com.d.a.c.e.b.c.a.group.UserDeclinedJoinGroup;
import com.app.client.core.api.params.ParamsFactory;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import parrot.im.utils.StringUtils;
import com.lanvevo.client.data.model.message.system.group.GroupNoticeData;
import com.lanvevo.client.data.model.message.system.group.notice.EmptyNotice;
import com.lanvevo.client.data.model.message.system.group.notice.SelfDestructNotice;
import com.lanvevo.message.mapping.content.ChatMemberMapper;
import com.lanvevo.message.mapping.content.ChatTargetConverter;
import com.lanvevo.message.mapping.content.DeclinedJoinConverter;
import com.lanvevo.message.mapping.content.GroupMemberMapper;
import com.lanvevo.message.mapping.content.LocationMapper;
import com.lanvevo.message.mapping.content.MentionMapper;
import com.lanvevo.message.mapping.content.MuteUserConverter;
import com.lanvevo.message.mapping.content.NameMapper;
import com.lanvevo.message.mapping.content.PositionMapper;
import com.lanvevo.message.mapping.content.ReadStatusMapper;
import com.lanvevo.message.mapping.content.ReceiverNamesMapper;
import com.lanvevo.message.mapping.content.ScreenshotConverter;
import com.lanvevo.message.mapping.content.SelfDestructEnabledConverter;
import com.lanvevo.message.mapping.content.UnmuteUserConverter;

/**
 * Only static methods are declared; ParamsWriter supplies getIntByKey, which reads the type field.
 */
public final class GroupMessageParser extends ParamsWriter {

  /**
   * chatType is used only by the REVOKE_MESSAGE branch. ownerId is used only by the kick, mute,
   * unmute, join, quit, invite, admin and revoke branches; every other branch ignores both.
   */
  public static ChatEvent parse(String json, ChatType chatType, long ownerId) throws JsonException {
    // The message type is read from the "tp" field; empty input is treated as unknown
    final SystemMessageType type;
    if (!StringUtils.isEmpty((CharSequence) json)) {
      // This parse reads only "tp". The chosen branch parses the same string again, so a message
      // with a payload is parsed twice.
      JsonObject params = ParamsFactory.parseParams(json);
      int typeValue = getIntByKey("tp", params);
      type = SystemMessageType.from(typeValue);
    } else {
      type = SystemMessageType.UNKNOWN;
    }

    // Empty input arrives here as UNKNOWN, which has no case, so it returns
    // UnknownEvent.getInstance() without any further parsing.
    switch (type) {
      case SIMPLE_TEXT_SYSTEM_MESSAGE:
        // The codec's event is returned directly, with no mapper step, unlike the helper-based
        // branches.
        return SimpleTextCodec.parse(json);
      case MEMBER_KICKED_OUT_OF_GROUP:
        return memberKickedEvent(json, ownerId);
      case MUTE_USER_IN_GROUP:
        return muteUserInGroupEvent(json, ownerId);
      case UNMUTE_USER_IN_GROUP:
        return unmuteUserInGroupEvent(json, ownerId);
      case MUTE_GROUP:
        // These payload-free types get a new empty event: mute and unmute group, account closed,
        // both bot types, avatar and name edits, and both audio toggles. Self-destruct-disabled
        // and the default branch instead return a shared getInstance() object.
        return new MuteGroupEvent();
      case UNMUTE_GROUP:
        return new UnmuteGroupEvent();
      case GENERAL:
        // GENERAL is parsed as an ordinary text message through TextMessageCodec, not through a
        // group codec.
        return TextMessageCodec.parseTextMessage(json);
      case JOIN_GROUP:
        return joinGroupEvent(json, ownerId);
      case QUIT_GROUP:
        return quitGroupEvent(json, ownerId);
      case GROUP_NAME_CHANGED:
        return groupNameChangedEvent(json);
      case INVITE_JOIN_GROUP:
        return inviteJoinGroupEvent(json, ownerId);
      case CONTACT_REGISTERED:
        return contactRegisteredEvent(json);
      case SCREENSHOT_TAKEN:
        return screenshotEvent(json);
      case SELF_DESTRUCT_MODE_ENABLED:
        return selfDestructEnabledEvent(json);
      case SELF_DESTRUCT_MODE_DISABLED:
        return SelfDestructDisabledEvent.getInstance();
      case DIALOGIST_ACCOUNT_CLOSED:
        return new DialogistAccountClosedEvent();
      case USER_DECLINED_JOIN_GROUP:
        return declinedJoinEvent(json);
      case REVOKE_MESSAGE:
        // This is the only branch that passes chatType on.
        return revokeMessageEvent(json, chatType, ownerId);
      case BOT_ADDED_AS_CONTACT:
        return new BotAddedAsContactEvent();
      case BOT_WELCOME_MESSAGE:
        return new BotWelcomeMessageEvent();
      case USER_EDIT_GROUP_AVATAR:
        return new EditGroupAvatarEvent();
      case USER_DELETE_GROUP_AVATAR:
        return new DeleteGroupAvatarEvent();
      case USER_DELETE_GROUP_NAME:
        return new DeleteGroupNameEvent();
      case ADD_GROUP_ADMIN:
        return addGroupAdminEvent(json, ownerId);
      case CANCEL_GROUP_ADMIN:
        return cancelGroupAdminEvent(json, ownerId);
      case ENABLE_GROUP_MEMBER_AUDIO_CHAT:
        return new EnableAudioChatEvent();
      case DISABLE_GROUP_MEMBER_AUDIO_CHAT:
        return new DisableAudioChatEvent();
      case GROUP_MEMBER_COUNT_CEILING_INCREASED:
        // Like SIMPLE_TEXT_SYSTEM_MESSAGE, the ceiling-increase event comes straight from its
        // codec with no mapper.
        return GroupCountCodec.parseGroupCount(json);
      default:
        return UnknownEvent.getInstance();
    }
  }

  /**
   * Each helper below first parses the string into a group model with the matching codec, then
   * converts that model to a ChatEvent with a mapper or converter. Helpers that take ownerId pass
   * it to that conversion.
   */
  private static ChatEvent contactRegisteredEvent(String json) throws JsonException {
    ContactRegistered notice = ContactRegisteredCodec.parseContactRegistered(json);
    return LocationMapper.toLocation(notice);
  }

  private static ChatEvent groupNameChangedEvent(String json) throws JsonException {
    GroupNameChanged change = GroupNameCodec.parseGroupName(json);
    return PositionMapper.toPosition(change);
  }

  private static ChatEvent inviteJoinGroupEvent(String json, long myId) throws JsonException {
    // The parameter here is named myId, but parse passes ownerId, so it holds the same value as in
    // the other helpers.
    GroupNoticeData data = GroupInviteCodec.parseGroupInvite(json);
    return MentionMapper.toMentions(data, myId);
  }

  private static ChatEvent joinGroupEvent(String json, long ownerId) throws JsonException {
    JoinGroup joinGroup = GroupJoinCodec.parseGroupJoin(json);
    return ReadStatusMapper.toReadStatus(joinGroup, ownerId);
  }

  private static ChatEvent memberKickedEvent(String json, long ownerId) throws JsonException {
    MemberKickedOutOfGroup memberKicked = MemberKickedCodec.parse(json);
    return NameMapper.toNames(memberKicked, ownerId);
  }

  private static ChatEvent quitGroupEvent(String json, long ownerId) throws JsonException {
    QuitGroup quitGroup = QuitGroupCodec.parse(json);
    return ReceiverNamesMapper.toReceiverNames(quitGroup, ownerId);
  }

  private static ChatEvent revokeMessageEvent(String json, ChatType chatType, long ownerId) throws JsonException {
    // This is the same RevokeMessageCodec that GroupMessageEncoder uses to write revokes.
    RevokeMessage revokeMessage = RevokeMessageCodec.parse(json);
    return ChatTargetConverter.convertChatTarget(revokeMessage, chatType, ownerId);
  }

  /**
   * No JsonException is declared because ScreenshotCodec.parse never reads the string and always
   * returns a new EmptyNotice.
   */
  private static ChatEvent screenshotEvent(String json) {
    EmptyNotice emptyNotice = ScreenshotCodec.parse(json);
    return ScreenshotConverter.convertScreenshot(emptyNotice);
  }

  private static ChatEvent selfDestructEnabledEvent(String json) throws JsonException {
    SelfDestructNotice flag = GroupFlagCodec.parseGroupFlag(json);
    return SelfDestructEnabledConverter.convertSelfDestructEnabledEvent(flag);
  }

  private static ChatEvent declinedJoinEvent(String json) throws JsonException {
    // UserListJson is the class GroupMessageEncoder uses to write declined joins, so the two
    // directions share one layout.
    UserDeclinedJoinGroup declinedJoin = UserListJson.fromJson(json);
    return DeclinedJoinConverter.convertDeclinedJoinEvent(declinedJoin);
  }

  private static ChatEvent addGroupAdminEvent(String json, long ownerId) throws JsonException{
    AddGroupAdmin addGroupAdmin = GroupMemberAddCodec.parseGroupMemberAdd(json);
    return GroupMemberMapper.toGroupMembers(addGroupAdmin, ownerId);
  }

  private static ChatEvent  cancelGroupAdminEvent(String json, long ownerId) throws JsonException{
    CancelGroupAdmin cancelGroupAdmin = GroupAdminRemoveCodec.parseGroupAdminRemove(json);
    return ChatMemberMapper.toChatMembers(cancelGroupAdmin, ownerId);
  }

  private static ChatEvent muteUserInGroupEvent(String json, long ownerId) throws JsonException{
    MuteUserInGroup muteUserInGroup = MuteUserCodec.parse(json);
    // The mute and unmute codecs parse only user ids, so ownerId is the only extra context the
    // converters receive.
    return MuteUserConverter.listMutedUsersFromMemberList(muteUserInGroup, ownerId);
  }

  private static ChatEvent unmuteUserInGroupEvent(String json, long ownerId) throws JsonException{
    UnmuteUserInGroup unmuteUserInGroup = UnmuteUserCodec.parse(json);
    return UnmuteUserConverter.listUnmutedUsersFromMemberList(unmuteUserInGroup, ownerId);
  }
}
