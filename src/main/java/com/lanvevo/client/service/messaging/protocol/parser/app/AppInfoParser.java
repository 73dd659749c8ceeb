/*
 * Reads the appinfo object inside a reply's data and copies its permission flags, package and
 * bundle identifiers, icon, introduction, name, url, signatures, authorization flag, timestamp and
 * automation flag onto an AppInfoResponse. The class extends BaseMessage, but its one static
 * method only writes into the caller's response and returns nothing.
 */
package com.lanvevo.client.service.messaging.protocol.parser.app;

import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.client.service.messaging.protocol.entity.response.app.AppInfoResponse;

/**
 * 应用信息解析器
 */
public final class AppInfoParser extends BaseMessage {
    public static void parseAppInfo(String data, AppInfoResponse response) throws JsonException {
        // A JsonException from parseData is passed on to the caller before any setter runs, so the
        // response is not changed when the data cannot be parsed.
        JsonObject dataObject = MessageUtils.parseData(data);
        JsonObject appInfoObject = ParamsReader.getParams(dataObject, "appinfo");

        // All values come from the one appinfo object and the setters run in a fixed order with no
        // checks between them. Each key must match the server's field name exactly, because a
        // wrong key only yields the reader's default for that field.
        response.setLoginPermitted(ParamsReader.getBoolean(appInfoObject, "prmssnlgn"));
        response.setSharePermitted(ParamsReader.getBoolean(appInfoObject, "prmssnshr"));
        response.setAndroidPackageName(ParamsReader.getStringOrEmpty(appInfoObject, "andrdpkgnm"));
        response.setBundleId(ParamsReader.getStringOrEmpty(appInfoObject, "bndlid"));
        response.setIcon(ParamsReader.getStringOrEmpty(appInfoObject, "icn"));
        response.setIntroduction(ParamsReader.getStringOrEmpty(appInfoObject, "intrdctn"));
        response.setAppName(ParamsReader.getStringOrEmpty(appInfoObject, "appnm"));
        response.setAndroidSignature(ParamsReader.getStringOrEmpty(appInfoObject, "andrdsgn"));
        response.setUrl(ParamsReader.getStringOrEmpty(appInfoObject, "url"));
        response.setAuthorized(ParamsReader.getBoolean(appInfoObject, "athrzst"));
        response.setAppSignature(ParamsReader.getStringOrEmpty(appInfoObject, "appsgn"));
        response.setAppTimestamp(ParamsReader.getLong(appInfoObject, "apptmstp"));
        response.setAutomation(ParamsReader.getBoolean(appInfoObject, "automation"));
    }
}
