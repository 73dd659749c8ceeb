/*
 * Builds name-check parameters that hold just the user name under the key un.
 */
package com.lanvevo.api.params;

import com.lanvevo.core.net.api.http.model.body.profile.NameCheckInfo;
import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;

public final class UserNameOnlyParams {
	public static JsonObject toParams(NameCheckInfo req) {
		return new ParamsBuilder()
				.putString("un", req.getUserName())
				.getParams();
	}
}
