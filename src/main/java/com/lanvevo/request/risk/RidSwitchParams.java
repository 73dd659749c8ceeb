/*
 * Mirrors FuidSwitchParams for a RoomInfoSetting, keyed by rid instead of fuid, with dn chosen by
 * the same switch-state rules.
 */
package com.lanvevo.request.risk;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.client.net.api.http.model.param.user.RoomInfoSetting;

/**
 * 根据传入的类型构造对应的参数,这里是有关rid的参数
 */
public final class RidSwitchParams {

    public static JsonObject buildRidSwitchParams(RoomInfoSetting request) {
        ParamsBuilder paramsBuilder = new ParamsBuilder().putString("rid", request.getRid());
        // DISABLE maps to dn 1 and ENABLE to dn 0, while TEMPORARY_DISABLE sends the value from
        // getDn. A state that falls to default leaves dn out, so only rid is sent.
        switch (request.getSwitchState()) {
            case TEMPORARY_DISABLE:
                paramsBuilder.putInt("dn", request.getDn());
                break;
            case DISABLE:
                paramsBuilder.putInt("dn", 1);
                break;
            case ENABLE:
                paramsBuilder.putInt("dn", 0);
                break;
            default:
                break;
        }
        return paramsBuilder.getParams();
    }
}
