/*
 * Turns a conversation packet into a ConversationEntry and publishes it, first to the chat event
 * bus and then, for private or group chats only, to the matching history event source, keyed by
 * target id and carrying the content. The task runs on the calling thread, so both posts finish
 * before handle returns.
 */
package com.lanvevo.core.net.api.im.handler.server.chat;

import com.lanvevo.core.event.bus.ChatEventBus;
import com.lanvevo.core.event.history.GroupHistoryEvents;
import com.lanvevo.core.event.history.PrivateHistoryEvents;
import com.lanvevo.core.net.api.im.handler.server.BaseMessageHandler;
import com.lanvevo.core.net.api.im.model.chat.payload.ConversationEntry;
import com.lanvevo.core.net.api.im.parser.ConversationParser;
import com.client.sdk.core.impl.annotation.Marker;
import com.sdk.framework.transport.socket.packet.json.JsonPacket;

@Marker(name = "CLH")
public final class ConversationListHandler extends BaseMessageHandler {

  @Override
  protected void handle(JsonPacket jsonObject) {
    ConversationEntry message = ConversationParser.parse(jsonObject);
    new ConversationListTask(message).run();
  }

  private final class ConversationListTask implements Runnable {
    private final ConversationEntry message;

    ConversationListTask(ConversationEntry message) {
      super();
      this.message = message;
    }

    @Override
    public void run() {
      ChatEventBus.getInstance().postConversation(message);

      // Any chat type other than private or group gets only the conversation post and no history
      // event.
      switch (message.getChatType()) {
        case PRIVATE_CHAT:
          PrivateHistoryEvents.getInstance()
              .post(message.getTargetId(), message.getContent());
          break;
        case GROUP_CHAT:
          GroupHistoryEvents.getInstance()
              .post(message.getTargetId(), message.getContent());
          break;
        default:
          break;
      }
    }
  }
}
