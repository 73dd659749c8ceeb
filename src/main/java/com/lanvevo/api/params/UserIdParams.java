/*
 * Writes the target user id of a blacklist request under tuid, first turning it into text with
 * String.valueOf so that putString can take it.
 */
package com.lanvevo.api.params;

import com.lanvevo.core.net.api.http.model.request.account.EmailBlacklistRequest;
import com.app.client.core.api.params.ParamsWriter;
import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;

public final class UserIdParams extends ParamsWriter {
	public static JsonObject toParams(EmailBlacklistRequest req) {
		return new ParamsBuilder()
				.putString("tuid", String.valueOf(req.getTargetUserId()))
				.getParams();
	}
}
