package com.lanvevo.facade.network.http.service.model.response.settings;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.chat.client.data.remote.sync.conversation.ItemList;
import com.google.common.collect.ImmutableList;
import com.lanvevo.f.o.a.b.b.a.k.AdListener;
import com.platform.common.im.core.model.server.ServerRecord;

/**
 * The reply of "yxsrv/ngetsrvinf": the servers the client may connect to.
 */
public class AdResponse extends BaseMessage implements AdListener {
    private ItemList itemList = new ItemList(ImmutableList.<ServerRecord>of(), ImmutableList.<ServerRecord>of());

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void setItemList(ItemList itemList) {
        this.itemList = itemList;
    }

    public ItemList getItemList() {
        return itemList;
    }
}
