package com.lanvevo.client.net.api.http.model.param.user;

/**
 * A risk switch set for a user ("fuid"): on, off, or off for "dn" days.
 */
public class PrivacyInfoSetting {
    private final String fuid;
    private final RiskSwitch switchState;
    private final int dn;

    public PrivacyInfoSetting(String fuid, RiskSwitch switchState, int dn) {
        this.fuid = fuid;
        this.switchState = switchState;
        this.dn = dn;
    }

    public int getDn() {
        return dn;
    }

    public String getFuid() {
        return fuid;
    }

    /** The user the setting is for. */
    public String getId() {
        return fuid;
    }

    /** What the switch is set to. */
    public RiskSwitch getSetting() {
        return switchState;
    }

    public RiskSwitch getSwitchState() {
        return switchState;
    }
}
