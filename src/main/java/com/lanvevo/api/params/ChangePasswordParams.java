/*
 * Maps a password-change request onto a JSON parameter object, with the old password under opwd
 * and the new one under npwd.
 */
package com.lanvevo.api.params;

import com.lanvevo.core.net.api.http.model.request.account.ChangePasswordRequest;
import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;

public final class ChangePasswordParams {
	public static JsonObject toParams(ChangePasswordRequest req) {
		return new ParamsBuilder().putString("opwd", req.getOldPassword()).putString("npwd", req.getNewPassword()).getParams();
	}
}
