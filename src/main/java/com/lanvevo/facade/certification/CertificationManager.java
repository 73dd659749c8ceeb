package com.lanvevo.facade.certification;

import com.app.messenger.core.sdk.service.message.MessageListener;
import com.lanvevo.f.d.b.dao.CertificationDao;
import com.lanvevo.userinfo.CertificationInfoRequest;
import com.zenlavio.CertificationInfo;
import com.zenlavio.LegacyUserCertificationInfo;

/**
 * Users' certifications (the verified badge): read from the local table, or asked of the
 * server, whose answer is saved to that table.
 */
public final class CertificationManager {

    private static final CertificationManager INSTANCE = new CertificationManager();

    private final CertificationDao dao = new CertificationDao();

    private CertificationManager() {
    }

    public static CertificationManager getInstance() {
        return INSTANCE;
    }

    /** The stored certification of the user, or null when none is stored. */
    public LegacyUserCertificationInfo getCachedCertification(long userId) {
        LegacyUserCertificationInfo info = dao.getUser(userId);
        return info.hasLevel() ? info : null;
    }

    public CertificationInfo getCertification(long userId) {
        return getCachedCertification(userId);
    }

    public CertificationInfo getCertificationInfo(long userId) {
        return getCachedCertification(userId);
    }

    /** Asks the server for the certifications of the users (ids joined by commas). */
    public void requestCertifications(MessageListener listener, String userIds) {
        new CertificationInfoRequest(listener, userIds).dispatchResult();
    }
}
