package com.lanvevo.client.network.api.common.parser;

import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.client.network.api.response.result.model.sync.RichItem;

public final class RichItemParser extends ParamsReader {

    private RichItemParser() {
    }

    public static RichItem parseRichItem(JsonObject json) {
        return new RichItem(getLong(json, "rid"), getLong(json, "cs"));
    }
}
