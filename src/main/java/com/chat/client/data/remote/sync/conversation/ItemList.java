/*
 * Passes one list of server records to FileServerList and keeps a second one for getItems.
 */
package com.chat.client.data.remote.sync.conversation;

import com.platform.common.im.core.model.server.ServerRecord;
import com.app.messenger.core.sdk.service.file.model.FileServerList;
import com.google.common.collect.ImmutableList;

public final class ItemList extends FileServerList {
    /**
     * The constructor always overwrites this empty default, so getItems returns exactly what was
     * passed, even null.
     */
    private ImmutableList<ServerRecord> items = ImmutableList.of();

    public ItemList(ImmutableList<ServerRecord> bots, ImmutableList<ServerRecord> records) {
        super(bots);
        this.items = records;
    }

    public ImmutableList<ServerRecord> getItems() {
        return items;
    }

}
