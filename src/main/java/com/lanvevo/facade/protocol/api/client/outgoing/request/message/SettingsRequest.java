package com.lanvevo.facade.protocol.api.client.outgoing.request.message;

/**
 * SettingsRequest.
 */
public class SettingsRequest {
}
