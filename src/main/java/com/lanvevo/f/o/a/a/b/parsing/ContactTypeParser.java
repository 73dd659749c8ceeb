/*
 * Chooses a parser by the tp type code: GENERAL goes to GeneralContactParser, BOT goes to
 * BotContactParser, and any other type gets a minimal UnknownConversation. Each branch returns a
 * TypedConversation, so callers handle every kind through one type.
 */
package com.lanvevo.f.o.a.a.b.parsing;

import com.chat.client.model.user.Contact.ContactType;
import com.chat.client.data.remote.sync.conversation.peer.server.profile.TypedConversation;
import com.chat.client.data.remote.sync.conversation.peer.server.profile.UnknownConversation;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;

public final class ContactTypeParser {

    public static TypedConversation parseContact(JsonObject json) {
        TypedConversation conversation;
        ContactType type = ContactType.from(ParamsReader.getIntOrMinusOne(json, "tp"));
        switch (type) {
            case GENERAL:
                conversation = GeneralContactParser.parseContact(json);
                break;
            case BOT:
                conversation = BotContactParser.parseContact(json);
                break;
            // Every type other than GENERAL or BOT keeps only the uid; the other fields in json
            // are ignored.
            default:
                conversation = parseMinimal(json);
                break;
        }

        return conversation;
    }

    /**
     * Reads only uid, so this fallback needs no other key to be present.
     */
    private static UnknownConversation parseMinimal(JsonObject json) {
        return new UnknownConversation(ParamsReader.getLong(json, "uid"));
    }
}
