package com.lanvevo.core.net.api.im.model.chat.payload;

/**
 * ReadStatusList.
 */
public class ReadStatusList {
}
