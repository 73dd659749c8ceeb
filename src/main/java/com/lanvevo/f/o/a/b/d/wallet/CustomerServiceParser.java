/*
 * Converts the "cservices" array under the response's data object into CustomerService entries, in
 * array order, and sets them on a CustomerServiceSink.
 */
package com.lanvevo.f.o.a.b.d.wallet;

import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.lanvevo.app.net.api.client.model.response.wallet.CustomerServiceSink;
import com.lanvevo.app.net.api.client.model.response.wallet.CustomerServiceSink.CustomerService;

import java.util.ArrayList;
import java.util.List;

public class CustomerServiceParser extends MessageUtils {

    public static void parseCustomerServices(String content, CustomerServiceSink sink) throws JsonException {
        JsonObject cservices = MessageUtils.parseJson(content);
        JsonObject data = MessageUtils.getDataObject(cservices);
        JsonArray array = MessageUtils.getArray(data, "cservices");
        List<CustomerService> customerServices = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            JsonObject object = array.getObject(i);
            String nickName = MessageUtils.optString(object, "nick_name", "");
            String userName = MessageUtils.optString(object, "user_name", "");
            // user_id is the only field read without a fallback; both names default to "".
            long userId = MessageUtils.getLong(object, "user_id");
            // The constructor takes (nickName, userId, userName), which is not the order the
            // fields are read in, so check the positions when changing them.
            CustomerService customerService = new CustomerService(nickName, userId, userName);
            customerServices.add(customerService);
        }
        sink.setCustomerServices(customerServices);
    }
}
