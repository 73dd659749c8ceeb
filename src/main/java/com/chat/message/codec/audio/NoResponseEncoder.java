/*
 * Encodes an unanswered call as a JSON object with just its type value under "tp"; no other field
 * is written.
 */
package com.chat.message.codec.audio;

import com.d.a.c.e.b.c.a.call.NoResponse;
import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;

/** Encoder <em>only</em> for unanswered call message. */
final class NoResponseEncoder extends ContentEncoder<NoResponse> {

  @Override
  public JsonObject encode(NoResponse message) {
    return new ParamsBuilder().putInt("tp", message.getType().getValue()).getParams();
  }
}
