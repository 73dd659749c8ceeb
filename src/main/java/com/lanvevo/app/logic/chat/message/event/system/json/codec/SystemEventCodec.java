package com.lanvevo.app.logic.chat.message.event.system.json.codec;

import com.app.client.core.api.params.ParamsWriter;
import com.d.a.l.b.c.a.d.AddGroupAdminEvent;
import com.d.a.l.b.c.a.d.CancelGroupAdminEvent;
import com.d.a.l.b.c.a.d.ChatEvent;
import com.d.a.l.b.c.a.d.GroupNameChangedEvent;
import com.d.a.l.b.c.a.d.InviteJoinGroupEvent;
import com.d.a.l.b.c.a.d.JoinGroupEvent;
import com.d.a.l.b.c.a.d.MemberKickedEvent;
import com.d.a.l.b.c.a.d.QuitGroupEvent;
import com.d.a.l.b.c.a.d.SimpleTextSystemMessageEvent;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Writes a system event as the content of a SYSTEM message: its type ("tp") and what the event
 * carries, in the keys of the received notice: the text of a text notice, a renamed group's
 * "new_group_name", the users a member notice names under "user_list" ("user_id", and "user_rmk"
 * where the event keeps the names by user: GroupMessageParser names the others from the member list),
 * and an invite's names, which it keeps alone, as the invite reader takes them: "refern" under
 * "unregister_refer_list".
 * GroupMessageParser reads it back by "tp".
 */
public final class SystemEventCodec extends ParamsWriter {

    private SystemEventCodec() {
    }

    public static JsonObject encode(ChatEvent event) {
        JsonObject params = newParams();
        putInt(params, "tp", event.getEventType().getValue());
        if (event instanceof SimpleTextSystemMessageEvent) {
            putString(params, "text", ((SimpleTextSystemMessageEvent) event).getText());
        } else if (event instanceof GroupNameChangedEvent) {
            putString(params, "new_group_name", ((GroupNameChangedEvent) event).getGroupName());
        } else if (event instanceof MemberKickedEvent) {
            MemberKickedEvent kicked = (MemberKickedEvent) event;
            putUsers(params, new ArrayList<>(kicked.getKickedMembers().keySet()), new ArrayList<>(kicked.getKickedMembers().values()));
        } else if (event instanceof QuitGroupEvent) {
            putUsers(params, Collections.<Long>emptyList(), ((QuitGroupEvent) event).getUserNames());
        } else if (event instanceof InviteJoinGroupEvent) {
            JsonArray named = newArray();
            for (String name : ((InviteJoinGroupEvent) event).getUserNames()) {
                JsonObject refer = newParams();
                putString(refer, "refern", name);
                named.add(refer);
            }
            putArray(params, "unregister_refer_list", named);
        } else if (event instanceof JoinGroupEvent) {
            putUsers(params, ((JoinGroupEvent) event).getUserIds(), Collections.<String>emptyList());
        } else if (event instanceof AddGroupAdminEvent) {
            putUsers(params, ((AddGroupAdminEvent) event).getUserIds(), Collections.<String>emptyList());
        } else if (event instanceof CancelGroupAdminEvent) {
            putUsers(params, ((CancelGroupAdminEvent) event).getUserIds(), Collections.<String>emptyList());
        }
        return params;
    }

    /** One "user_list" entry per user: the id and the name at the same place, each where there is one. */
    private static void putUsers(JsonObject params, List<Long> ids, List<String> names) {
        JsonArray users = newArray();
        for (int i = 0; i < Math.max(ids.size(), names.size()); i++) {
            JsonObject user = newParams();
            if (i < ids.size()) {
                putLong(user, "user_id", ids.get(i));
            }
            if (i < names.size()) {
                putString(user, "user_rmk", names.get(i));
            }
            users.add(user);
        }
        putArray(params, "user_list", users);
    }
}
