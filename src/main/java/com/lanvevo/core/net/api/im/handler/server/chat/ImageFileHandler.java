/*
 * Parses the packet with ReferParser into a ReferMessage and posts it to EventBus2 through a small
 * Runnable. The task is invoked with run() on the current thread rather than started on another
 * one, so the post completes before handle returns.
 */
package com.lanvevo.core.net.api.im.handler.server.chat;

import yx.parrot.im.event.EventBus2;
import com.lanvevo.core.net.api.im.handler.server.BaseMessageHandler;
import com.lanvevo.core.net.api.im.model.chat.payload.ReferMessage;
import com.lanvevo.app.transport.parser.ReferParser;
import com.client.sdk.core.impl.annotation.Marker;
import com.sdk.framework.transport.socket.packet.json.JsonPacket;

@Marker(name = "ICF")
public final class ImageFileHandler extends BaseMessageHandler {

  @Override
  protected void handle(JsonPacket jsonObject) {
    ReferMessage referMessage = ReferParser.parse(jsonObject);
    new ImageFileTask(referMessage).run();
  }

  private class ImageFileTask implements Runnable {

    private final ReferMessage referMessage;

    private ImageFileTask(ReferMessage referMessage) {
      super();
      this.referMessage = referMessage;
    }

    @Override
    public void run() {
      EventBus2.getInstance().postReferMessage(referMessage);
    }

  }

}
