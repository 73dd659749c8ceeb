package com.base.app.model.chat.message.sync.request;

import com.shared.api.im.protocol.sync.message.request.MessageSyncRequest;

/**
 * MessageSyncInfo.
 */
public class MessageSyncInfo extends MessageSyncRequest {
}
