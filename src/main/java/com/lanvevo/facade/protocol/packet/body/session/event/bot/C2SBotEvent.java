package com.lanvevo.facade.protocol.packet.body.session.event.bot;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

/**
 * The server's answer to a bot command the client sent (open, enable, disable a bot): it tells
 * listeners that the user's bot list changed and should be read again.
 */
public class C2SBotEvent extends BaseMessage {
}
