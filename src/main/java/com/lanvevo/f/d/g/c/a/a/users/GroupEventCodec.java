/*
 * Builds the JSON params for a DialogistAccountClosed event, which hold only the event's type
 * value as a single int; no parse direction exists here.
 */
package com.lanvevo.f.d.g.c.a.a.users;

import com.d.a.c.e.b.c.a.group.DialogistAccountClosed;
import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonObject;

public final class GroupEventCodec extends ParamsWriter {
    public static JsonObject buildGroupEvent(DialogistAccountClosed event) {
        return new ParamsBuilder()
                .putInt("", event.getType().getValue())
                .getParams();
    }
}
