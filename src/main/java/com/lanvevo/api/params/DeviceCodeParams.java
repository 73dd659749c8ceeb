/*
 * Writes the phone number of a mail-sending request into a fresh JSON object as two string
 * entries, cc and mid. It uses the inherited newParams and putString helpers rather than a
 * builder.
 */
package com.lanvevo.api.params;

import com.shared.backend.client.api.model.PhoneNumber;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonObject;
import com.platform.data.model.entity.request.account.auth.verify.SendRcMailNoLogRequest;

public final class DeviceCodeParams extends ParamsWriter {
	public static JsonObject toParams(SendRcMailNoLogRequest req) {
		final JsonObject params = newParams();
		PhoneNumber phoneNumber = req.getPhoneNumber();
		// String.valueOf turns both phone number parts into text, whatever type the getters
		// return, before putString writes them.
		final String countryCode = String.valueOf(phoneNumber.getCountryCode());
		final String mobileNumber = String.valueOf(phoneNumber.getMobileNumber());
		putString(params, "cc", countryCode);
		putString(params, "mid", mobileNumber);
		return params;
	}

}
