/*
 * Handles the screenshot notice, which carries nothing but its type: parse ignores the string, and
 * encode writes only "tp".
 */
package com.lanvevo.f.d.g.c.a.a.users;

import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.client.data.model.message.system.group.notice.EmptyNotice;

public final class ScreenshotCodec extends ParamsWriter {

  public static EmptyNotice parse(String message) {
    // The message is never read, so this method neither throws nor depends on its input.
    return new EmptyNotice();
  }

  public static JsonObject encode(EmptyNotice notice) {
    return new ParamsBuilder()
            .putInt("tp", notice.getType().getValue())
            .getParams();
  }

}
