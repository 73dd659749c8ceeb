package com.kit.core.model.chat;

/**
 * ChatSignal.
 */
public class ChatSignal {
}
