/*
 * Builds code-verification parameters: code, number and device info from the request, device_type
 * fixed to Android's value from ClientOs, and platform from the request's platform value, with the
 * last two turned into text by String.valueOf.
 */
package com.lanvevo.api.params;

import com.lanvevo.core.net.api.http.model.request.account.GCodeRequest;
import com.brinoro.model.ClientOs;
import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;

public final class VerifyCodeParams {
	public static JsonObject toParams(GCodeRequest req) {
		return new ParamsBuilder().putString("code", req.getCode()).putString("number", req.getNumber())
				.putString("device_info", req.getDeviceInfo()).putString("device_type", String.valueOf(ClientOs.ANDROID.getValue()))
				.putString("platform", String.valueOf(req.getPlatform().getValue())).getParams();
	}
}
