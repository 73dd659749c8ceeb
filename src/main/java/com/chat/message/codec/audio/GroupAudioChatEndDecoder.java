/*
 * Reads "dur" from a group audio chat end message without throwing. If parsing or reading fails
 * with JsonException, the error is logged and the event is built with -1.
 */
package com.chat.message.codec.audio;

import com.d.a.l.b.c.a.callevent.EndAudioChatInGroupEvent;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.core.base.common.lib.util.LogUtil;

/**
 * Decoder for end audio chat message.
 */
public final class GroupAudioChatEndDecoder extends ParamsWriter {

  public static EndAudioChatInGroupEvent decodeOrDefault(String rawData) {
    long duration = -1;
    try {
      JsonObject params = parseParams(rawData);
      duration = getLong(params, "dur");
    } catch (JsonException e) {
      LogUtil.error(e);
    }
    return new EndAudioChatInGroupEvent(duration);
  }
}
