package com.lanvevo.core.net.api.im.parser.contact;

import com.app.client.core.api.params.ParamsReader;
import com.chat.client.model.user.Contact;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.protocol.api.user.data.group.role.entry.GroupRoleEntry;
import com.platform.client.protocol.response.user.data.friend.list.entry.typed.ServerItem;
import com.platform.client.protocol.response.user.data.friend.list.entry.typed.ServerTypedItem;
import com.sdk.framework.transport.socket.packet.json.JsonPacket;
import com.sdk.model.sync.remote.contact.result.list.item.ContactBatch;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads an FDBT push: its friends ("ul": uid, tp, unk, rmk, pt). General users and bots are kept;
 * entries of another kind are left out.
 */
public class ContactBatchParser extends ParamsReader {
    public static ContactBatch parse(JsonPacket packet) {
        JsonArray array = getArray(packet, "ul");
        List<ServerItem> contacts = new ArrayList<ServerItem>();
        for (int i = 0; i < array.size(); i++) {
            JsonObject item = getParamsAt(array, i);
            long uid = getLong(item, "uid");
            String name = getStringOrEmpty(item, "unk");
            String avatar = getStringOrEmpty(item, "pt");
            switch (Contact.ContactType.from(getIntOrMinusOne(item, "tp"))) {
                case GENERAL:
                    contacts.add(new GroupRoleEntry(uid, name, getStringOrEmpty(item, "rmk"), avatar));
                    break;
                case BOT:
                    contacts.add(new ServerTypedItem(uid, name, avatar));
                    break;
                default:
                    break;
            }
        }
        return new ContactBatch(contacts);
    }
}
