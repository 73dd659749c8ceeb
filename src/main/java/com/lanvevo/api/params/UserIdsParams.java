/*
 * Builds blacklist-edit parameters: the target user ids, comma-joined, under tuids, and the edit
 * type's value under tp.
 */
package com.lanvevo.api.params;

import com.google.common.base.Joiner;
import com.lanvevo.core.net.api.http.model.request.account.EditBlacklistRequest;
import com.app.client.core.api.params.ParamsWriter;
import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;

public final class UserIdsParams extends ParamsWriter {
	public static JsonObject toParams(EditBlacklistRequest req) {
		// Joiner puts commas only between ids, so [5, 9] becomes "5,9" and a single id has no
		// comma.
		final String idsString = Joiner.on(",").join(req.getTargetUserIds());
		return new ParamsBuilder()
				.putString("tuids", idsString)
				.putString("tp", req.getType().getValue())
				.getParams();
	}
}
