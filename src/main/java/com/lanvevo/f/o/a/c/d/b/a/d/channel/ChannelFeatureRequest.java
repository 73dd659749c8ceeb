/*
 * Wraps a ChannelFeatureData value as an outbound Command. getParams serializes it through
 * ChannelFeatureSerializer, and a getter returns the same value to code that needs to see what the
 * command carries.
 */
package com.lanvevo.f.o.a.c.d.b.a.d.channel;

import com.lanvevo.app.network.protocol.messages.model.outbound.request.ChannelFeatureData;
import com.lanvevo.app.network.protocol.messages.serializer.request.channel.ChannelFeatureSerializer;
import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;

@Label(name = "ICF")
public final class ChannelFeatureRequest extends Command {
  private final ChannelFeatureData feature;

  public ChannelFeatureRequest(final ChannelFeatureData feature) {
    this.feature = feature;
  }

  @Override
  protected JsonObject getParams() {
    // The value is serialized at each call rather than at construction, so the class never stores
    // its JSON form.
    return ChannelFeatureSerializer.serialize(this.feature);
  }

  /**
   * Returns the exact instance given to the constructor. It is the same object the serializer
   * reads.
   */
  public ChannelFeatureData getFeature() {
    return feature;
  }
}
