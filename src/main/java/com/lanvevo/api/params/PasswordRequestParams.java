package com.lanvevo.api.params;

import com.lanvevo.foundation.remote.api.http.model.request.account.SetPasswordRequest;
import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;

/**
 * Sends the password to set under pwd, which is the only key.
 */
public final class PasswordRequestParams {

	public static JsonObject toParams(SetPasswordRequest req) {

		return new ParamsBuilder()
				.putString("pwd", req.getPassword())
				.getParams();
	}
}
