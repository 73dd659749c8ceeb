/*
 * Builds push-token parameters in which the unique key, push token and description each pass
 * through putStringOptional, so the builder decides field by field whether each is written.
 */
package com.lanvevo.api.params;

import com.lanvevo.foundation.remote.api.http.model.request.account.PushTokenRequest;
import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;

public final class PushTokenParams {
	public static JsonObject toParams(PushTokenRequest req) {
		return new ParamsBuilder()
				.putStringOptional("unk", req.getUniqueKey())
				.putStringOptional("pt", req.getPushToken())
				.putStringOptional("des", req.getDescription())
				.getParams();
	}
}
