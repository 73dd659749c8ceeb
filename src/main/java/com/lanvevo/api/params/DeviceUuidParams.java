package com.lanvevo.api.params;

import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonObject;
import com.shared.common.mobile.account.service.rest.request.recovery.DeviceUuidRequest;

/**
 * Builds a body that holds only the device UUID, under duuid.
 */
public final class DeviceUuidParams extends ParamsWriter {
	public static JsonObject toParams(DeviceUuidRequest req) {
		return new ParamsBuilder()
				.putString("duuid", req.getDeviceUuid()).getParams();
	}
}
