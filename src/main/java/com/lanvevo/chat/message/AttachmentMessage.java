/*
 * Chat record that also carries a list of link entities; both getters return the list exactly as
 * it was passed to the constructor.
 */
package com.lanvevo.chat.message;

import com.google.common.collect.ImmutableList;
import com.im.client.model.chat.record.ChatRecord;
import com.shared.chat.model.extra.EmotionExtra;
import com.im.client.model.user.UserRef;
import com.lanvevo.facade.protocol.message.content.attachment.link.LinkEntity;

public final class AttachmentMessage extends ChatRecord {
  public AttachmentMessage(
    long id,
    long localId,
    long timestamp,
    String content,
    UserRef senderUser,
    UserRef peerUser,
    EmotionExtra emotionExtra,
    ImmutableList<LinkEntity> attachments) {
    // Everything but the attachment list goes to ChatRecord unchanged.
    super(id, localId, timestamp, content, senderUser, peerUser, emotionExtra);
    this.attachments = attachments;
  }

  public ImmutableList<LinkEntity> getAttachments() {
    return attachments;
  }

  /**
   * Same list as getAttachments, under a second name.
   */
  public ImmutableList<LinkEntity> getLinks() {
    return attachments;
  }

  private final ImmutableList<LinkEntity> attachments;
}
