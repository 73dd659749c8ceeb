/*
 * Same shape as DlmPayloadTask, but for the self-removal case: a SelfRemoval goes to a
 * SelfRemovalResponse labelled DLM, and DlmRequestCodec builds the parameters.
 */
package com.lanvevo.msg.request.dlm;

import com.selvevik.client.modules.chat.protocol.model.outbound.conversation.removal.request.SelfRemoval;
import com.selvevik.client.modules.chat.protocol.api.send.SelfRemovalResponse;
import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.net.api.msg.codec.chat.transfer.dlm.DlmRequestCodec;

@Label(name = "DLM")
final public class DlmRequestTask extends SelfRemovalResponse {
  public DlmRequestTask(SelfRemoval payload) {
    super(payload);
  }

  @Override
  protected JsonObject getParams() {
    // A new DlmRequestCodec is built on each call and is fed the superclass protocol name, not the
    // SelfRemoval held by the superclass.
    return new DlmRequestCodec().encode(getProtocolName());
  }
}
