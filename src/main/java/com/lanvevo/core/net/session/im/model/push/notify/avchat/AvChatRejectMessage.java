package com.lanvevo.core.net.session.im.model.push.notify.avchat;

/**
 * AvChatRejectMessage.
 */
public class AvChatRejectMessage {
}
