package com.lanvevo.android.entity;

import com.lanvevo.android.cache.CacheResourceStore;

/**
 * A file kept in the cache: its path, when it was made, and whether it is persistent (the cache
 * cleaner keeps it). save() records it in the CacheResourceStore.
 */
public class CacheResource {
    private String path;
    private long createTime;
    private boolean persistent;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isPersistent() {
        return persistent;
    }

    public void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }

    public void save() {
        CacheResourceStore.getInstance().save(this);
    }
}
