package yx.parrot.im.chat.photo;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

/**
 * Holds the selected items of one bucket
 */
public class SelectedPhotoBucket {
    // All selected items
    private Map<Integer, SelectedItem> items = new TreeMap<Integer, SelectedItem>();

    /**
     * See if has a certain item
     */
    protected boolean containsKey(int id) {
        // Keys are item ids, kept in ascending order by the TreeMap; selection order comes from
        // SelectedItem.time, not from the key.
        return items.containsKey(id);
    }

    /**
     * Toggle to being selected or not selected
     */
    public void toggle(int id, long time, MediaType type) {
        // A second toggle with the same id removes the item.
        if (containsKey(id)) {
            items.remove(id);
        }
        else {
            // The uri is always built under the external images collection, whatever the type.
            // PhotoSelector resolves it only for images and uses path otherwise.
            Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);

            SelectedItem item = new SelectedItem();
            item.uri = uri;
            // The stored time is the moment of selection, and it orders the merged selection
            // lists.
            item.time = System.currentTimeMillis();
            item.type = type;

            // Empty when no MediaItem is stored for the id.
            item.path = PhotoSelector.getInstance().getEntryName(id);
            items.put(id, item);
        }
    }

    /**
     * Set the type of the id
     */
    public void setItemType(int id, MediaType type) {
        SelectedItem item = items.get(id);
        if (item != null) {
            item.type = type;
        }
    }

    /**
     * Get size
     */
    public int size() {
        return items.size();
    }

    /**
     * Clear all items
     */
    public void clear() {
        items.clear();
    }

    /**
     * Entries
     */
    public Set<Entry<Integer, SelectedItem>> entries() {
        // This is a live view; changes to the bucket show through it.
        return items.entrySet();
    }

    /**
     * Photo selected item
     */
    public class SelectedItem {
        Uri uri;
        long time;
        MediaType type = MediaType.IMAGE;
        String path;

        /**
         * Compare to another item by selection time
         */
        public int compareTo(SelectedItem item) {
            // Ascending by time: the earlier selection sorts first.
            return time == item.time ? 0 : (time > item.time ? 1 : -1);
        }
    }
}
