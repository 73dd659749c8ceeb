package com.lanvevo.f.o.a.b.c.messaging;

import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsReader;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.app.messenger.core.sdk.service.message.payload.model.DeviceInfoMessage;
import com.brinoro.model.UpgradeType;
import com.client.sdk.core.api.remote.packet.inbound.model.TypedNameHolder;
import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.platform.common.core.lib.result.ApiResult;

/**
 * Asks which app version the server offers to this one (the code names no tag for it, so
 * one was chosen). Sent without a session, as the login screen checks too. The reply fills a
 * DeviceInfoMessage the way VersionChecker reads it: brand the version name, model the release
 * note, OS version the file's download address, serial the version code, network type the upgrade
 * type and uptime the release date (-1 when none).
 */
@Tag(name = "yxsrv/getver")
public final class VersionCheckTask extends HttpRequest {

    private final TypedNameHolder version;

    public VersionCheckTask(MessageListener listener, TypedNameHolder version) {
        super(listener);
        this.version = version;
    }

    public ApiResult dispatchResult() {
        return sendRaw(new ParamsBuilder()
                .putString("vn", version.getKey())
                .putInt("os", version.getStatus().getValue())
                .putStringIfNotNull("cid", version.getValue())
                .getParams());
    }

    @Override
    protected void initResponse() {
        response = new DeviceInfoMessage();
    }

    @Override
    protected void parseResponse(String content) throws JsonException {
        JsonObject data = ParamsReader.getParams(MessageUtils.parseJson(content), "data");
        DeviceInfoMessage info = (DeviceInfoMessage) response;
        info.setBrand(ParamsReader.getStringOrEmpty(data, "vn"));
        info.setModel(ParamsReader.getStringOrEmpty(data, "rn"));
        info.setOsVersion(ParamsReader.getStringOrEmpty(data, "url"));
        info.setSerial(ParamsReader.getStringOrEmpty(data, "vc"));
        info.setNetworkType(UpgradeType.from(ParamsReader.getIntOrMinusOne(data, "ut")));
        Long released = ParamsReader.getLongOrNull(data, "rd");
        info.setUptime(released == null ? -1 : released);
    }
}
