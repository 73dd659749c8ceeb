package com.chat.message.codec.audio;

import com.d.a.c.e.b.c.a.call.AudioChatCanceled;
import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;

/** Encoder for audio chat canceled message, which has the type only. */
public final class SimpleTypeEncoder extends ContentEncoder<AudioChatCanceled> {

  @Override
  public JsonObject encode(AudioChatCanceled message) {
    // A canceled audio chat has no payload, so only the type code "tp" is written.
    return new ParamsBuilder().putInt("tp", message.getType().getValue()).getParams();
  }
}
