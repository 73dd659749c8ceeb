/*
 * Produces a JSON parameter object with one entry, em, holding the email address from the given
 * EmailInfo.
 */
package com.lanvevo.api.params;

import com.lanvevo.core.net.api.http.model.body.security.EmailInfo;
import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;

public final class EmailOnlyParams {
	public static JsonObject toParams(EmailInfo req) {
		return new ParamsBuilder()
				.putString("em", req.getEmail())
				.getParams();
	}
}
