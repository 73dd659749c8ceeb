/*
 * Maps registration info to JSON parameters. The phone number parts, unique key, register type,
 * confirmation flag, OS version and client id are written through plain put calls. The push token,
 * device type and device info go through the builder's optional, conditional and not-empty
 * variants.
 */
package com.lanvevo.api.params;

import com.lanvevo.core.net.api.http.model.body.account.RegisterInfo;
import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;

public final class DeviceInfoParams {
	public static JsonObject toParams(RegisterInfo req) {
		return new ParamsBuilder()
				.putString("mid", req.getPhoneNumber().getMobileNumber())
				.putString("cc", req.getPhoneNumber().getCountryCode())
				.putString("unk", req.getUniqueKey())
				.putInt("rt", req.getRegisterType())
				.putBoolean("c", req.isConfirmed())
				.putString("os", req.getOsVersion())
				.putString("cid", req.getClientId())
				.putStringOptional("pt", req.getPushToken())
				.putStringIf(req.hasDeviceType(), "dv", req.getDeviceType().getValue())
				.putStringIfNotEmpty("di", req.getDeviceInfo())
				.getParams();
	}
}
