/*
 * Converts a contact-registered system message between JSON params and a ContactRegistered object.
 * Parsing reads a user id, a count and a long, and wraps the count and the long in a
 * SimpleReading. Building writes the same three values back, together with the CONTACT_REGISTERED
 * type value.
 */
package com.lanvevo.f.d.g.c.a.a.users;

import com.d.a.c.e.b.c.a.group.ContactRegistered;
import com.d.a.l.b.c.a.type.SystemMessageType;
import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsFactory;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.zenlavio.SimpleReading;

final class ContactRegisteredCodec extends ParamsWriter {
    public static ContactRegistered parseContactRegistered(String json) throws JsonException {
        JsonObject params = ParamsFactory.parseParams(json);
        long uid = getLong(params, "uid");
        int count = getIntByKey("cc", params);
        long mid = getLong(params, "mid");
        // The int under "cc" and the long under "mid" form the reading. buildContactRegistered
        // writes them back from getCount and getDuration under the same two keys.
        SimpleReading reading = new SimpleReading(count, mid);
        return new ContactRegistered(uid, reading);
    }

    public static JsonObject buildContactRegistered(ContactRegistered registered) {
        return new ParamsBuilder()
                .putInt("", SystemMessageType.CONTACT_REGISTERED.getValue())
                .putLong("uid", registered.getUserId())
                .putInt("cc", registered.getContact().getCount())
                .putLong("mid", registered.getContact().getDuration())
                .getParams();
    }
}
