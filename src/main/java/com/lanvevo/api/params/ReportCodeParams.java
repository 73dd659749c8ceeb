/*
 * Copies the password of a VerifyPasswordRequest into a single-entry JSON parameter object under
 * the key pwd.
 */
package com.lanvevo.api.params;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.platform.data.model.entity.request.account.auth.verify.VerifyPasswordRequest;

public final class ReportCodeParams {

	public static JsonObject toParams(VerifyPasswordRequest req) {

		return new ParamsBuilder()
				.putString("pwd", req.getPassword())
				.getParams();
	}
}
