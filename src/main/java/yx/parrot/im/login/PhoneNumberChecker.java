/*
 * Checks a phone number for a country code: "86" goes through AppUtils.isValidMobile unless strict
 * is set, any other code needs 6 to 19 characters, and empty input fails.
 */
package yx.parrot.im.login;

import android.text.TextUtils;

import parrot.im.utils.AppUtils;

public class PhoneNumberChecker {

	public static boolean isValidPhone(String countryCode, String phone) {
		return isValidPhoneStrict(countryCode, phone, false);
	}

	public static boolean isValidPhoneStrict(String countryCode, String phone, boolean strict) {
		boolean ret = false;
		if (!TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(phone)) {
			if ("86".equals(countryCode) && !strict) {
				ret = AppUtils.isValidMobile(phone);
			} else {
				ret = phone.length() >= 6 && phone.length() < 20;
			}
		}
		return ret;
	}
}
