package com.im.sdk.client.model.message.content;

/**
 * MessageRecord.
 */
public class MessageRecord {
}
