package yx.parrot.im.chat.photo;

/**
 * A photo or video chosen in the album: its media-store id, its path ("-original" appended when
 * it goes out at full size) and whether it is a picture or a video.
 */
public class PhotoItem {

    private final int id;
    private final String path;
    private final MediaType type;

    public PhotoItem(int id, String path, MediaType type) {
        this.id = id;
        this.path = path;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    /** The file's name, without the folders. */
    public String getName() {
        return path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
    }

    public MediaType getType() {
        return type;
    }
}
