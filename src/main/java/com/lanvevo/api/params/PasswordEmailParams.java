package com.lanvevo.api.params;

import com.lanvevo.core.net.api.http.model.request.account.PasswordEmailRequest;
import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;

/**
 * Builds the password-and-email body. pwd is always written, while eml goes through
 * putStringOptional instead.
 */
public final class PasswordEmailParams {
	public static JsonObject toParams(PasswordEmailRequest req) {
		return new ParamsBuilder().putString("pwd", req.getPassword())
				.putStringOptional("eml", req.getEmail()).getParams();
	}
}
