package com.lanvevo.client.net.api.http.model.param.user;

/**
 * How a risk switch is set: on, off, or off for a number of days ("dn").
 */
public enum RiskSwitch {
    ENABLE, DISABLE, TEMPORARY_DISABLE
}
