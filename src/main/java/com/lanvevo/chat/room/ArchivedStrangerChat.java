/*
 * Archive conversation for stranger chats that reports the STRANGER_CHAT_ARCHIVE kind and adds an
 * archived flag.
 */
package com.lanvevo.chat.room;

import com.im.client.model.chat.conversation.ArchiveConversation;
import com.im.client.model.chat.conversation.Conversation;

public final class ArchivedStrangerChat extends ArchiveConversation {

  public ArchivedStrangerChat(long uniqueId, int age, boolean archived) {
    // uniqueId and age go to ArchiveConversation; archived is kept only here.
    super(uniqueId, age);
    this.archived = archived;
  }

  @Override
  public Conversation.ChatKind getChatKind() {
    return Conversation.ChatKind.STRANGER_CHAT_ARCHIVE;
  }

  public boolean isArchived() {
    return archived;
  }

  private final boolean archived;
}
