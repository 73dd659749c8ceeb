/*
 * Builds JSON parameters for a code-verification request: cc and mid come from the phone number,
 * and rc comes from the recovery code.
 */
package com.lanvevo.api.params;

import com.shared.backend.client.api.model.PhoneNumber;
import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.platform.data.model.entity.request.account.auth.verify.VerifyCodeNoLogRequest;

public final class DeviceCountryParams {
	public static JsonObject toParams(VerifyCodeNoLogRequest req) {

		final PhoneNumber phoneNumber = req.getPhoneNumber();
		// Both phone parts go through String.valueOf, so each one is written as text whatever the
		// getters return.
		final String countryCode = String.valueOf(phoneNumber.getCountryCode());
		final String mobileNumber = String.valueOf(phoneNumber.getMobileNumber());

		return new ParamsBuilder()
				.putString("cc", countryCode)
				.putString("mid", mobileNumber)
				.putString("rc", req.getRecoveryCode())
				.getParams();
	}
}
