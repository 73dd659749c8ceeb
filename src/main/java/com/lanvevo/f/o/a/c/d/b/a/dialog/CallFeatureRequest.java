/*
 * Wraps a PayloadCommand as an outbound Command. Its parameters are produced by
 * CallFeatureSerializer, and a getter returns the wrapped object so callers can see which call
 * data the command carries.
 */
package com.lanvevo.f.o.a.c.d.b.a.dialog;

import com.lanvevo.app.network.protocol.messages.serializer.request.dialog.CallFeatureSerializer;
import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;
import com.selvevik.client.modules.chat.protocol.model.outbound.conversation.PayloadCommand;

@Label(name = "RCF")
public final class CallFeatureRequest extends Command {
  private final PayloadCommand call;

  public CallFeatureRequest(final PayloadCommand call) {
    this.call = call;
  }

  @Override
  protected JsonObject getParams() {
    // A fresh JsonObject is built from the held object at every call. No serialized copy is
    // stored.
    return CallFeatureSerializer.serialize(call);
  }

  /**
   * Returns the instance passed to the constructor, the same one getParams serializes.
   */
  public PayloadCommand getCall() {
    return call;
  }
}
