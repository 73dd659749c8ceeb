/*
 * Group conversation model holding the group's config, its last message state, its members and its
 * read cursors. Reminders come from comparing readCursor with three other cursors: followed
 * member, @all and mention. getMentionMessages collects one reminder for each cursor past
 * readCursor, and getLatestMessage picks the greatest of them. getStage, isSystem and isVibration
 * all derive from chatConfig, which counts only when isActive holds, and getSendStatus reports an
 * expired outgoing SENDING message as FAILED.
 */
package com.lanvevo.chat.room;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.im.base.core.model.user.contact.ContactUser;
import com.lanvevo.android.cache.CommonUtils;
import com.im.client.model.chat.conversation.Conversation;
import com.im.client.model.chat.conversation.GroupConversation;
import com.im.client.model.chat.conversation.RemindableConversation;
import com.sdk.api.message.model.info.MessageConstants;
import com.app.chat.message.model.content.types.MessageContent;
import com.im.client.model.user.GroupUser;
import com.lanvevo.core.chat.AccountManager;
import com.lanvevo.chat.state.ChatState;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class GroupChat extends GroupConversation implements ConfigurableChat {
  @Override
  public String getNameText() {
    return nameText;
  }

  @Override
  public List<GroupUser> getMembers() {
    return members;
  }

  @Override
  public long getId() {
    return id;
  }

  @Override
  public ChatState getConfig() {
    return config;
  }

  @Override
  public Optional<RemindableConversation.RemindType> getLatestMessage() {
    // An empty set gives absent; otherwise Collections.max picks the greatest reminder by its
    // natural ordering, and only that reminder's type is returned.
    Set<RemindableConversation.Reminder> unreadMentionMessages = getMentionMessages();
    return unreadMentionMessages.isEmpty() ? Optional.<RemindableConversation.RemindType>absent() : Optional.of(
      Collections.max(unreadMentionMessages).getType());
  }

  public Set<RemindableConversation.Reminder> getMentionMessages() {
    // Builds a fresh set on each call; with readCursor 10, followedCursor 12, atAllCursor 8 and
    // mentionCursor 15 it holds the followed and mention reminders but not the @all one.
    Set<RemindableConversation.Reminder> mentionMessages = new HashSet<>();
    /** 未读的关注人消息*/
    if (hasNewFollowed()) {
      mentionMessages.add(new GroupConversation.CursorReminder(
        RemindableConversation.RemindType.NEW_MESSAGE_FROM_FOLLOWED_MEMBER_RECEIVED, followedCursor));
    }
    /** 对于群主，收到@所有人消息*/
    if (hasNewAtAll()) {
      mentionMessages.add(new GroupConversation.CursorReminder(
        RemindableConversation.RemindType.NEW_GROUP_OWNER_AT_ALL_MESSAGE_RECEIVED, atAllCursor));
    }
    /** 未读的@消息*/
    if (hasNewMention()) {
      mentionMessages.add(new GroupConversation.CursorReminder(
        RemindableConversation.RemindType.NEW_BE_MENTIONED_MESSAGE_RECEIVED, mentionCursor));
    }
    return mentionMessages;
  }

  @Override
  public MessageContent getChatConfig() {
    return chatConfig;
  }

  @Override
  public MessageContent.ContentType getStage() {
    // Inactive chats report UNKNOWN, so isSystem and isVibration are false for them, and the
    // isActive check keeps getType from being called on a null config.
    return isActive() ? getChatConfig().getType() : MessageContent.ContentType.UNKNOWN;
  }

  @Override
  public MessageConstants.MessageDirection getStageState() {
    return stageState;
  }

  @Override
  public long getLocalId() {
    return localId;
  }

  @Override
  public String getTitle() {
    return title;
  }

  @Override
  public MessageConstants.MessageStatus getSendStatus() {
    // An outgoing message still SENDING whose send time CommonUtils.isExpired reports as expired
    // is shown as FAILED; incoming messages and every other status pass through unchanged.
    return MessageConstants.MessageDirection.OUT == stageState
      && MessageConstants.MessageStatus.SENDING == sendStatus
      && CommonUtils.isExpired(getSendTime())
      ? MessageConstants.MessageStatus.FAILED : sendStatus;
  }

  @Override
  public String getDraft() {
    return draft;
  }

  @Override
  public List<GroupUser> getPending() {
    return pending;
  }

  @Override
  public Conversation.ChatKind getChatKind() {
    return Conversation.ChatKind.GROUP_CHAT;
  }

  public boolean hasNewAtAll() {
    // True only when atAllCursor is strictly past readCursor; equal values count as read.
    return readCursor < atAllCursor;
  }

  @Override
  public boolean isActive() {
    // Active means chatConfig is set and its isNull returns false.
    return getChatConfig() != null && !getChatConfig().isNull();
  }

  @Override
  public boolean isSelf() {
    // Compares the local id with the current user id from the AccountManager singleton.
    return getLocalId() == AccountManager.getInstance().getCurrentUserId();
  }

  @Override
  public boolean isSystem() {
    return MessageContent.ContentType.SYSTEM == getStage();
  }

  @Override
  public boolean isVibration() {
    return MessageContent.ContentType.VIBRATION == getStage();
  }

  public boolean hasNewMention() {
    // Same strict comparison as hasNewAtAll, against mentionCursor.
    return readCursor < mentionCursor;
  }

  public boolean hasNewFollowed() {
    // Same strict comparison, against followedCursor.
    return readCursor < followedCursor;
  }

  @Override
  public boolean isMuted() {
    return muted;
  }

  private final boolean muted;

  /**
   * Cursor of the newest followed-member message; hasNewFollowed compares it with readCursor.
   */
  private final long followedCursor;

  /**
   * Cursor of the newest message that mentions the user; hasNewMention compares it with
   * readCursor.
   */
  private final long mentionCursor;

  /**
   * 最后已读消息ID
   */
  private final long readCursor;

  /**
   * Separate from localId, which goes to GroupConversation; getId returns this one.
   */
  private final long id;

  /**
   * Drives isActive, getStage, isSystem and isVibration.
   */
  private final MessageContent chatConfig;

  private final String draft;

  private final MessageConstants.MessageDirection stageState;

  /**
   * Raw status; getSendStatus may report FAILED in its place.
   */
  private final MessageConstants.MessageStatus sendStatus;

  /**
   * 被@的用户
   */
  private final ImmutableList<ContactUser> mentionedUsers;

  /**
   * 有效群成员
   */
  private final List<GroupUser> members;

  /**
   * 待处理群员
   */
  private final List<GroupUser> pending;

  private final String nameText;

  private final ChatState config;

  private final boolean active;

  /**
   * Stores every argument as passed, with no null checks, so members, pending and mentionedUsers
   * remain the caller's instances.
   */
  public GroupChat(
    long id,
    ChatState config,
    int stage,
    long localId,
    long atAllCursor,
    String lastText,
    MessageContent chatConfig,
    String draft,
    MessageConstants.MessageDirection stageState,
    MessageConstants.MessageStatus sendStatus,
    String nameText,
    String title,
    List<GroupUser> members,
    boolean active,
    ImmutableList<ContactUser> mentionedUsers,
    List<GroupUser> pending,
    boolean muted,
    long mentionCursor,
    long sendTime,
    long followedCursor,
    long readCursor,
    Long offsets) {
    // localId, stage, title, atAllCursor, lastText, sendTime and offsets go to
    // GroupConversation.
    super(localId, stage, title, atAllCursor, lastText, sendTime, offsets);
    this.config = config;
    this.chatConfig = chatConfig;
    this.draft = draft;
    this.stageState = stageState;
    this.sendStatus = sendStatus;
    this.members = members;
    this.mentionedUsers = mentionedUsers;
    this.id = id;
    this.pending = pending;
    this.nameText = nameText;
    this.muted = muted;
    // The hasNew checks compare against these cursors.
    this.mentionCursor = mentionCursor;
    this.followedCursor = followedCursor;
    this.readCursor = readCursor;
    this.active = active;
  }
}
