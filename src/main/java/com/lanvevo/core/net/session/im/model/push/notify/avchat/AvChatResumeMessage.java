package com.lanvevo.core.net.session.im.model.push.notify.avchat;

/**
 * AvChatResumeMessage.
 */
public class AvChatResumeMessage {
}
