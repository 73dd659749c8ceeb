/*
 * Group vibrate command built from a title and content rather than a reply target, and holding the
 * group id. Its chat type and vibrate scope are fixed to the same constants as
 * GroupVibrateAllMessage.
 */
package com.lanvevo.core.net.api.im.model.command.vibrate;

import com.core.data.chat.type.ChatType;
import com.d.a.l.l.VibrateScope;

public final class GroupVibrateAllRecord extends NamedMessageBase {

  private final long groupId;

  public GroupVibrateAllRecord(long messageId, String title, String content, long groupId) {
    super(messageId, title, content);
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
