package com.lanvevo.f.o.a.b.b.a.l;

import com.zenlavio.UserCertificationInfo;
import java.util.List;

/**
 * UserIdsListener.
 */
public interface UserIdsListener {

    void setUsers(List<UserCertificationInfo> users);
}
