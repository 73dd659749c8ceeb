/*
 * Decodes an incoming text message, processes it with a new TextMessageProcessor, and then
 * acknowledges the packet through MessageAckManager. A DecodeException from either step is caught
 * and logged as a warning, so handle does not propagate it. Exceptions of any other type are not
 * caught here.
 */
package com.lanvevo.core.net.api.im.handler.server.chat;

import com.lanvevo.core.net.api.codec.reader.message.MessageReader;
import com.lanvevo.core.net.api.im.handler.server.BaseMessageHandler;
import com.lanvevo.core.net.api.im.model.chat.payload.text.TextMessage;
import com.lanvevo.core.net.api.im.processor.chat.incoming.TextMessageProcessor;
import com.lanvevo.core.service.message.MessageAckManager;
import com.client.sdk.core.impl.annotation.Marker;
import com.sdk.framework.transport.socket.packet.json.JsonPacket;
import com.sdk.model.error.DecodeException;
import java.util.logging.Level;
import java.util.logging.Logger;

@Marker(name = "TM")
public final class TextMessageHandler extends BaseMessageHandler {

  @Override
  protected void handle(JsonPacket jsonObject) {
    try {
      TextMessage messageProto = MessageReader.readTextMessage(jsonObject);
      new TextMessageProcessor().process(messageProto);
      // The packet is acknowledged only after processing returns. A DecodeException from reading
      // or processing skips the acknowledgement and is logged here.
      MessageAckManager.getInstance().acknowledge(jsonObject);
    } catch (DecodeException e) {
      // The warning is logged together with the exception, and the packet is then dropped.
      Logger.getLogger(TextMessageHandler.class.getName())
          .log(Level.WARNING, "Failed to decode or process text message", e);
    }
  }

}
