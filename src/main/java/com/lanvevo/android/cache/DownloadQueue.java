package com.lanvevo.android.cache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs downloads, three at a time, in the order they were queued. */
public class DownloadQueue {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "download");
        t.setDaemon(true);
        return t;
    });

    public void enqueue(CacheConstants download) {
        if (download != null) {
            EXECUTOR.execute(download);
        }
    }
}
