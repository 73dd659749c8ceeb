package com.lanvevo.request.risk;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.facade.network.http.service.model.source.settings.QrcodeSource;

public final class HashTypeParams {

    /**
     * Generic so any QrcodeSource subtype can be passed; the type is sent as its numeric value.
     */
    public static <T extends QrcodeSource> JsonObject buildHashTypeParams(T request){
        return new ParamsBuilder()
                .putString("hash", request.getHash())
                .putInt("tp", request.getType().getValue())
                .getParams();
    }
}
