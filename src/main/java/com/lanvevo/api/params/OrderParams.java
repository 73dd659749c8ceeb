/*
 * Builds order parameters: the bill id under bid, the order id under oid, and the cancel flag as a
 * boolean under cancel.
 */
package com.lanvevo.api.params;

import com.lanvevo.core.net.api.http.model.request.account.CodeRequest;
import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;

public final class OrderParams {
	public static JsonObject toParams(CodeRequest req) {
		return new ParamsBuilder()
				.putString("bid", req.getBillId())
				.putString("oid", req.getOrderId())
				.putBoolean("cancel", req.isCancel())
				.getParams();
	}
}
