package com.lanvevo.client.service.messaging.protocol.entity.response.user;


/**
 * MerchantListResponse.
 */
public class MerchantListResponse {
    private Object merchants;

    public void setMerchants(Object a0) {
        this.merchants = a0;
    }

    /**
 * Merchant.
 */
    public static class Merchant {
    }
}
