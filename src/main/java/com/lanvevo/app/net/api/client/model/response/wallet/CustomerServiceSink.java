package com.lanvevo.app.net.api.client.model.response.wallet;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

import java.util.Collections;
import java.util.List;

/**
 * The wallet's customer service accounts ("cservices").
 */
public class CustomerServiceSink extends BaseMessage {

    /** One customer service account: nickname, user id and username. */
    public static final class CustomerService {
        private final String nickName;
        private final long userId;
        private final String userName;

        public CustomerService(String nickName, long userId, String userName) {
            this.nickName = nickName;
            this.userId = userId;
            this.userName = userName;
        }

        public String getNickName() {
            return nickName;
        }

        public long getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }
    }

    private List<CustomerService> customerServices = Collections.emptyList();

    public List<CustomerService> getCustomerServices() {
        return customerServices;
    }

    public void setCustomerServices(List<CustomerService> customerServices) {
        this.customerServices = customerServices;
    }
}
