/*
 * Reads wallet account and bank-card responses into one AccountInfoResponse. Each public method
 * first unwraps the response's data object with getDataObject. parseAccount copies the scalar
 * fields of "account". parseCards converts each element of "cards" into a BankCardInfo and stores
 * them as an immutable list. The two entry points fill separate parts of the sink, so a caller
 * needs both to get a complete record.
 */
package com.lanvevo.f.o.a.b.d.wallet;

import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.google.common.collect.ImmutableList;
import com.lanvevo.app.net.api.client.model.response.wallet.AccountInfoResponse;
import com.lanvevo.app.net.api.client.model.response.wallet.AccountInfoResponse.BankCardInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户信息列表
 */
public class AccountInfoParser extends MessageUtils{

    /**
     * Unlike parseCards, this path has no null check on the unwrapped data object before
     * readAccount reads "account" from it.
     */
    public static void parseAccount(String content, AccountInfoResponse sink) throws JsonException {
        JsonObject data = MessageUtils.parseJson(content);
        JsonObject accountData = MessageUtils.getDataObject(data);
        readAccount(accountData, sink);
    }

    public static void parseCards(String content, AccountInfoResponse sink) throws JsonException {
        JsonObject data = MessageUtils.parseJson(content);
        JsonObject cardData = MessageUtils.getDataObject(data);
        readCards(cardData, sink);
    }

    //多个银行卡

    private static void readCards(JsonObject list, AccountInfoResponse sink) throws JsonException {

        // When the data object is null, the sink's cards are left as they were rather than cleared
        // or set to an empty list.
        if(list != null){
            JsonArray listArray = MessageUtils.getArray(list, "cards");
            List<BankCardInfo> arrayList = new ArrayList<BankCardInfo>();
            for (int i = 0; i < listArray.size(); i++) {
                JsonObject object = listArray.getObject(i);
                BankCardInfo bankCardInfo = toBankCard(object);
                arrayList.add(bankCardInfo);
            }
            // Guava's ImmutableList.copyOf rejects null elements. toBankCard always returns a new
            // object, so none arise here, and callers cannot modify the stored list.
            sink.setCards(ImmutableList.copyOf(arrayList));
        }
    }

    /**
     * Numeric fields are read with get* and have no fallback. String fields use optString, so an
     * absent name, telephone, unit or uuid becomes "".
     */
    private static void readAccount(JsonObject list, AccountInfoResponse sink) throws JsonException {
        JsonObject object = list.getObject("account");
        long balance = MessageUtils.getLong(object, "balance");//账户余额
        String name = MessageUtils.optString(object, "name", "");//账户名称
        long id = MessageUtils.getLong(object, "id");//账户id
        // The password flag stays a string, and reads as the text "false" when absent; it is never
        // converted to a boolean.
        String has_pwd = MessageUtils.optString(object, "has_pwd", "false");//是否设置了密码
        int level = MessageUtils.getInt(object, "level"); //账户等级
        int status = MessageUtils.getInt(object, "status");//账户状态
        String telephone = MessageUtils.optString(object, "telephone", "");//账户绑定的电话
        int type = MessageUtils.getInt(object, "type");//账户类型
        String unit = MessageUtils.optString(object, "unit", "");//单位
        String uuid = MessageUtils.optString(object, "uuid", "");
        sink.setBalance(balance);
        sink.setName(name);
        sink.setId(id);
        sink.setHasPwd(has_pwd);
        sink.setLevel(level);
        sink.setStatus(status);
        sink.setTelephone(telephone);
        sink.setType(type);
        sink.setUnit(unit);
        sink.setUuid(uuid);
    }

    /**
     * The constructor arguments are positional, and seven of the eight are Strings. Swapping any
     * two of them would compile and silently mislabel the card, so the order must match
     * BankCardInfo's constructor.
     */
    private static BankCardInfo toBankCard(JsonObject object){
        long id = MessageUtils.getLong(object, "id");//银行卡id
        String type = MessageUtils.optString(object, "type", "");//账户银行卡类型
        String name = MessageUtils.optString(object, "name", "");//姓名
        String number = MessageUtils.optString(object, "number", "");//卡号
        String bank_name = MessageUtils.optString(object, "bank_name", "");//银行名称
        String sub_branch = MessageUtils.optString(object, "sub_branch", ""); //银行分行
        String bank_code = MessageUtils.optString(object, "bank_code", "");//银行编码
        String telePhone = MessageUtils.optString(object, "telephone", "");//绑定的电话
        return new BankCardInfo(id, type, name, number, bank_name, sub_branch, bank_code, telePhone);
    }


}
