package com.lanvevo.core.net.api.im.model.chat.payload;

/**
 * ReferMessage.
 */
public class ReferMessage {
}
