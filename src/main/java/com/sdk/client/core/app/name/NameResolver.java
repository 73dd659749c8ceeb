package com.sdk.client.core.app.name;

import com.lanvevo.android.utils.PinyinConverter;

/** Gives the converter that turns a member name into the pinyin its list is sorted by. */
public final class NameResolver {
    private static final NameResolver INSTANCE = new NameResolver();

    private NameResolver() {
    }

    public static NameResolver getInstance() {
        return INSTANCE;
    }

    public PinyinConverter getConverter() {
        return PinyinConverter.getInstance();
    }
}
