package com.lanvevo.core.net.api.http.model.request.privacy;

import com.lanvevo.client.net.api.http.model.param.user.PrivacyInfoSetting;
import com.lanvevo.client.net.api.http.model.param.user.RiskSwitch;

/** The privacy settings an edit of the privacy info sends. */
public class LocalPathUtils extends PrivacyInfoSetting {
    public LocalPathUtils(String fuid, RiskSwitch switchState, int dn) {
        super(fuid, switchState, dn);
    }
}
