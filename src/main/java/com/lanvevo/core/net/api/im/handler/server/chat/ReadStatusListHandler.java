/*
 * Reads a read-status list from the packet and publishes it to EventBus2 through a Runnable run
 * inline on the calling thread. No state is kept between packets, because each call builds its own
 * task holding only that packet's parsed list.
 */
package com.lanvevo.core.net.api.im.handler.server.chat;

import yx.parrot.im.event.EventBus2;
import com.lanvevo.core.net.api.im.handler.server.BaseMessageHandler;
import com.lanvevo.core.net.api.im.model.chat.payload.ReadStatusList;
import com.lanvevo.app.transport.parser.ReadReceiptParser;
import com.client.sdk.core.impl.annotation.Marker;
import com.sdk.framework.transport.socket.packet.json.JsonPacket;

@Marker(name = "RCSL")
public final class ReadStatusListHandler extends BaseMessageHandler {

  @Override
  protected void handle(JsonPacket jsonObject) {
    ReadStatusList readStatusList = ReadReceiptParser.parse(jsonObject);
    new ReadStatusTask(readStatusList).run();
  }

  private class ReadStatusTask implements Runnable {

    private final ReadStatusList readStatusList;

    private ReadStatusTask(ReadStatusList readStatusList) {
      super();
      this.readStatusList = readStatusList;
    }

    @Override
    public void run() {
      EventBus2.getInstance().postReadStatusList(readStatusList);
    }

  }

}
