/*
 * Turns a privacy edit request into JSON parameters: the notification type's value under en, plus
 * comma-joined added and removed user ids under anuids and dnuids.
 */
package com.lanvevo.api.params;

import com.google.common.base.Joiner;
import com.lanvevo.core.net.api.http.model.request.account.EditPrivacyRequest;
import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;

public final class NotificationParams {
	public static JsonObject toParams(EditPrivacyRequest req) {
		final ParamsBuilder builder =  new ParamsBuilder().putString("en", req.getNotificationType().getValue());
		// Each id list is written only when it has entries, so an empty list leaves its key out;
		// ids [3, 7] become "3,7".
		if (!req.getAddedUserIds().isEmpty()) {
			final String nuidString = Joiner.on(",").join(req.getAddedUserIds());
			builder.putString("anuids", nuidString);
		}
		if (!req.getRemovedUserIds().isEmpty()) {
			final String dnuidString = Joiner.on(',').join(req.getRemovedUserIds());
			builder.putString("dnuids", dnuidString);
		}
		return builder.getParams();
	}
}
