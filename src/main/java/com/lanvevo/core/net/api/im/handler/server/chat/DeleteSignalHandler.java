/*
 * Parses a delete-signal packet and forwards the resulting DeleteSignal to the chat event bus. The
 * wrapping task is run directly rather than handed to an executor, so the post happens on the
 * thread that called handle.
 */
package com.lanvevo.core.net.api.im.handler.server.chat;

import com.lanvevo.core.event.bus.ChatEventBus;
import com.lanvevo.core.net.api.im.handler.server.BaseMessageHandler;
import com.lanvevo.core.net.api.im.model.chat.payload.DeleteSignal;
import com.lanvevo.core.net.api.im.parser.signal.DeleteSignalParser;
import com.client.sdk.core.impl.annotation.Marker;
import com.sdk.framework.transport.socket.packet.json.JsonPacket;

@Marker(name = "DLSR")
public final class DeleteSignalHandler extends BaseMessageHandler {

  @Override
  protected void handle(JsonPacket jsonObject) {
    DeleteSignal deleteSignal = DeleteSignalParser.parse(jsonObject);
    new DeleteSignalTask(deleteSignal).run();
  }

  private class DeleteSignalTask implements Runnable {

    private final DeleteSignal deleteSignal;

    private DeleteSignalTask(DeleteSignal deleteSignal) {
      super();
      this.deleteSignal = deleteSignal;
    }

    @Override
    public void run() {
      // The parsed signal is posted unchanged, with no filtering at this point.
      ChatEventBus.getInstance().postDeleteSignal(deleteSignal);
    }

  }

}
