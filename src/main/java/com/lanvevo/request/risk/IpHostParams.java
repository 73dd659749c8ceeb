/*
 * Builds a JsonObject from an IpHostSource with tp as its type's integer value, plus ip, a long
 * tmstp timestamp, host and nwt. The hostip and cm entries are added through putStringOptional.
 */
package com.lanvevo.request.risk;

import com.brinoro.model.NetworkType;
import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.facade.network.http.service.model.source.settings.IpHostSource;

public final class IpHostParams {

    public static JsonObject buildIpHostParams(IpHostSource request) {
        // The or(NetworkType.UNKNOWN) call supplies UNKNOWN when no network type is present, so
        // putInt for nwt always receives a value.
        return new ParamsBuilder()
                .putInt("tp", request.getType().getValue())
                .putString("ip", request.getIp())
                .putLong("tmstp", request.getTimestamp())
                .putString("host", request.getHost())
                .putInt("nwt", request.getNetworkType().or(NetworkType.UNKNOWN).getValue())
                .putStringOptional("hostip", request.getHostIp())
                .putStringOptional("cm", request.getCm())
                .getParams();
    }
}
