/*
 * Encodes a group audio chat start as a JSON object holding only its type value under "tp", which
 * is all ContentParser reads to rebuild the event.
 */
package com.chat.message.codec.audio;

import com.d.a.c.e.b.c.a.call.StartAudioChatInGroup;
import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;

/** Encoder <em>only</em> for group audio chat start message. */
public final class StartGroupAudioChatEncoder extends ContentEncoder<StartAudioChatInGroup> {
  @Override
  public JsonObject encode(StartAudioChatInGroup message) {
    return new ParamsBuilder().putInt("tp", message.getType().getValue()).getParams();
  }
}
