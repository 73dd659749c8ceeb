/*
 * Fetches the bot list via startTask and buildQuery, so the call goes through HttpRequest's login
 * and session checks. The reply text is parsed by MerchantListParser into the BotListResponse
 * created in initResponse. On a successful reply, onResponse passes the bot ids to BotManager and
 * the whole response to ContactSyncer.
 */
package com.lanvevo.client.net.api.http.request.bot;

import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.platform.common.core.lib.result.ApiResult;
import com.google.common.collect.ImmutableList;
import com.lanvevo.sync.ContactSyncer;
import yx.parrot.im.bot.BotManager;
import com.lanvevo.client.net.api.http.model.response.bot.BotListResponse;
import com.lanvevo.client.service.messaging.protocol.parser.user.MerchantListParser;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.app.util.OptionalTimes;

/**
 * 获取bot列表接口
 */
@Tag(name = "yxbot/getpbl")
public final class BotListRequest extends HttpRequest {
    public BotListRequest(MessageListener callback)
    {
        super(callback);
    }
    @Override
    protected void initResponse() {
        response = new BotListResponse();
    }
    @Override
    protected void parseResponse(final String jsonString) throws JsonException {
        // Casts response, so initResponse must have created a BotListResponse before parsing.
        MerchantListParser.parseMerchantList(jsonString, (BotListResponse) response);
    }
    @Override
    protected void onResponse(final BaseMessage baseMessage)
    {
        final BotListResponse wrapper = (BotListResponse) baseMessage;
        //如果获取bot列表成功
        if (wrapper.isSuccess()) {
            // Reached only on success; a failed reply leaves BotManager and contacts unchanged by
            // this request.
            ImmutableList<Long> botList = OptionalTimes.toIdList(wrapper.getBots());
            BotManager.getInstance().setBotIds(botList);
            ContactSyncer.getInstance().sync(wrapper);
        }

    }
    public ApiResult startTask() {
       return buildQuery();
    }
}
