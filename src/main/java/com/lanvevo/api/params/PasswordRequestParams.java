/*
 * Builds a JSON parameter object holding only the password of an UnbindPasswordRequest, under the
 * key pwd.
 */
package com.lanvevo.api.params;

import com.lanvevo.core.net.api.http.model.request.account.UnbindPasswordRequest;
import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;

public final class PasswordRequestParams {

	public static JsonObject toParams(UnbindPasswordRequest req) {

		return new ParamsBuilder()
				.putString("pwd", req.getPassword())
				.getParams();
	}
}
