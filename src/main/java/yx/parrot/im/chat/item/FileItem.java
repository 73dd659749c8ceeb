package yx.parrot.im.chat.item;

import com.core.data.chat.message.media.FileRecord;

/**
 * A row of a chat's files tab: the file, or the day header above a day's files, and whether it is
 * ticked.
 */
public class FileItem {
    private final FileRecord message;
    private final long day;
    private boolean selected;

    /** A file row. */
    public FileItem(FileRecord message) {
        this.message = message;
        this.day = -1;
    }

    /** The header of day (its start, in milliseconds). */
    public FileItem(long day) {
        this.message = null;
        this.day = day;
    }

    public FileRecord getMessage() {
        return message;
    }

    public boolean isHeader() {
        return message == null;
    }

    public long getDay() {
        return day;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
