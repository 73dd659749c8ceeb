/*
 * Parses a group-deletion packet into a GroupOperation and hands it to a GroupOperationProcessor.
 * A new processor instance is created for every packet, so no processor instance is reused between
 * packets.
 */
package com.lanvevo.core.net.api.im.handler.server.chat;

import com.lanvevo.core.net.api.im.handler.server.BaseMessageHandler;
import com.lanvevo.core.net.api.im.model.chat.payload.GroupOperation;
import com.lanvevo.app.transport.parser.OperationParser;
import com.lanvevo.core.net.api.im.processor.chat.group.GroupOperationProcessor;
import com.client.sdk.core.impl.annotation.Marker;
import com.sdk.framework.transport.socket.packet.json.JsonPacket;

@Marker(name = "RDLG")
public final class GroupDeleteHandler extends BaseMessageHandler {

  @Override
  protected void handle(JsonPacket jsonObject) {
    GroupOperation operation = OperationParser.parse(jsonObject);
    new GroupOperationProcessor().process(operation);
  }

}
