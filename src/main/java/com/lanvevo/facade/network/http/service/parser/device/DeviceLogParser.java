package com.lanvevo.facade.network.http.service.parser.device;

import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.facade.network.http.service.model.response.settings.LogDeviceResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the list of logged-in devices ("devs": duuid, dn, tmstp).
 */
public final class DeviceLogParser extends MessageUtils {

    public static void loadDeviceLog(String json, LogDeviceResponse response) throws JsonException {
        JsonObject data = getDataObject(parseJson(json));
        List<LogDeviceResponse.Device> devices = new ArrayList<>();
        if (data != null && data.has("devs")) {
            JsonArray array = getArray(data, "devs");
            for (int i = 0; i < array.size(); i++) {
                JsonObject device = getParamsAt(array, i);
                devices.add(new LogDeviceResponse.Device(getStringOrEmpty(device, "duuid"),
                        getStringOrEmpty(device, "dn"), getLong(device, "tmstp")));
            }
        }
        response.setDevices(devices);
    }
}
