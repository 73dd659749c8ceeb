package com.lanvevo.core.net.api.im.model.chat.payload;

/**
 * MessageReceipt.
 */
public class MessageReceipt {
}
