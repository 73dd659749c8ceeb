package com.lanvevo.facade.model.api.bean.response.query.certification;

import com.lanvevo.app.net.api.client.model.response.user.CertificationInfoResponse;
import com.zenlavio.UserCertificationInfo;

import java.util.List;

/**
 * The answer to a certification query: the certifications of the users asked for, one per
 * certified user, in the order the server sent them.
 */
public class CertificationListResponse extends CertificationInfoResponse {

    public List<UserCertificationInfo> getCertifications() {
        return getCertificationInfoList();
    }

    /** Same as {@link #getCertifications()}. */
    public List<UserCertificationInfo> getItems() {
        return getCertificationInfoList();
    }
}
