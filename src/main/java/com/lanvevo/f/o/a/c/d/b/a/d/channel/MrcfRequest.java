/*
 * Wraps an MrcfData value as an outbound Command. getParams serializes it with MrcfSerializer, and
 * getRequest returns the wrapped value for callers that need it after the command is built.
 */
package com.lanvevo.f.o.a.c.d.b.a.d.channel;

import com.lanvevo.app.network.protocol.messages.model.outbound.request.MrcfData;
import com.lanvevo.app.network.protocol.messages.serializer.request.channel.MrcfSerializer;
import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;

@Label(name = "MRCF")
public final class MrcfRequest extends Command {
  private final MrcfData request;

  public MrcfRequest(final MrcfData request) {
    this.request = request;
  }

  @Override
  protected JsonObject getParams() {
    // Serialization happens per call, and only the source value is kept in the object.
    return MrcfSerializer.serialize(this.request);
  }

  /**
   * Returns the constructor's argument as is, the same instance the serializer reads.
   */
  public MrcfData getRequest() {
    return request;
  }
}
