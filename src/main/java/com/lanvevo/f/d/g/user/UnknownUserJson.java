/*
 * Encodes an UnknownUser into a JsonObject holding its id, plus nickname and signature when they
 * are non-empty; this class has no decoding method.
 */
package com.lanvevo.f.d.g.user;

import com.core.domain.model.contact.UnknownUser;
import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonObject;

/**
 * 未知用户JSON
 */
final class UnknownUserJson extends ParamsWriter {

    public static JsonObject toJson(UnknownUser user) {
        return new ParamsBuilder()
                .putLong("id", user.getId())
                .putStringIfNotEmpty("unk", user.getNickname())
                .putStringIfNotEmpty("sig", user.getSignature())
                .getParams();
    }
}
