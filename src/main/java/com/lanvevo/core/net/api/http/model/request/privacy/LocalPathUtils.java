package com.lanvevo.core.net.api.http.model.request.privacy;

import com.lanvevo.client.net.api.http.model.param.user.PrivacyInfoSetting;

/** The privacy settings an edit of the privacy info sends. */
public class LocalPathUtils extends PrivacyInfoSetting {
}
