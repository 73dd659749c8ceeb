package com.lanvevo.client.net.api.http.model.param.user;

/**
 * A risk switch set for a room ("rid"): on, off, or off for "dn" days.
 */
public class RoomInfoSetting {
    private final String rid;
    private final RiskSwitch switchState;
    private final int dn;

    public RoomInfoSetting(String rid, RiskSwitch switchState, int dn) {
        this.rid = rid;
        this.switchState = switchState;
        this.dn = dn;
    }

    public int getDn() {
        return dn;
    }

    public String getRid() {
        return rid;
    }

    public RiskSwitch getSwitchState() {
        return switchState;
    }
}
