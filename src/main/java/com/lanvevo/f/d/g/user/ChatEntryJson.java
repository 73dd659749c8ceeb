/*
 * Converts one bot command entry (ChatEntry) between a JsonObject and the model, using cn for the
 * name, ch for the handle and cscp for the scope.
 */
package com.lanvevo.f.d.g.user;

import com.core.domain.model.bot.ChatEntry;
import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonObject;

final class ChatEntryJson extends ParamsWriter {

    public static ChatEntry fromJson(JsonObject json) {
        String name = getStringOrEmpty(json, "cn");
        String handle = getStringOrEmpty(json, "ch");
        // A missing cscp falls back to the GLOBAL value. This matches toJson, which omits the key
        // for GLOBAL and stores any other scope as its int value.
        int scopeValue = getIntOrDefault(json, "cscp", ChatEntry.Scope.GLOBAL.getValue());
        ChatEntry.Scope scope = ChatEntry.Scope.from(scopeValue);
        return new ChatEntry(name, handle, scope);
    }

    public static JsonObject toJson(ChatEntry cmd) {
        ParamsBuilder builder = new ParamsBuilder()
                .putString("cn", cmd.getName())
                .putStringIfNotEmpty("ch", cmd.getHandle());
        if (cmd.getScope() != ChatEntry.Scope.GLOBAL) {
            builder.putInt("cscp", cmd.getScope().getValue());
        }
        return builder.getParams();
    }
}
