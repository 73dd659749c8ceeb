package com.base.app.model.chat.house.request.status;

/**
 * ChannelInfo.
 */
public class ChannelInfo {
}
