package com.lanvevo.core.manager.message;

/**
 * MessageSender.
 */
public class MessageSender {
}
