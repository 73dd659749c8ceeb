/*
 * Abstract type whose subclasses must implement handleResult to consume a parsed ChatEventRecord.
 */
package com.chat.app.net.protocol.message.handler.chat;

import com.chat.app.net.protocol.message.model.push.chat.record.ChatEventRecord;

public abstract class MessageHandler {

    protected abstract void handleResult(ChatEventRecord chatEventRecord);
}
