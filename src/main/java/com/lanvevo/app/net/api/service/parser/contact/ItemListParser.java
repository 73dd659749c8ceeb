/*
 * Parses a JSON reply's data object into a group load event: an array of entries becomes an
 * immutable list of GroupRoleMember, and a version number is read alongside. Each array element is
 * turned into a TypedConversation by ContactTypeParser, and entries whose peer type is UNKNOWN are
 * dropped.
 */
package com.lanvevo.app.net.api.service.parser.contact;

import com.chat.client.model.user.Contact;
import com.chat.client.data.remote.sync.conversation.peer.server.profile.TypedConversation;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.google.common.collect.ImmutableList;
import com.lanvevo.app.net.api.data.model.group.role.member.GroupRoleMember;
import com.lanvevo.f.o.a.a.b.parsing.ContactTypeParser;
import com.lanvevo.f.o.a.b.b.a.wrapper.GroupLoadEvent;

public final class ItemListParser extends MessageUtils {
    public static void parse(final String jsonString, final GroupLoadEvent response) throws JsonException {
        final JsonObject root = parseJson(jsonString);
        final JsonObject data = getDataObject(root);
        // Items are set before the version, so a failure while building the list stops parse
        // before the version is written.
        response.setItems(parseItems(getArray(data, "")));
        response.setVersion(getLong(data, ""));
    }

    /**
     * Keeps array order among the entries that survive the filter; the result cannot be modified
     * afterwards.
     */
    private static ImmutableList<GroupRoleMember> parseItems(final JsonArray array) {
        final ImmutableList.Builder<GroupRoleMember> items = new ImmutableList.Builder<>();
        for (int i = 0; i < array.size(); i++) {
            final TypedConversation item =
                    ContactTypeParser.parseContact(getParamsAt(array, i));
            // UNKNOWN entries are skipped: an array of three elements with one UNKNOWN gives a
            // list of two. The rest are cast to GroupRoleMember.
            if (Contact.ContactType.UNKNOWN != item.getPeerType()) {
                items.add((GroupRoleMember) item);
            }
        }
        return items.build();
    }
}
