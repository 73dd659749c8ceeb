/*
 * Encodes a video call end as "tp" plus the getCallId value under "dur", the same layout that
 * DurationEncoder.decode reads when ContentParser handles the video end type.
 */
package com.chat.message.codec.audio;

import com.d.a.c.e.b.c.a.call.VideoCallEnd;
import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;

/** Encoder <em>only</em> for video call end message. */
final class VideoCallEndEncoder extends ContentEncoder<VideoCallEnd> {

  @Override
  public JsonObject encode(VideoCallEnd message) {
    return new ParamsBuilder()
        .putInt("tp", message.getType().getValue())
        .putLong("dur", message.getCallId())
        .getParams();
  }
}
