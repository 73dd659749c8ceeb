package com.lanvevo.facade.model.api.bean.response.query.certification;

import com.lanvevo.facade.proto.user.query.info.certification.response.CertificationResponse;
import com.zenlavio.UserCertificationInfo;

import java.util.List;

/**
 * The certification answer as the list screens read it; the same data as
 * {@link CertificationResponse}.
 */
public class CertificationListResponse extends CertificationResponse {

    /** Same as {@link #getCertifications()}. */
    public List<UserCertificationInfo> getItems() {
        return getCertifications();
    }
}
