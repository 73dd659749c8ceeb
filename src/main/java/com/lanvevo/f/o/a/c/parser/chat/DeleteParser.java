/*
 * Reads one message id from a delete push and wraps it in a DeleteMessage; the id is read and
 * stored as an int, not a long.
 */
package com.lanvevo.f.o.a.c.parser.chat;

import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.transport.server.push.model.event.chat.item.DeleteMessage;

public final class DeleteParser extends ParamsReader {
  public static DeleteMessage parse(JsonObject params) {
    int msgId = getIntByKey("", params);
    return new DeleteMessage(msgId);
  }
}
