package com.lanvevo.api.params;

import com.lanvevo.foundation.remote.api.http.model.request.account.ProfileTypeRequest;
import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;

/**
 * Builds a body that holds only the type, written as a string under tp.
 */
public final class ProfileTypeParams {
	public static JsonObject toParams(final ProfileTypeRequest payload) {
		return new ParamsBuilder()
				.putString("tp", payload.getType())
				.getParams();
	}
}
