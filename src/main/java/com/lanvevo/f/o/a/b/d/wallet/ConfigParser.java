/*
 * Reads the "config" object under the response's data object and copies twelve long values, the
 * timeout, withdrawal fee settings and quota limits, into a ConfigSink. Every value is read first
 * and all the setters are called afterwards.
 */
package com.lanvevo.f.o.a.b.d.wallet;

import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.lanvevo.facade.proto.client.core.model.response.wallet.ConfigSink;

/**
 * 平台配置详情
 */
public final class ConfigParser extends MessageUtils{

    /**
     * Despite its name, this returns nothing and reads no single key: it fills the whole sink from
     * one response.
     */
    public static void getIntByKey(String content, ConfigSink sink) throws JsonException {
        JsonObject data = MessageUtils.parseJson(content);
        JsonObject configData = MessageUtils.getDataObject(data);
        JsonObject object = configData.getObject("config");
        // Every field goes through readLong with no explicit fallback, unlike the getLong and
        // optString reads in the other wallet parsers.
        long trans_timeout = MessageUtils.readLong(object, "trans_timeout");
        long per_cash_fee = MessageUtils.readLong(object, "per_cash_fee");//每笔提现费用
        long per_cash_up = MessageUtils.readLong(object, "per_cash_up");//每笔提现费用上限
        // The rate is held as a long, so the sink carries no fractional part for it.
        long over_cash_rate = MessageUtils.readLong(object, "over_cash_rate");//超额提现费率
        long msrquota = MessageUtils.readLong(object, "msrquota");
        long mscquota = MessageUtils.readLong(object, "mscquota");
        long mstquota = MessageUtils.readLong(object, "mstquota");
        long mdcquota = MessageUtils.readLong(object, "mdcquota");
        long mmcquota = MessageUtils.readLong(object,"mmcquota");
        long mdtquota = MessageUtils.readLong(object,"mdtquota");
        long mmtquota = MessageUtils.readLong(object,"mmtquota");
        long sredquota = MessageUtils.readLong(object,"sredquota");
        sink.setTransTimeout(trans_timeout);
        sink.setPerCashFee(per_cash_fee);
        sink.setPerCashUp(per_cash_up);
        sink.setOverCashRate(over_cash_rate);
        sink.setMsrQuota(msrquota);
        sink.setMscQuota(mscquota);
        sink.setMstQuota(mstquota);
        sink.setMdcQuota(mdcquota);
        sink.setMmcQuota(mmcquota);
        sink.setMdtQuota(mdtquota);
        sink.setMmtQuota(mmtquota);
        sink.setSredQuota(sredquota);

    }
}
