package com.lanvevo.f.o.a.b.b.a.k;

import com.chat.client.data.remote.sync.conversation.ItemList;

/**
 * Receives the server list of "yxsrv/ngetsrvinf": the socket servers ("skt") and the others
 * ("ad").
 */
public interface AdListener {

    /** The list is read only while this is true. */
    boolean isEnabled();

    void setItemList(ItemList itemList);
}
