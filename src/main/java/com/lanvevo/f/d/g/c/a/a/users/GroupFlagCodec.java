/*
 * Converts a SelfDestructNotice to and from JSON params. Parsing reads one int and passes it to
 * the SelfDestructNotice constructor. Building writes the notice's type value followed by its
 * duration.
 */
package com.lanvevo.f.d.g.c.a.a.users;

import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsFactory;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.client.data.model.message.system.group.notice.SelfDestructNotice;

final class GroupFlagCodec extends ParamsWriter {
    public static SelfDestructNotice parseGroupFlag(String json) throws JsonException {
        JsonObject params = ParamsFactory.parseParams(json);
        // This is called through the ParamsWriter class name even though the codec inherits it; it
        // is the same static call.
        int type = ParamsWriter.getIntByKey("", params);
        return new SelfDestructNotice(type);
    }

    public static JsonObject buildGroupFlag(SelfDestructNotice flag) {
        return new ParamsBuilder()
                .putInt("", flag.getType().getValue())
                .putInt("", flag.getDuration())
                .getParams();
    }
}
