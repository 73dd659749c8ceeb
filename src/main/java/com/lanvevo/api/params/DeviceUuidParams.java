/*
 * Wraps the device UUID from a DeviceKeyInfo into a one-entry JSON parameter object under the key
 * duuid.
 */
package com.lanvevo.api.params;

import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonObject;
import com.framework.app.module.api.model.body.device.key.DeviceKeyInfo;

public final class DeviceUuidParams extends ParamsWriter {
	public static JsonObject toParams(DeviceKeyInfo req) {
		return new ParamsBuilder()
				.putString("duuid", req.getDeviceUuid()).getParams();
	}
}
