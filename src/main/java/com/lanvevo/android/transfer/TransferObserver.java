package com.lanvevo.android.transfer;

import android.view.View;

/** Watches transfers. */
public final class TransferObserver {

    private TransferObserver() {
    }

    /** Told the progress, the state changes and the removal of the transfers it watches. */
    public interface Callback {
        void onProgress(TransferTask task, int state, View view, int flags);

        void onUpdate(TransferTask task, View view, int state);

        void onDelete(TransferTask task, int requestKey);
    }
}
