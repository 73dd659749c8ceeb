package com.lanvevo.core.net.api.http.model.request.privacy;

import com.lanvevo.client.net.api.http.model.param.user.PrivacyInfoSetting;
import com.lanvevo.client.net.api.http.model.param.user.RiskSwitch;

/**
 * An update of a user's risk switch.
 */
public class PrivacyUpdate extends PrivacyInfoSetting {
    public PrivacyUpdate(String fuid, RiskSwitch switchState, int dn) {
        super(fuid, switchState, dn);
    }
}
