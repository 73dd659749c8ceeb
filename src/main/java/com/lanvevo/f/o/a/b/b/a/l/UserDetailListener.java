package com.lanvevo.f.o.a.b.b.a.l;

import com.d.a.m.a.b.b.a.UserLocation;

/**
 * Receives a user's presence: online, last active time and relation.
 */
public interface UserDetailListener {

    void setLocation(UserLocation location);
}
