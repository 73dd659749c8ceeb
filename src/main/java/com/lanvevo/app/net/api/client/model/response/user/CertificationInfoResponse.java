package com.lanvevo.app.net.api.client.model.response.user;

import com.lanvevo.f.o.a.b.b.a.l.UserIdsListener;
import com.lanvevo.facade.model.api.bean.response.query.certification.CertificationListResponse;
import com.zenlavio.UserCertificationInfo;
import java.util.List;

/**
 * The reply of CertificationInfoRequest: the certifications of the users asked for, one entry
 * per certified user; the screens read it as CertificationListResponse or CertificationResponse.
 */
public class CertificationInfoResponse extends CertificationListResponse implements UserIdsListener {

    public List<UserCertificationInfo> getCertificationInfoList() {
        return getCertifications();
    }

    @Override
    public void setUsers(List<UserCertificationInfo> users) {
        setCertifications(users);
    }
}
