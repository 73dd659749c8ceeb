package com.lanvevo.core.net.api.im.model.chat.payload.text;

/**
 * TextMessage.
 */
public class TextMessage {
}
