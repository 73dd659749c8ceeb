/*
 * Builds JSON parameters for mail verification, holding only the request's recovery code under the
 * key rc.
 */
package com.lanvevo.api.params;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.platform.data.model.entity.request.account.auth.verify.VerifyMailRequest;

public final class ResetCodeParams {
	public static JsonObject toParams(VerifyMailRequest req) {

		return new ParamsBuilder()
				.putString("rc", req.getRecoveryCode())
				.getParams();
	}
}
