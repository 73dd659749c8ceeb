package com.sdk.api.model.sticker;

/**
 * A sticker of a pack: the file names of its thumbnail and big picture, where they are served
 * (baseUrl + name) and the folders they sit in inside the pack's zip archives.
 */
public class Sticker {
    private final String baseUrl;
    private final String thumbName;
    private final String thumbZipDir;
    private final String bigName;
    private final String bigZipDir;

    public Sticker(String baseUrl, String thumbName, String thumbZipDir, String bigName, String bigZipDir) {
        this.baseUrl = baseUrl;
        this.thumbName = thumbName;
        this.thumbZipDir = thumbZipDir;
        this.bigName = bigName;
        this.bigZipDir = bigZipDir;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getThumbName() {
        return thumbName;
    }

    public String getThumbZipDir() {
        return thumbZipDir;
    }

    public String getBigName() {
        return bigName;
    }

    public String getBigZipDir() {
        return bigZipDir;
    }
}
