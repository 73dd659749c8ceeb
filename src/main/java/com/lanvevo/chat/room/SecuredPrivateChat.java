/*
 * Secured private conversation on MessageBody that adds a role, a secure timestamp, a chat stage
 * and an optional sequence, and reports the SECURED_PRIVATE_CHAT kind. Each of the three nested
 * enums maps int codes to constants through a from lookup that falls back to UNKNOWN, so stored
 * codes can be turned back into values.
 */
package com.lanvevo.chat.room;

import com.google.common.base.Optional;
import com.im.base.core.model.user.contact.ContactUser;
import com.im.client.model.chat.conversation.Conversation;
import com.sdk.model.messaging.entity.body.MessageBody;

public final class SecuredPrivateChat extends MessageBody {

  public static enum ChatStage {

    /**
     * Returned by from for any code that matches no other constant.
     */
    UNKNOWN(-1),
    /**
     * 准备中
     */
    PREPARING(0),
    /**
     * 已开始未聊天
     */
    STARTED_BUT_NOT_CHATTED(1),
    /**
     * 已聊天
     */
    CHATTING(2),

    /**
     * 被删除
     */
    REMOVED(3);

    private final int value;

    private ChatStage(int value) {
      this.value = value;
    }

    public int getValue() {
      return value;
    }

    /**
     * A linear scan over values(); a code that matches nothing, such as 7, returns UNKNOWN rather
     * than throwing, and -1 maps to UNKNOWN as well.
     */
    public static ChatStage from(int value) {
      ChatStage state = UNKNOWN;

      for (ChatStage s : values()) {
        if (value == s.getValue()) {
          state = s;
          break;
        }
      }

      return state;
    }
  }

  public static enum NotificationState {

    UNKNOWN(-1),
    /**
     * 允许通知
     */
    ENABLED(0),
    /**
     * 屏蔽通知
     */
    DISABLED(1),
    /**
     * 暂时屏蔽通知
     */
    DISABLE_FOR_A_WHILE(2);

    private final int value;

    private NotificationState(int value) {
      this.value = value;
    }

    public int getValue() {
      return value;
    }

    /**
     * Same lookup as ChatStage.from: any unmatched code gives UNKNOWN.
     */
    public static NotificationState from(int value) {
      NotificationState state = UNKNOWN;

      for (NotificationState s : values()) {
        if (value == s.getValue()) {
          state = s;
          break;
        }
      }

      return state;
    }
  }

  /**
   * Side of the conversation, stored by int code.
   */
  public static enum Role {
    UNKNOWN(-1),
    ME(0),
    DIALOGIST(1);

    private final int value;

    private Role(int value) {
      this.value = value;
    }

    public int getValue() {
      return value;
    }

    /**
     * Same lookup: 0 gives ME, 1 gives DIALOGIST, and anything else gives UNKNOWN.
     */
    public static Role from(int value) {
      Role r = UNKNOWN;
      for (Role r1 : values()) {
        if (value == r1.getValue()) {
          r = r1;
          break;
        }
      }
      return r;
    }
  }

  public long getSecureTimestamp() {
    return secureTimestamp;
  }


  public ChatStage getChatStage() {
    return chatStage;
  }

  @Override
  public Conversation.ChatKind getChatKind() {
    return Conversation.ChatKind.SECURED_PRIVATE_CHAT;
  }

  /**
   * chatStage already arrives as an enum; a caller holding an int code converts it with
   * ChatStage.from first.
   */
  public SecuredPrivateChat(
    long localId,
    int stage,
    String title,
    boolean encrypted,
    ContactUser owner,
    MessageBody.State state,
    boolean active,
    Role role,
    long secureTimestamp,
    ChatStage chatStage,
    Optional<Integer> sequence,
    Long lastOnlineTime) {
    // active is passed to MessageBody before state, the reverse of this
    // signature.
    super(localId, stage, title, owner, active, state, lastOnlineTime);
    // Fields beyond MessageBody's are kept as passed; sequence is an Optional, so an absent
    // sequence needs no sentinel number.
    this.encrypted = encrypted;
    this.role = role;
    this.secureTimestamp = secureTimestamp;
    this.chatStage = chatStage;
    this.sequence = sequence;
  }

  private final ChatStage chatStage;

  private final long secureTimestamp;

  private final boolean encrypted;

  private final Optional<Integer> sequence;

  private final Role role;
}
