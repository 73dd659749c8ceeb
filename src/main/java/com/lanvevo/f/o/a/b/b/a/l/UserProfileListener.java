package com.lanvevo.f.o.a.b.b.a.l;

import com.chat.client.data.remote.sync.conversation.ServerUserData;

/**
 * Receives a user's profile as the server sends it.
 */
public interface UserProfileListener {

    void setUserProfile(ServerUserData profile);
}
