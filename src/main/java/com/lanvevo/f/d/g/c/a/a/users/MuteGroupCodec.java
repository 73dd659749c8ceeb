/*
 * Encodes the payload-free mute-group event as a params object that holds just its type under
 * "tp".
 */
package com.lanvevo.f.d.g.c.a.a.users;

import com.d.a.c.e.b.c.a.group.MuteGroup;
import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;

public class MuteGroupCodec {
    public static JsonObject encode(MuteGroup event){
        return new ParamsBuilder()
                .putInt("tp", event.getType().getValue())
                .getParams();
    }

}
