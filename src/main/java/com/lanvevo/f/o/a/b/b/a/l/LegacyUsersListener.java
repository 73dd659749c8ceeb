package com.lanvevo.f.o.a.b.b.a.l;

import com.zenlavio.LegacyUserCertificationInfo;

import java.util.List;

/**
 * Receives the certified users of the legacy certification list ("cl").
 */
public interface LegacyUsersListener {

    void setUsers(List<LegacyUserCertificationInfo> users);
}
