package com.platform.im.service.api.config.store.local.base;

import com.platform.framework.net.message.common.avatar.AvatarBase;

/**
 * A conversation's configuration; getSettings gives the settings it stands for.
 *
 * @param <T> the kind of settings it is configured with
 */
public interface ConfigBase<T extends AvatarBase> {

    AvatarBase getSettings();
}
