/*
 * Places the password from a BindPasswordInfo into a one-entry JSON parameter object under the key
 * pwd.
 */
package com.lanvevo.api.params;

import com.lanvevo.core.net.api.http.model.body.security.BindPasswordInfo;
import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;

public final class PasswordOnlyRequestParams {
	public static JsonObject toParams(BindPasswordInfo req) {
		return new ParamsBuilder()
				.putString("pwd", req.getPassword())
				.getParams();
	}
}
