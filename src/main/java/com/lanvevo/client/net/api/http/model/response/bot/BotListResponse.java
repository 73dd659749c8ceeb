package com.lanvevo.client.net.api.http.model.response.bot;

import com.google.common.collect.ImmutableList;
import com.lanvevo.client.service.messaging.protocol.entity.response.user.MerchantListResponse;

/**
 * The reply of the bot list: the bots are the merchants it lists.
 */
public class BotListResponse extends MerchantListResponse {
    public ImmutableList<Merchant> getBots() {
        return getMerchants();
    }
}
