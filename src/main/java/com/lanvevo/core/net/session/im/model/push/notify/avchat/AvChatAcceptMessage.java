package com.lanvevo.core.net.session.im.model.push.notify.avchat;

/**
 * AvChatAcceptMessage.
 */
public class AvChatAcceptMessage {
}
