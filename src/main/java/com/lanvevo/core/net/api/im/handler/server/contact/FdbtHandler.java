/*
 * Parses a contact batch packet, applies any added or changed contacts through ContactSyncer, and
 * then posts the whole batch to EventBus2. Unlike the chat handlers, it extends MessageHandler
 * directly. The task runs inline, so the sync step finishes before the event is posted.
 */
package com.lanvevo.core.net.api.im.handler.server.contact;

import com.lanvevo.sync.ContactSyncer;
import yx.parrot.im.event.EventBus2;
import com.lanvevo.core.net.api.im.parser.contact.ContactBatchParser;
import com.client.sdk.core.impl.annotation.Marker;
import com.sdk.framework.transport.socket.packet.json.JsonPacket;
import com.sdk.framework.transport.socket.rpc.message.handler.base.MessageHandler;
import com.sdk.model.sync.remote.contact.result.list.item.ContactBatch;

@Marker(name = "FDBT")
public final class FdbtHandler extends MessageHandler {

  @Override
  protected void handle(JsonPacket jsonObject) {
    ContactBatch message = ContactBatchParser.parse(jsonObject);
    new SendTask(message).run();
  }

  private final class SendTask implements Runnable {

    private final ContactBatch message;

    private SendTask(ContactBatch message) {
      super();
      this.message = message;
    }

    @Override
    public void run() {
      // A batch without contacts skips syncing but is still posted below.
      if (message.hasContacts()) {
        ContactSyncer.getInstance().applyAddedOrChanged(message.getContacts());
      }

      EventBus2.getInstance().postContactBatch(message);
    }

  }

}
