/*
 * Turns a code-check request into JSON parameters: the code under c, its type under tp, and the
 * phone number split into cc for the country code and mid for the mobile number.
 */
package com.lanvevo.api.params;

import com.lanvevo.core.net.api.http.model.request.account.CheckCodeRequest;
import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;

public final class ContactSyncParams {
	public static JsonObject toParams(CheckCodeRequest req) {
		return new ParamsBuilder().putString("c", req.getCode()).putString("tp", req.getType())
				.putString("cc", req.getPhoneNumber().getCountryCode())
				.putString("mid", req.getPhoneNumber().getMobileNumber()).getParams();
	}
}
