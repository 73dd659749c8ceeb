package com.shared.app.module.music.api.body;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.shared.app.module.music.api.data.outbound.room.MusicInfo;

public final class MusicBody {

    public static JsonObject buildMusicBody(MusicInfo info) {
        return new ParamsBuilder()
                .putLong("rid", info.getRoomId())
                .putString("mus", info.getMusic())
                .getParams();
    }
}
