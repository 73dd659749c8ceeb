/*
 * Writes the phone number under pn into a fresh JSON object, and adds the id as a long under id
 * only when hasId reports one.
 */
package com.lanvevo.api.params;

import com.lanvevo.core.net.api.http.model.request.account.GetBlacklistRequest;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonObject;

public final class UserNameParams extends ParamsWriter {
	public static JsonObject toParams(GetBlacklistRequest req) {
		final JsonObject jsonObject = newParams();
		putString(jsonObject, "pn", req.getPhoneNumber());
		if (req.hasId()) {
			putLong(jsonObject, "id", req.getId());
		}
		return jsonObject;
	}
}
