package com.chat.message.codec.audio;

import com.d.a.l.b.c.a.callevent.AudioChatEndEvent;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.core.base.common.lib.util.LogUtil;

/**
 * Decoder for audio chat end message; the duration is -1 when it can't be read.
 */
public final class DurationNoResponseDecoder extends ParamsWriter {

  public static AudioChatEndEvent decode(String rawData) {
    // -1 marks an unreadable duration. A JsonException is logged and swallowed, so the caller
    // always gets an event.
    long duration = -1;
    try {
      JsonObject params = parseParams(rawData);
      duration = getLong(params, "dur");
    } catch (JsonException e) {
      LogUtil.error(e);
    }
    return new AudioChatEndEvent(duration);
  }
}
