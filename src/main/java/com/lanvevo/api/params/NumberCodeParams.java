/*
 * Maps a code request to JSON parameters, carrying the code under code and the number under
 * number.
 */
package com.lanvevo.api.params;

import com.lanvevo.core.net.api.http.model.request.account.BCodeRequest;
import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;

public final class NumberCodeParams {
	public static JsonObject toParams(BCodeRequest req) {
		return new ParamsBuilder()
				.putString("code", req.getCode())
				.putString("number", req.getNumber())
				.getParams();
	}
}
