/*
 * Singleton ConversationCallback that ChatRoomDetail installs as its initial mode. The private
 * constructor and eager static INSTANCE make getInstance return one object every time. getSettings
 * delegates to createSettings, which hands back the shared DefaultAvatarSource.
 */
package com.lanvevo.f.o.a.b.b.a.settings;

import com.lanvevo.client.model.avatar.AvatarSource;
import com.lanvevo.client.model.avatar.DefaultAvatarSource;
import com.platform.framework.net.message.common.avatar.AvatarBase;
import com.platform.im.service.api.config.store.local.base.AbstractDefaultConfig;

public final class DefaultConfig extends AbstractDefaultConfig implements ConversationCallback{

    @Override
    public AvatarBase getSettings() {
        return this.createSettings();
    }

    private static final DefaultConfig INSTANCE = new DefaultConfig();

    private DefaultConfig() {
    }

    public static DefaultConfig getInstance() {
        return INSTANCE;
    }

    public AvatarSource createSettings() {
        return DefaultAvatarSource.getInstance();
    }
}
