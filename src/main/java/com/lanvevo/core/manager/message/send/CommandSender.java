package com.lanvevo.core.manager.message.send;

import com.lanvevo.chat.manager.notify.channel.ChannelRequestSender;

/**
 * Sends the private chats' scheduled commands over the long connection, as channel commands go.
 */
public class CommandSender extends ChannelRequestSender {
}
