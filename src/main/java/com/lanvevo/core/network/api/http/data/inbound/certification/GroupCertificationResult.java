package com.lanvevo.core.network.api.http.data.inbound.certification;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.f.o.a.b.b.a.l.UserIdsListener;
import com.zenlavio.UserCertificationInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * The certifications of the groups asked for, one entry per certified group.
 */
public class GroupCertificationResult extends BaseMessage implements UserIdsListener {

    private List<UserCertificationInfo> infoList = new ArrayList<>();

    public List<UserCertificationInfo> getInfoList() {
        return infoList;
    }

    @Override
    public void setUsers(List<UserCertificationInfo> users) {
        this.infoList = users;
    }
}
