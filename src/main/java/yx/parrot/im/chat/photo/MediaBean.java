/*
 * Parcelable value object describing one media item, so it can be passed between components as a
 * parcel. writeToParcel and the Parcel constructor handle every field in the same order and with
 * the same type, which is what lets createFromParcel rebuild the object; a field added on one side
 * must go at the same position on the other. Several fields, such as latitude, longitude, extraInt
 * and the three extra strings, have no accessors here yet still make the round trip.
 */
package yx.parrot.im.chat.photo;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaBean implements Parcelable {
    private int sourceType;
    private String name;
    private String path;
    private long duration;
    private long thumbnailPath;
    private MediaType mediaType;
    private int width;
    private int height;
    private double latitude;
    private double longitude;
    private int extraInt;
    private long dateAdded;
    private int rotation;
    private String extraString1;
    private String extraString2;
    private String extraString3;
    private int order;
    private boolean selected;
    private int id;
    private long timestamp;
    private int orientation;

    public MediaBean() {
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        // Never returns null: a missing path reads as an empty string, so callers can use string
        // methods on it directly.
        return path == null ? "" : path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** The media store id. */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /** The media's size in bytes, which the album adds up and shows beside its original-size choice. */
    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.sourceType);
        dest.writeString(this.name);
        dest.writeString(this.path);
        dest.writeLong(this.duration);
        dest.writeLong(this.thumbnailPath);
        // The enum is written as its ordinal, with -1 standing for null, so reordering MediaType's
        // constants changes what an ordinal that has already been written means.
        dest.writeInt(this.mediaType == null ? -1 : this.mediaType.ordinal());
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeInt(this.extraInt);
        dest.writeLong(this.dateAdded);
        dest.writeInt(this.rotation);
        dest.writeString(this.extraString1);
        dest.writeString(this.extraString2);
        dest.writeString(this.extraString3);
        dest.writeInt(this.order);
        // Stored as one byte, 1 for true and 0 for false; the reader treats any non-zero byte as
        // true.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeInt(this.id);
        dest.writeLong(this.timestamp);
        dest.writeInt(this.orientation);
    }

    /**
     * Reads must mirror writeToParcel exactly; one skipped or swapped read shifts every later
     * field, so reading dateAdded as an int, for example, would misplace rotation and everything
     * after it.
     */
    protected MediaBean(Parcel in) {
        this.sourceType = in.readInt();
        this.name = in.readString();
        this.path = in.readString();
        this.duration = in.readLong();
        this.thumbnailPath = in.readLong();
        int tmpMediaType = in.readInt();
        // An ordinal outside MediaType.values() throws ArrayIndexOutOfBoundsException, so the
        // writer and the reader must use the same enum.
        this.mediaType = tmpMediaType == -1 ? null : MediaType.values()[tmpMediaType];
        this.width = in.readInt();
        this.height = in.readInt();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.extraInt = in.readInt();
        this.dateAdded = in.readLong();
        this.rotation = in.readInt();
        this.extraString1 = in.readString();
        this.extraString2 = in.readString();
        this.extraString3 = in.readString();
        this.order = in.readInt();
        this.selected = in.readByte() != 0;
        this.id = in.readInt();
        this.timestamp = in.readLong();
        this.orientation = in.readInt();
    }

    /**
     * Android's Parcelable contract requires this static CREATOR field; it rebuilds single beans
     * through the Parcel constructor and allocates arrays for parcelled lists.
     */
    public static final Parcelable.Creator<MediaBean> CREATOR = new Parcelable.Creator<MediaBean>() {
        @Override
        public MediaBean createFromParcel(Parcel source) {
            return new MediaBean(source);
        }

        @Override
        public MediaBean[] newArray(int size) {
            return new MediaBean[size];
        }
    };
}
