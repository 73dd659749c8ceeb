package com.sdk.im.model.receipt;

/**
 * MessageReceiver.
 */
public class MessageReceiver {
}
