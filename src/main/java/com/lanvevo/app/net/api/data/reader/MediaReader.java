package com.lanvevo.app.net.api.data.reader;

import com.app.client.core.api.params.ParamsReader;
import com.chat.client.model.user.Contact;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonObject;
import com.google.common.base.Optional;
import com.lanvevo.app.protocol.api.user.data.group.role.entry.GroupRoleEntry;
import com.lanvevo.framework.net.api.push.room.event.AdjustEvent;
import com.platform.client.protocol.response.user.data.friend.list.entry.typed.ServerItem;
import com.platform.client.protocol.response.user.data.friend.list.entry.typed.ServerTypedItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the group a join by link leads to: its id ("rid"), whether the join was forced ("frc"),
 * whether the group is enabled for the user ("en"), and its members ("ul": uid, tp, unk, rmk, pt).
 * A flag or list the reply leaves out stays absent.
 */
public final class MediaReader extends ParamsReader {

    private MediaReader() {
    }

    public static AdjustEvent read(JsonObject data) {
        long id = getLong(data, "rid");
        Optional<Boolean> forced = getBooleanOptional(data, "frc");
        Optional<Boolean> enabled = getBooleanOptional(data, "en");
        Optional<List<ServerItem>> items = Optional.absent();
        if (containsKey(data, "ul")) {
            items = Optional.of(readMembers(getArray(data, "ul")));
        }
        return new AdjustEvent(id, forced, enabled, items);
    }

    /** General users and bots; members of another kind are left out. */
    private static List<ServerItem> readMembers(JsonArray array) {
        List<ServerItem> members = new ArrayList<ServerItem>();
        for (int i = 0; i < array.size(); i++) {
            JsonObject member = getParamsAt(array, i);
            long uid = getLong(member, "uid");
            String name = getStringOrEmpty(member, "unk");
            String avatar = getStringOrEmpty(member, "pt");
            switch (Contact.ContactType.from(getIntOrMinusOne(member, "tp"))) {
                case GENERAL:
                    members.add(new GroupRoleEntry(uid, name, getStringOrEmpty(member, "rmk"), avatar));
                    break;
                case BOT:
                    members.add(new ServerTypedItem(uid, name, avatar));
                    break;
                default:
                    break;
            }
        }
        return members;
    }
}
