package com.lanvevo.core.service.api.common.types;

import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;

/**
 * The "rmutp" part of a risk-control reply: its type code, 0 when absent.
 */
public final class RechargeChannel {
    private final int type;

    public RechargeChannel(int type) {
        this.type = type;
    }

    public static RechargeChannel fromJson(JsonObject params) {
        return new RechargeChannel(ParamsReader.getIntOrDefault(params, "tp", 0));
    }

    public int getType() {
        return type;
    }
}
