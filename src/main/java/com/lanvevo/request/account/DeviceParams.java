/*
 * Builds device parameters from a RechargeRequest: seven entries come from the request and tk
 * comes from UserManager, giving eight string keys in all.
 */
package com.lanvevo.request.account;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.core.manager.UserManager;
import com.lanvevo.app.net.api.client.model.query.wallet.RechargeRequest;

public class DeviceParams {

    public static JsonObject buildDeviceParams(RechargeRequest recharge){
        // Each key is the snake_case form of its getter; for example, getTotalFree feeds
        // total_free and getUserNo feeds user_no. Renaming a key changes what the server receives.
        return new ParamsBuilder()
                .putString("account_id", recharge.getAccountId())
                .putString("device_id", recharge.getDeviceId())
                .putString("platform", recharge.getPlatform())
                .putString("tk", UserManager.getInstance().getToken())
                .putString("device_info", recharge.getDeviceInfo())
                .putString("device_type", recharge.getDeviceType())
                .putString("total_free", recharge.getTotalFree())
                .putString("user_no", recharge.getUserNo())
                .getParams();
    }
}
