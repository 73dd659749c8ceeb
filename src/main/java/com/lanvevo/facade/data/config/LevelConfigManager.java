package com.lanvevo.facade.data.config;

import com.app.messenger.core.sdk.service.message.MessageListener;
import com.lanvevo.facade.net.api.http.model.query.redpacket.RedPacketLevelQuery;
import com.lanvevo.facade.net.api.http.request.redpacket.RedPacketByLevelRequest;
import com.lanvevo.facade.net.api.http.request.redpacket.RedPacketConfigRequest;

/**
 * Loads the red packet limits: the general settings when the main screen opens, then those of the
 * account's level once the wallet account tells the level. The last level asked for is kept.
 */
public class LevelConfigManager {

    private static final LevelConfigManager INSTANCE = new LevelConfigManager();

    private volatile int level = -1;

    public static LevelConfigManager getInstance() {
        return INSTANCE;
    }

    public void loadDefault(MessageListener listener) {
        new RedPacketConfigRequest(listener).execute();
    }

    public void loadForLevel(int level, MessageListener listener) {
        this.level = level;
        new RedPacketByLevelRequest(listener, new RedPacketLevelQuery(level)).execute();
    }

    /** The level last loaded, or -1 before any. */
    public int getLevel() {
        return level;
    }
}
