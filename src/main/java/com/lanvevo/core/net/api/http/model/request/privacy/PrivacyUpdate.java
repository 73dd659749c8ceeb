package com.lanvevo.core.net.api.http.model.request.privacy;

import com.lanvevo.client.net.api.http.model.param.user.PrivacyInfoSetting;

/**
 * PrivacyUpdate.
 */
public class PrivacyUpdate extends PrivacyInfoSetting {
}
