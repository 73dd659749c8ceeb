package com.platform.framework.net.message.common.avatar;

/**
 * The settings a conversation's configuration produces.
 */
public interface AvatarBase {
}
