/*
 * Encodes a canceled video call as a JSON object containing only its type value under "tp";
 * ContentParser turns that type back into a canceled event.
 */
package com.chat.message.codec.audio;

import com.d.a.c.e.b.c.a.call.VideoCallCanceled;
import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;

/** Encoder <em>only</em> for video call canceled message. */
public final class VideoCallCanceledEncoder extends ContentEncoder<VideoCallCanceled> {

  @Override
  public JsonObject encode(VideoCallCanceled message) {
    return new ParamsBuilder().putInt("tp", message.getType().getValue()).getParams();
  }
}
