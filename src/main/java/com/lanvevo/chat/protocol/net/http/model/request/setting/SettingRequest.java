package com.lanvevo.chat.protocol.net.http.model.request.setting;

/**
 * SettingRequest.
 */
public class SettingRequest {
}
