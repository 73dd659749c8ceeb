package com.lanvevo.api.params;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.shared.common.mobile.account.service.rest.request.recovery.RecoveryCodeRequest;

/**
 * The recovery code goes under rc, the same key DeviceCountryParams uses.
 */
public final class ResetCodeParams {
	public static JsonObject toParams(RecoveryCodeRequest req) {

		return new ParamsBuilder()
				.putString("rc", req.getRecoveryCode())
				.getParams();
	}
}
