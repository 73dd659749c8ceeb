/*
 * Builds a new BankInfoListSink from a response whose "bankinfos" field holds JSON text. That text
 * is parsed a second time, and every key's object becomes one BankInfo in the returned list. The
 * keys themselves are discarded.
 */
package com.lanvevo.f.o.a.b.d.wallet;

import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.core.base.common.lib.util.LogUtil;
import com.lanvevo.facade.proto.client.core.model.response.wallet.BankInfoListSink;
import com.lanvevo.facade.proto.client.core.model.response.wallet.BankInfoListSink.BankInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/***
 *  银行信息列表
 */
public class BankInfoListParser extends MessageUtils{

    public static BankInfoListSink parseBankInfos(String text) throws JsonException {
        BankInfoListSink sink = new BankInfoListSink();
        JsonObject data = MessageUtils.parseJson(text);
        // "bankinfos" is read as a string rather than an object, which is why a second parseJson
        // is needed on the next line.
        String bankinfos = data.getString("bankinfos");
        JsonObject bankInfo = MessageUtils.parseJson(bankinfos);
        List<BankInfo> infoList = new ArrayList<>();
        // The list order follows whatever the JSON library's keys() iterator yields.
        Iterator<String> it = bankInfo.keys();
        while (it.hasNext()) {
            String next= String.valueOf(it.next());
            JsonObject object = MessageUtils.getParams(bankInfo, next);
            BankInfo info = toBankInfo(object);
            infoList.add(info);
        }
        sink.setBankInfos(infoList);
        return sink;
    }

    private static BankInfo toBankInfo(JsonObject info){
        // These keys are capitalized ("ID", "CreatedAt", "Name", "BankCode"), unlike the
        // snake_case keys the other wallet parsers read.
        long id = MessageUtils.getLong(info, "ID");
        String createTime = MessageUtils.optString(info, "CreatedAt", "");
        String name = MessageUtils.optString(info, "Name", "");
        String bankCode = MessageUtils.optString(info, "BankCode", "");
        // Each bank name parsed is written to the log.
        LogUtil.log("bankName" + name);
        return new BankInfo(id, createTime, name, bankCode);
    }


}
