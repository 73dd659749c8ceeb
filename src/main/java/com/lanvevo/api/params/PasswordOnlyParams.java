/*
 * Builds the delete-account body from an optional password. pwd is written only when the password
 * is present, so an absent password yields an empty JSON object.
 */
package com.lanvevo.api.params;

import com.lanvevo.core.net.api.http.model.body.security.DeleteAccountInfo;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonObject;

public final class PasswordOnlyParams extends ParamsWriter {
	public static JsonObject toParams(DeleteAccountInfo requestPayload) {
		final JsonObject jsonObject = newParams();
		if (requestPayload.getPassword().isPresent()) {
			putString(jsonObject, "pwd", requestPayload.getPassword().get());
		}
		return jsonObject;
	}
}
