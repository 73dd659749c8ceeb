package yx.parrot.im.chat.item;

import com.im.base.core.model.user.UserProfile;
import com.shared.chat.model.extra.EmotionExtra;

/**
 * One photo, video or sticker of a chat's media list, as it is shown, selected and forwarded.
 */
public class ShareItem {

    private String path;
    private final String date;
    private boolean selected;
    private final Object mediaType;
    private final Object type;
    private String url;
    private String caption = "";
    private String section = "";
    private String messageKey;
    private String videoPath;
    private String fileKey;
    private String text;
    private String originMessageId;
    private long dayStart;
    private long duration;
    private long size;
    private long timestamp;
    private Object extra;
    private Object file;
    private Object resEntity;
    private Object sourceType;
    private Object stickerSize;
    private EmotionExtra emotionExtra;
    private UserProfile origin;

    /**
     * @param path      the media's URL or message id
     * @param date      the day it was sent, as shown above its section
     * @param mediaType image, video or sticker
     * @param type      the message's own type, or its sender
     */
    public ShareItem(String path, String date, boolean selected, Object mediaType, Object type) {
        this.path = path;
        this.date = date;
        this.selected = selected;
        this.mediaType = mediaType;
        this.type = type;
        this.url = path;
    }

    public Object getMediaType() {
        return mediaType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCaption(String caption) {
        this.caption = caption;
        this.text = caption;
    }

    public String getText() {
        return text;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setDayStart(long dayStart) {
        this.dayStart = dayStart;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setMessageKey(String messageKey) {
        this.messageKey = messageKey;
        this.originMessageId = messageKey;
    }

    public String getOriginMessageId() {
        return originMessageId;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getFileKey() {
        return fileKey;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public void setFile(Object file) {
        this.file = file;
    }

    public void setResEntity(Object resEntity) {
        this.resEntity = resEntity;
    }

    public void setSourceType(Object sourceType) {
        this.sourceType = sourceType;
    }

    public void setStickerSize(Object stickerSize) {
        this.stickerSize = stickerSize;
    }

    public EmotionExtra getEmotionExtra() {
        return emotionExtra;
    }

    public UserProfile getOrigin() {
        return origin;
    }
}
