/*
 * Writes the self-destruct-disabled notice as a params object whose only field is "tp", taken from
 * the payload's own type. This class has no parse side.
 */
package com.lanvevo.f.d.g.c.a.a.users;

import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.client.data.model.message.system.group.notice.NoticeFactory;

final class SelfDestructDisabledCodec extends ParamsWriter {
  public static JsonObject encode(NoticeFactory payload) {
    return new ParamsBuilder()
            .putInt("tp", payload.getType().getValue())
            .getParams();
  }
}
