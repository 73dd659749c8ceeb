/*
 * Private-chat vibrate record built from a title and content plus the target user id. Its chat
 * type and vibrate scope are fixed to PRIVATE_CHAT and USER_VIBRATE_USER.
 */
package com.lanvevo.core.net.api.im.model.command.vibrate;

import com.core.data.chat.type.ChatType;
import com.d.a.l.l.VibrateScope;

public final class PrivateVibrateUserRecord extends NamedMessageBase {

  private final long userId;

  public PrivateVibrateUserRecord(long messageId, String title, String content, long userId) {
    super(messageId, title, content);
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
