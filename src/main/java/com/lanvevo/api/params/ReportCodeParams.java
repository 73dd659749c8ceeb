package com.lanvevo.api.params;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.shared.common.mobile.account.service.rest.request.recovery.RecoveryPasswordRequest;

/**
 * Builds a recovery body that sends only the password, under pwd.
 */
public final class ReportCodeParams {

	public static JsonObject toParams(RecoveryPasswordRequest req) {

		return new ParamsBuilder()
				.putString("pwd", req.getPassword())
				.getParams();
	}
}
