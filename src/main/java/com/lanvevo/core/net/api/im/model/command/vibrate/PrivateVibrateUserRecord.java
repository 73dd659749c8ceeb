package com.lanvevo.core.net.api.im.model.command.vibrate;

import com.core.data.chat.type.ChatType;
import com.d.a.l.l.VibrateScope;

/**
 * Private vibrate record without a reply target. Only the user id varies; chat type and scope are
 * fixed.
 */
public final class PrivateVibrateUserRecord extends NamedMessageBase {

  private final long getUserId;

  public PrivateVibrateUserRecord(long messageId, String title, String fromDesc, long userId) {
    super(messageId, title, fromDesc);
    this.getUserId = userId;
  }

  public long getUserId() {
    return getUserId;
  }

  public ChatType getChatType() {
    return ChatType.PRIVATE_CHAT;
  }

  public VibrateScope getVibrateScope() {
    return VibrateScope.USER_VIBRATE_USER;
  }

}
