package com.lanvevo.facade.proto.user.query.info.certification.response;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.zenlavio.UserCertificationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer to a certification query: the certifications of the users asked for, one per
 * certified user, in the order the server sent them.
 */
public class CertificationResponse extends BaseMessage {

    private List<UserCertificationInfo> certifications = new ArrayList<>();

    public List<UserCertificationInfo> getCertifications() {
        return certifications;
    }

    protected void setCertifications(List<UserCertificationInfo> certifications) {
        this.certifications = certifications;
    }
}
