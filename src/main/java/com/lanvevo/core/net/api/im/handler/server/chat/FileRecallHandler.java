/*
 * Parses a file-recall packet into a FileRecall and passes it straight to the shared
 * FileRecallProcessor singleton. This happens synchronously and with no task wrapper, so all
 * recall logic lives in the processor.
 */
package com.lanvevo.core.net.api.im.handler.server.chat;

import com.lanvevo.core.net.api.im.handler.server.BaseMessageHandler;
import com.lanvevo.core.net.api.im.model.chat.payload.FileRecall;
import com.lanvevo.app.transport.parser.ChatTargetParser;
import com.lanvevo.core.net.api.im.processor.chat.incoming.recall.FileRecallProcessor;
import com.client.sdk.core.impl.annotation.Marker;
import com.sdk.framework.transport.socket.packet.json.JsonPacket;

@Marker(name = "RCF")
public final class FileRecallHandler extends BaseMessageHandler {

  @Override
  protected void handle(JsonPacket jsonObject) {
    FileRecall message = ChatTargetParser.parse(jsonObject);
    FileRecallProcessor.getInstance().process(message);
  }

}
