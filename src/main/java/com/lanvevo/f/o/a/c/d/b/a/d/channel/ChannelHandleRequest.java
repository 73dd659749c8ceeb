/*
 * Wraps a ScheduledCommand as an outbound Command. Its JSON parameters come from
 * ChannelHandleSerializer, and a getter exposes the wrapped object. Unlike most of the request
 * classes here, this class is not final and can be subclassed.
 */
package com.lanvevo.f.o.a.c.d.b.a.d.channel;

import com.lanvevo.app.network.protocol.messages.serializer.request.channel.ChannelHandleSerializer;
import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;
import com.selvevik.client.modules.chat.protocol.model.outbound.conversation.ScheduledCommand;

@Label(name = "CLH")
public class ChannelHandleRequest extends Command {
  private final ScheduledCommand channel;


  public ChannelHandleRequest(final ScheduledCommand channel) {
    this.channel = channel;
  }

  @Override
  protected JsonObject getParams() {
    // The JSON is rebuilt from the stored object on every call. Nothing is cached.
    return ChannelHandleSerializer.serialize(channel);
  }

  /**
   * Hands back the same instance the constructor received, which is also the one serialized above.
   */
  public ScheduledCommand getChannel() {
    return channel;
  }
}
