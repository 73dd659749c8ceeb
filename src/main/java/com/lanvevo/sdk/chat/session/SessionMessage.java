package com.lanvevo.sdk.chat.session;

import com.app.chat.message.model.content.types.MessageContent;

/** A message of a chat session as stored: its parsed content and the raw text it was read from. */
public interface SessionMessage {

    MessageContent getContent();

    String getRawText();
}
