package com.chat.message.codec.audio;

import com.d.a.c.e.b.c.a.call.CallEvent;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonObject;

/**
 * Base for call event encoders. ContentEncoderRegistry finds each one by the event's exact class.
 */
public abstract class ContentEncoder<T extends CallEvent> extends ParamsWriter {
  /**
   * Encodes the message.
   *
   * @param message the message to be encoded.
   * @return message in json format.
   */
  public abstract JsonObject encode(T message);
}
