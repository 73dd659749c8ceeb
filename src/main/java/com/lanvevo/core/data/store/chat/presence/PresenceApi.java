package com.lanvevo.core.data.store.chat.presence;

/**
 * PresenceApi.
 */
public class PresenceApi {
}
