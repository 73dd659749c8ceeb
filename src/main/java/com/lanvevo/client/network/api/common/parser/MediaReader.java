package com.lanvevo.client.network.api.common.parser;

import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.chat.manager.ChatStore;
import com.lanvevo.chat.state.DefaultChatState;
import com.lanvevo.client.network.api.common.model.group.GroupChat;

/**
 * Reads a group chat entry of the sync reply; a missing name or portrait is "". The owner's
 * switches come under the keys they are set with (1 on, absent off): members may talk in the mic
 * ("emarm"), edit the group's info ("eernap"), open self-destruct mode ("essd"), invite ("eijr");
 * only the owner and admins may talk ("erma"). This user's notifications of the group ("dn", as
 * sent to "yxuser/edroominfset"): 0 on, 1 off for good, else off for that many more milliseconds.
 */
public final class MediaReader extends ParamsReader {

    private MediaReader() {
    }

    public static GroupChat parseGroupChat(JsonObject json) {
        DefaultChatState settings = new DefaultChatState(getLong(json, "rid"));
        settings.setPinned(getBoolean(json, "emarm"));
        settings.setMuted(getBoolean(json, "eernap"));
        settings.setHidden(getBoolean(json, "essd"));
        settings.setArchived(getBoolean(json, "eijr"));
        settings.setMentioned(getBoolean(json, "erma"));
        return new GroupChat(getLong(json, "rid"), getStringOrEmpty(json, "rn"), getStringOrEmpty(json, "pt"), settings,
                ChatStore.muteEnd(getLong(json, "dn")));
    }
}
