package com.lanvevo.f.d.g.c.d;

import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.chat.message2.BotMessageData;
import com.lanvevo.chat.message2.BotMessageInfo;

/**
 * Reads one sticker bot's message info; absent strings read as empty.
 */
public final class BotMessageInfoParser extends ParamsReader {

    public static BotMessageInfo parse(JsonObject params) {
        long messageId = getLong(params, "uid");
        String name = getStringOrEmpty(params, "name");
        String avatarUrl = getStringOrEmpty(params, "avatar");
        String title = getStringOrEmpty(params, "title");
        String content = getStringOrEmpty(params, "content");
        String subtitle = getStringOrEmpty(params, "subtitle");
        boolean enabled = getBoolean(params, "enable");
        String link = getStringOrEmpty(params, "link");
        String icon = getStringOrEmpty(params, "icon");
        String footer = getStringOrEmpty(params, "footer");
        return new BotMessageData(messageId, name, avatarUrl, title, content, subtitle, enabled,
                link, icon, footer);
    }
}
