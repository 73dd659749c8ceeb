package com.lanvevo.core.manager;

import com.lanvevo.facade.api.MessageSender;
import com.lanvevo.facade.listener.callback.base.MessageReceiveListener;
import com.lanvevo.facade.protocol.packet.socket.inbound.data.result.SyncResult;
import com.platform.client.service.SyncHandler;
import com.platform.common.im.core.service.SyncService;

import yx.parrot.im.client.MessageClientHolder;

/**
 * Starts the periodic sync of a signed-in user's data; it backs both SyncService and SyncHandler.
 */
public final class SyncManager implements SyncService, SyncHandler {

    private static final SyncManager INSTANCE = new SyncManager();

    private long lastUserId;
    private volatile boolean syncing;

    private SyncManager() {
    }

    public static SyncManager getInstance() {
        return INSTANCE;
    }

    /**
     * Asks for a full sync when the user differs from the last one synced, else for the changes
     * since the last sync.
     */
    public synchronized void startSync(long userId) {
        boolean full = userId != lastUserId;
        lastUserId = userId;
        syncing = true;
        MessageSender.getInstance().sync(full);
    }

    /** True from a sync's start until its reply has been applied (onSynced). */
    public boolean isSyncing() {
        return syncing;
    }

    /** The sync's reply has been applied: the app's receive listener hears the sync succeeded. */
    public void onSynced() {
        syncing = false;
        MessageReceiveListener listener = MessageClientHolder.getListener();
        if (listener != null) {
            listener.onSyncResultReceived(new SyncResult(SyncResult.Status.SUCCEED));
        }
    }
}
