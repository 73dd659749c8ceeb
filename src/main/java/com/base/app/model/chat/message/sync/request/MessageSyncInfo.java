package com.base.app.model.chat.message.sync.request;

/**
 * MessageSyncInfo.
 */
public class MessageSyncInfo {
}
