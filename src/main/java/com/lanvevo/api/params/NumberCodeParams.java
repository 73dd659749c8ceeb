package com.lanvevo.api.params;

import com.lanvevo.foundation.remote.api.http.model.request.account.NumberCodeRequest;
import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;

/**
 * Uses the same code key as CodeOnlyParams and adds the number under the key number.
 */
public final class NumberCodeParams {
	public static JsonObject toParams(NumberCodeRequest req) {
		return new ParamsBuilder()
				.putString("code", req.getCode())
				.putString("number", req.getNumber())
				.getParams();
	}
}
