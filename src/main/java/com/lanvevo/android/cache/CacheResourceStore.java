package com.lanvevo.android.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvevo.android.entity.CacheResource;

/** The records of cached files, by path, kept in the app's preferences ("createTime|persistent"). */
public class CacheResourceStore {

    private static final CacheResourceStore INSTANCE = new CacheResourceStore();
    private static final String PREFS = "cache_resources";

    public static CacheResourceStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return ContextUtils.getSharedContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The record of the file at path, or null when there is none. */
    public CacheResource findByPath(String path) {
        String value = path == null ? null : prefs().getString(path, null);
        if (value == null) {
            return null;
        }
        String[] parts = value.split("\\|", 2);
        CacheResource resource = new CacheResource();
        resource.setPath(path);
        try {
            resource.setCreateTime(Long.parseLong(parts[0]));
        } catch (NumberFormatException e) {
            resource.setCreateTime(0L);
        }
        resource.setPersistent(parts.length > 1 && Boolean.parseBoolean(parts[1]));
        return resource;
    }

    public void save(CacheResource resource) {
        if (resource.getPath() != null) {
            prefs().edit().putString(resource.getPath(), resource.getCreateTime() + "|" + resource.isPersistent()).apply();
        }
    }
}
