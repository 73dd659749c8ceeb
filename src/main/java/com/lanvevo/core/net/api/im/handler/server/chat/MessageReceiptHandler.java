/*
 * Parses a receipt packet with CountParser into a MessageReceipt and posts it to EventBus2. The
 * receipt passes through a one-field task that is run inline, so parsing and posting happen in
 * sequence on the handler's thread.
 */
package com.lanvevo.core.net.api.im.handler.server.chat;

import yx.parrot.im.event.EventBus2;
import com.lanvevo.core.net.api.im.handler.server.BaseMessageHandler;
import com.lanvevo.core.net.api.im.model.chat.payload.MessageReceipt;
import com.lanvevo.app.transport.parser.CountParser;
import com.client.sdk.core.impl.annotation.Marker;
import com.sdk.framework.transport.socket.packet.json.JsonPacket;

@Marker(name = "MRCF")
public final class MessageReceiptHandler extends BaseMessageHandler {

  @Override
  protected void handle(JsonPacket jsonObject) {
    MessageReceipt receipt = CountParser.parse(jsonObject);
    new MessageReceiptTask(receipt).run();
  }

  private class MessageReceiptTask implements Runnable {

    private final MessageReceipt receipt;

    private MessageReceiptTask(MessageReceipt receipt) {
      super();
      this.receipt = receipt;
    }

    @Override
    public void run() {
      EventBus2.getInstance()
          .postReceipt(receipt);
    }
  }

}
