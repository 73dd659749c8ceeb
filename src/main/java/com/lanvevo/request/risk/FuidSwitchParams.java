/*
 * Builds switch parameters in which fuid is always sent and dn is chosen from the request's switch
 * state.
 */
package com.lanvevo.request.risk;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.client.net.api.http.model.param.user.PrivacyInfoSetting;

public final class FuidSwitchParams {

    public static JsonObject buildFuidSwitchParams(PrivacyInfoSetting request) {
        ParamsBuilder paramsBuilder = new ParamsBuilder().putString("fuid", request.getFuid());
        // TEMPORARY_DISABLE forwards the request's own getDn value, DISABLE forces dn to 1 and
        // ENABLE forces it to 0; for example, ENABLE yields fuid plus dn 0. A state that falls to
        // default sends fuid with no dn.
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
