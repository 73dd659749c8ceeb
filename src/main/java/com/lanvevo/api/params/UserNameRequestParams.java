/*
 * Wraps the user name of a UserNameRequest into a JSON parameter object under the key un.
 */
package com.lanvevo.api.params;

import com.lanvevo.core.net.api.http.model.request.account.UserNameRequest;
import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;

public class UserNameRequestParams {

  public static JsonObject toParams(UserNameRequest req) {
    return new ParamsBuilder().putString("un", req.getUserName()).getParams();
  }
}
