package com.lanvevo.app.net.api.client.model.response.user;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.f.o.a.b.b.a.l.UserIdsListener;
import com.zenlavio.UserCertificationInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * The certifications of the users asked for, one entry per certified user.
 */
public class CertificationInfoResponse extends BaseMessage implements UserIdsListener {

    private List<UserCertificationInfo> certificationInfoList = new ArrayList<>();

    public List<UserCertificationInfo> getCertificationInfoList() {
        return certificationInfoList;
    }

    @Override
    public void setUsers(List<UserCertificationInfo> users) {
        this.certificationInfoList = users;
    }
}
