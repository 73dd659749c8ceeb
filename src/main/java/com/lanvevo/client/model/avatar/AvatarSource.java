package com.lanvevo.client.model.avatar;

import com.platform.framework.net.message.common.avatar.AvatarBase;

/**
 * Where a conversation's avatar comes from.
 */
public interface AvatarSource extends AvatarBase {
}
