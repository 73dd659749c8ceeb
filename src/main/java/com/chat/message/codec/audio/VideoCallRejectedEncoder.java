/*
 * Encodes a rejected video call as a JSON object carrying only its type value under "tp";
 * ContentParser rebuilds a rejected event from that value.
 */
package com.chat.message.codec.audio;

import com.d.a.c.e.b.c.a.call.VideoCallRejected;
import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;

/** Encoder <em>only</em> for video call rejected message. */
final class VideoCallRejectedEncoder extends ContentEncoder<VideoCallRejected> {

  @Override
  public JsonObject encode(VideoCallRejected message) {
    return new ParamsBuilder().putInt("tp", message.getType().getValue()).getParams();
  }
}
