/*
 * Group-chat vibrate command addressed to every member of a group. Besides the fields of
 * ChatMessageBase it holds the group id. Its chat type and vibrate scope are the constants
 * GROUP_CHAT and GROUP_OWNER_VIBRATE_ALL_MEMBERS, the same for every instance.
 */
package com.lanvevo.core.net.api.im.model.command.vibrate;

import com.core.data.chat.type.ChatType;
import com.d.a.l.l.ReplyResult;
import com.d.a.l.l.VibrateScope;

public final class GroupVibrateAllMessage extends ChatMessageBase {

  private final long groupId;

  public GroupVibrateAllMessage(long messageId,
                                ReplyResult target,
                                String content,
                                long time,
                                long groupId) {
    super(messageId, target, content, time);
    this.groupId = groupId;
  }

  public long getGroupId() {
    return groupId;
  }

  public ChatType getChatType() {
    return ChatType.GROUP_CHAT;
  }

  public VibrateScope getVibrateScope() {
    return VibrateScope.GROUP_OWNER_VIBRATE_ALL_MEMBERS;
  }
}
