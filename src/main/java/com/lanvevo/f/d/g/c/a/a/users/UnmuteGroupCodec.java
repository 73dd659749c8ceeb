/*
 * Encodes the unmute-group event as a params object whose only field is "tp", the event's own type
 * value.
 */
package com.lanvevo.f.d.g.c.a.a.users;

import com.d.a.c.e.b.c.a.group.UnmuteGroup;
import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;

public class UnmuteGroupCodec {
    public static JsonObject encode(UnmuteGroup event){
        return new ParamsBuilder()
                .putInt("tp", event.getType().getValue())
                .getParams();
    }
}
