/*
 * Builds the full withdraw parameter set from a WithdrawRequest: fourteen string entries copied
 * from the request plus tk from UserManager, fifteen keys in all. Every entry is put
 * unconditionally.
 */
package com.lanvevo.request.account;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.core.manager.UserManager;
import com.lanvevo.facade.net.protocol.biz.service.request.wallet.WithdrawRequest;

public class WithdrawParams {

    public static JsonObject buildWithdrawParams(WithdrawRequest request){
        // The same WithdrawRequest type also feeds OrderTypeParams, which reads only order_id and
        // type; neither of those is sent here. The note key here is remarks, unlike the remark key
        // used by the payment builders.
        return new ParamsBuilder()
                .putString("account_id", request.getAccountId())
                .putString("bank_code", request.getBankCode())
                .putString("bill_price", request.getBillPrice())
                .putString("user_account", request.getUserAccount())
                .putString("device_id", request.getDeviceId())
                .putString("device_info", request.getDeviceInfo())
                .putString("device_type", request.getDeviceType())
                .putString("password", request.getPassword())
                .putString("card_type", request.getCardType())
                .putString("tk", UserManager.getInstance().getToken())
                .putString("bank_name", request.getBankName())
                .putString("sub_branch", request.getSubBranch())
                .putString("user_name", request.getUserName())
                .putString("telephone", request.getTelephone())
                .putString("remarks", request.getRemarks())
                .getParams();
    }

}
