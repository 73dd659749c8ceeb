/*
 * Moves a plain system text between JSON and events. encode writes "tp" and "text"; parse reads
 * only "text", because GroupMessageParser has already chosen the type from "tp".
 */
package com.lanvevo.f.d.g.c.a.a.users;

import com.d.a.l.b.c.a.d.SimpleTextSystemMessageEvent;
import com.d.a.c.e.b.c.a.group.SimpleTextSystemMessage;
import com.app.client.core.api.params.ParamsFactory;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;

public final class SimpleTextCodec extends ParamsWriter {

  public static SimpleTextSystemMessageEvent parse(String message) throws JsonException {
    JsonObject params = ParamsFactory.parseParams(message);
    String text = getStringOrEmpty(params, "text");
    return new SimpleTextSystemMessageEvent(text);
  }

  public static JsonObject encode(SimpleTextSystemMessage simpleTextSystemMessage) {
    // The object is built with ParamsFactory.newParams(), and the type value comes from the
    // message itself rather than a constant.
    JsonObject params = ParamsFactory.newParams();
    putInt(params, "tp", simpleTextSystemMessage.getType().getValue());
    putString(params, "text", simpleTextSystemMessage.getText());
    return params;
  }

}
