/*
 * Holds the details of one file to forward: path, name, size, file, duration, thumbnail, media id,
 * extra text, contact type and source id, all set once by the constructor. Position, source name
 * and caption are kept only when the path's extension passes FileUtils.isMp3File. Otherwise they
 * stay at 0, "" and "" until setSourceInfo is called.
 */
package yx.parrot.im.chat.forward;

import com.chat.client.model.user.Contact;
import com.shared.chat.model.extra.EmotionExtra;

import java.io.File;

import parrot.im.utils.FileUtils;

public class ForwardPayload {

    private String path;
    private String name;
    private String subtitle;
    private long size;
    private File file;
    private long duration;
    private String thumbPath;
    private String mediaId;
    private String extra;
    private String caption = "";
    private String sourceName = "";
    private int position;
    private String sourceId;

    public Contact.ContactType getContactType() {
        return contactType;
    }

    /**
     * Set only by the constructor and read only through getContactType.
     */
    private Contact.ContactType contactType;

    /**
     * Example: a path whose extension isMp3File rejects, passed with pos 3 and caption "x", leaves
     * getPosition() at 0 and getCaption() at "". The same arguments with an accepted extension
     * give 3 and "x".
     */
    public ForwardPayload(String path, String name, long size, String subtitle, File file, long duration, String thumbPath, String mediaId, String extra, int pos, String caption, String sourceName, Contact.ContactType contactType, String sourceId) {
        this.path = path;
        this.name = name;
        this.size = size;
        this.subtitle = subtitle;
        this.file = file;
        this.duration = duration;
        this.thumbPath = thumbPath;
        this.mediaId = mediaId;
        this.extra = extra;
        this.contactType = contactType;
        this.sourceId = sourceId;

        String extension = FileUtils.getFileExtension(this.path);

        if(FileUtils.isMp3File(extension)) {
            setSourceInfo(pos, sourceName, caption);
        }
    }

    /**
     * Overwrites all three values without checks, so a null source name or caption replaces the ""
     * defaults.
     */
    public void setSourceInfo(int pos, String sourceName, String caption) {
        this.position = pos;
        this.sourceName = sourceName;
        this.caption = caption;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public long getSize() {
        return size;
    }

    public File getFile() {
        return file;
    }

    public long getDuration() {
        return duration;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getExtra() {
        return extra;
    }

    public int getPosition() {
        return position;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getCaption() {
        return caption;
    }

    public String getSourceId() {
        return sourceId;
    }

    /*
     * The payloads come from a chat's file list: documents, which carry no original-image flag,
     * cover, emotion extra or image size.
     */

    public boolean isOriginal() {
        return false;
    }

    public String getCoverUrl() {
        return null;
    }

    public EmotionExtra getEmotionExtra() {
        return null;
    }

    public int getImageWidth() {
        return 0;
    }

    public int getImageHeight() {
        return 0;
    }
}
