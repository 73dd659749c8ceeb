/*
 * Builds a JSON parameter object holding a single entry, code, copied from the request's code
 * through a fresh ParamsBuilder.
 */
package com.lanvevo.api.params;

import com.lanvevo.core.net.api.http.model.request.account.NumberRequest;
import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;

public final class CodeOnlyParams {
	public static JsonObject toParams(NumberRequest req) {
		return new ParamsBuilder()
				.putString("code", req.getCode())
				.getParams();
	}
}
