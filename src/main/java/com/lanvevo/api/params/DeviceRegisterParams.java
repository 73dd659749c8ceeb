/*
 * Builds login parameters from LoginInfo. Country code, mobile number, device info, device type
 * value and OS version are passed to putString unconditionally. c and psw go through putStringIf,
 * guarded by hasCode and hasPassword.
 */
package com.lanvevo.api.params;

import com.lanvevo.android.info.LoginInfo;
import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonObject;

public final class DeviceRegisterParams extends ParamsWriter {
	public static JsonObject toParams(LoginInfo req) {
		return new ParamsBuilder()
				.putString("cc", req.getPhoneNumber().getCountryCode())
				.putString("mid", req.getPhoneNumber().getMobileNumber())
				.putString("di", req.getDeviceInfo())
				.putString("dv", req.getDeviceType().getValue())
				.putString("os", req.getOsVersion())
				.putStringIf(req.hasCode(), "c", req.getCode())
				.putStringIf(req.hasPassword(), "psw", req.getPassword())
				.getParams();
	}
}
