package com.lanvevo.facade.data.wallet;

import com.app.messenger.core.sdk.service.message.MessageListener;
import com.lanvevo.facade.net.api.http.model.response.redpacket.RedPacketByLevelResponse;
import com.lanvevo.facade.net.api.http.model.response.redpacket.RedPacketConfigResponse;
import com.lanvevo.facade.net.api.http.request.redpacket.RedPacketByLevelRequest;
import com.lanvevo.facade.net.api.http.request.redpacket.RedPacketConfigRequest;
import com.lanvevo.facade.net.api.http.model.query.redpacket.RedPacketLevelQuery;
import com.lanvevo.facade.net.model.server.packet.response.wallet.RedPacketLimitConfig;

/**
 * Keeps the red packet settings fetched from the wallet: the longest greeting (-1 until loaded)
 * and the limits of the user's account level (null until loaded). A load keeps a successful
 * answer, then hands the answer on.
 */
public final class RedPacketConfigManager {

    private static final RedPacketConfigManager INSTANCE = new RedPacketConfigManager();

    private volatile int maxWordingLength = -1;
    private volatile RedPacketLimitConfig limitConfig;

    private RedPacketConfigManager() {
    }

    public static RedPacketConfigManager getInstance() {
        return INSTANCE;
    }

    public int getMaxWordingLength() {
        return maxWordingLength;
    }

    public boolean hasLimitConfig() {
        return limitConfig != null;
    }

    public RedPacketLimitConfig getLimitConfig() {
        return limitConfig;
    }

    public void loadMaxWordingLength(final MessageListener listener) {
        new RedPacketConfigRequest(message -> {
            if (message.isSuccess() && message instanceof RedPacketConfigResponse) {
                maxWordingLength = ((RedPacketConfigResponse) message).getMaxWordingLength();
            }
            listener.onMessage(message);
        }).execute();
    }

    public void loadLimitConfig(int accountLevel, final MessageListener listener) {
        new RedPacketByLevelRequest(message -> {
            if (message.isSuccess() && message instanceof RedPacketByLevelResponse) {
                limitConfig = ((RedPacketByLevelResponse) message).getLimitConfig();
            }
            listener.onMessage(message);
        }, new RedPacketLevelQuery(accountLevel)).execute();
    }
}
