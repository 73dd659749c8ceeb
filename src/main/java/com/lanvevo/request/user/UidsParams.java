/*
 * Sends the caller's uids string unchanged under the key uids, with no request object involved.
 */
package com.lanvevo.request.user;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;

public class UidsParams {
    public static JsonObject buildUidsParams(String uids){
        return new ParamsBuilder().putString("uids", uids).getParams();
    }
}
