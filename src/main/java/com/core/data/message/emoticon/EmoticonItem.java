package com.core.data.message.emoticon;

/**
 * One emoticon of a bot's GIF sticker pack. Its file is urlPrefix + path, its display key is
 * namePrefix + name, and packId + resUrl identifies it in the usage counts.
 */
public class EmoticonItem {
    private final long packId;
    private final String name;
    private final String namePrefix;
    private final String urlPrefix;
    private final String path;
    private final String keyword;

    public EmoticonItem(long packId, String name, String namePrefix, String urlPrefix, String path, String keyword) {
        this.packId = packId;
        this.name = name;
        this.namePrefix = namePrefix;
        this.urlPrefix = urlPrefix;
        this.path = path;
        this.keyword = keyword;
    }

    public long getPackId() {
        return packId;
    }

    public String getName() {
        return name;
    }

    public String getNamePrefix() {
        return namePrefix;
    }

    public String getUrlPrefix() {
        return urlPrefix;
    }

    public String getPath() {
        return path;
    }

    public String getKeyword() {
        return keyword;
    }

    /** The emoticon's file address. */
    public String getResUrl() {
        return urlPrefix + path;
    }
}
