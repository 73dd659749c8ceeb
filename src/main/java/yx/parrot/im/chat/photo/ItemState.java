/*
 * Holds a media id, its bucket id and a flag the adapter fills from the cell's selectable state at
 * bind time.
 */
package yx.parrot.im.chat.photo;

public class ItemState {
    private int mediaId;
    private int bucketId;
    private boolean selected;

    public ItemState(final int mediaId, final int bucketId, final boolean selected) {
        super();
        this.mediaId = mediaId;
        this.selected = selected;
        this.bucketId = bucketId;
    }

}
