package com.lanvevo.api.params;

import com.lanvevo.core.net.api.http.model.request.account.PasswordEmailRequest;
import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.google.common.base.Optional;
import com.google.common.base.Strings;

/**
 * Builds the password-and-email body. pwd is always written, while eml goes through
 * putStringOptional, so an empty email is left out.
 */
public final class PasswordEmailParams {
	public static JsonObject toParams(PasswordEmailRequest req) {
		return new ParamsBuilder().putString("pwd", req.getPassword())
				.putStringOptional("eml", Optional.fromNullable(Strings.emptyToNull(req.getEmail()))).getParams();
	}
}
