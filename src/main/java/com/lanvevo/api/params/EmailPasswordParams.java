/*
 * Builds parameters for a mail-change request: the password goes under pwd and the new email under
 * eml, in that order.
 */
package com.lanvevo.api.params;

import com.lanvevo.core.net.api.http.model.request.account.ChangeMailRequest;
import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;

public final class EmailPasswordParams {
	public static JsonObject toParams(ChangeMailRequest req) {
		return new ParamsBuilder().putString("pwd", req.getPassword()).putString("eml", req.getEmail()).getParams();
	}
}
