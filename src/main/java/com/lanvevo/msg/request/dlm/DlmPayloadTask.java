/*
 * Wraps a RevokeRemoval payload in a RevokeResponse subclass labelled DLM. It overrides only
 * getParams, so the parameter JSON comes from DlmPayloadCodec rather than from the superclass.
 */
package com.lanvevo.msg.request.dlm;

import com.selvevik.client.modules.chat.protocol.model.outbound.conversation.removal.request.RevokeRemoval;
import com.selvevik.client.modules.chat.protocol.api.send.RevokeResponse;
import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.net.api.msg.codec.chat.transfer.dlm.DlmPayloadCodec;

@Label(name = "DLM")
final public class DlmPayloadTask extends RevokeResponse {
  public DlmPayloadTask(RevokeRemoval payload) {
    super(payload);
  }

  @Override
  protected JsonObject getParams() {
    // A fresh codec is created on every call and is given only getProtocolName(), not the payload
    // passed to the constructor.
    return new DlmPayloadCodec().encode(getProtocolName());
  }
}
