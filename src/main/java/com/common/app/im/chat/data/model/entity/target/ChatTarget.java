package com.common.app.im.chat.data.model.entity.target;

import com.lanvevo.core.net.api.im.model.chat.payload.FileRecall;

/**
 * The chat a message belongs to, and the message; the subclass names the kind of chat.
 */
public abstract class ChatTarget extends FileRecall {
}
