package com.app.chat.data.model;

import java.io.File;
import java.util.Comparator;

/**
 * A red-packet theme (cover) and the files cached for it: the archive url, the wording shown
 * as the wish, the extracted top, bottom and thumbnail images and the SVGA animation. An
 * instance also orders themes by id, the order the cover picker lists them in.
 */
public class CachedFile implements Comparator<CachedFile> {

    private String name;
    private String zip;
    private String remark;
    private long updateTime;
    private int id;
    private long downloadTime;
    private String topPath;
    private String bottomPath;
    private String thumbPath;
    private String svgaPath;

    public CachedFile() {
    }

    public CachedFile(String name, String zip, String remark, long updateTime, int id, long downloadTime,
                      String topPath, String bottomPath, String thumbPath, String svgaPath) {
        this.name = name;
        this.zip = zip;
        this.remark = remark;
        this.updateTime = updateTime;
        this.id = id;
        this.downloadTime = downloadTime;
        this.topPath = topPath;
        this.bottomPath = bottomPath;
        this.thumbPath = thumbPath;
        this.svgaPath = svgaPath;
    }

    public int getId() {
        return id;
    }

    public int getCoverId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The theme's archive, downloaded and extracted into the cache. */
    public String getUrl() {
        return zip;
    }

    /** The wish text that comes with the theme. */
    public String getWording() {
        return remark;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public long getDownloadTime() {
        return downloadTime;
    }

    /** The cover image shown in the picker: the top image of the theme. */
    public String getCoverUrl() {
        return topPath;
    }

    public String getBottomPath() {
        return bottomPath;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    /** The theme's SVGA animation file. */
    public String getPath() {
        return svgaPath;
    }

    /** The size in bytes of the cached animation file; 0 while it is not there. */
    public long getSize() {
        return svgaPath == null || svgaPath.isEmpty() ? 0L : new File(svgaPath).length();
    }

    @Override
    public int compare(CachedFile a, CachedFile b) {
        return Integer.compare(a.id, b.id);
    }
}
