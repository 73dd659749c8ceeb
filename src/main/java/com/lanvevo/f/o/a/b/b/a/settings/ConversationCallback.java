/*
 * Fixes ConfigBase to AvatarSource, giving DefaultConfig and ConversationImpl one shared type.
 */
package com.lanvevo.f.o.a.b.b.a.settings;

import com.lanvevo.client.model.avatar.AvatarSource;
import com.platform.im.service.api.config.store.local.base.ConfigBase;

public interface ConversationCallback extends ConfigBase<AvatarSource> {


}
