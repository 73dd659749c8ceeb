/*
 * Collects the setting keys of a reset request as their toString text and writes them comma-joined
 * under si.
 */
package com.lanvevo.api.params;

import com.google.common.base.Joiner;
import com.lanvevo.core.net.api.http.model.body.security.ResetInfo;
import com.lanvevo.foundation.settings.UserSettingKey;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonObject;

import java.util.HashSet;
import java.util.Set;

public final class NotifyTypesParams extends ParamsWriter {
	public static JsonObject toParams(ResetInfo requestPayload) {
		final JsonObject jsonObject = newParams();

		// The HashSet drops repeated keys, but its iteration order is unspecified, so the joined
		// order may differ from the request's order.
		final Set<String> stringSet = new HashSet<String>();
		for (UserSettingKey notifyType : requestPayload.getSettingKeys()) {
			stringSet.add(notifyType.toString());
		}

		// With no keys, si is still written, as the empty string that joining nothing yields.
		putString(jsonObject, "si", Joiner.on(',').join(stringSet));
		return jsonObject;
	}
}
