/*
 * One-to-one vibrate command sent to a single user. It extends ChatMessageBase with the user id
 * and reports PRIVATE_CHAT and USER_VIBRATE_USER as constants shared by every instance. Its
 * constructor takes the same arguments as the group variant, with userId in place of groupId.
 */
package com.lanvevo.core.net.api.im.model.command.vibrate;

import com.core.data.chat.type.ChatType;
import com.d.a.l.l.ReplyResult;
import com.d.a.l.l.VibrateScope;

public final class PrivateVibrateUserMessage extends ChatMessageBase {

  private final long userId;

  public PrivateVibrateUserMessage(long messageId,
                                   ReplyResult target,
                                   String content,
                                   long time,
                                   long userId) {
    super(messageId, target, content, time);
    this.userId = userId;
  }

  public long getUserId() {
    return userId;
  }

  public ChatType getChatType() {
    return ChatType.PRIVATE_CHAT;
  }

  public VibrateScope getVibrateScope() {
    return VibrateScope.USER_VIBRATE_USER;
  }


}
