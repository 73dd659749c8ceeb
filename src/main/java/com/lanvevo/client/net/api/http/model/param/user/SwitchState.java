package com.lanvevo.client.net.api.http.model.param.user;

/**
 * How a "do not disturb" setting ("dn") of a chat or user is changed: switched off for a while
 * (the setting's own dn is sent), switched off (1) or switched on (0).
 */
public enum SwitchState {
    TEMPORARY_DISABLE,
    DISABLE,
    ENABLE,
}
