/*
 * Converts a MobileVerifyRequest into JSON parameters that contain just its type string, stored
 * under the key tp.
 */
package com.lanvevo.api.params;

import com.lanvevo.client.core.protocol.session.request.entity.info.MobileVerifyRequest;
import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;

public final class ProfileTypeParams {
	public static JsonObject toParams(final MobileVerifyRequest payload) {
		return new ParamsBuilder()
				.putString("tp", payload.getType())
				.getParams();
	}
}
