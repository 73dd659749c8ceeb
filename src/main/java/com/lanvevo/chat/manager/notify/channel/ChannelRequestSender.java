package com.lanvevo.chat.manager.notify.channel;

/**
 * ChannelRequestSender.
 */
public class ChannelRequestSender {
}
