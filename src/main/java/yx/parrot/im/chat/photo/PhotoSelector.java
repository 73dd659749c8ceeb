/*
 * Tracks which media items are selected in a picker, kept as one shared instance that getInstance
 * creates and release discards. Callers first register data per position: putPosition for bucket
 * and time, putPath, putTimestamp, and putEntry for media items. Click handlers then check the
 * count limit and the image/video mixing rules and toggle the id in the SelectedPhotoBucket for
 * its bucket. Each toggle goes through addToBucket, which notifies observers. The selection is
 * read back by merging all buckets and sorting by the moment each item was selected, and the
 * original-size flag only decides whether returned paths get an "-original" suffix.
 */
package yx.parrot.im.chat.photo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Pair;
import android.view.View;

import parrot.im.utils.StringUtils;
import com.lanvevo.android.cache.ContextUtils;
import com.lanvevo.android.media.MediaItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import yx.parrot.im.widget.ChatObservable;
import java.util.Observer;

import parrot.im.utils.AppUtils;
import parrot.im.utils.ImageSizeUtils;
import parrot.im.utils.ScreenUtils;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.R;
import yx.parrot.im.chat.photo.SelectedPhotoBucket.SelectedItem;
import yx.parrot.im.widget.dialog.TipDialog;

/**
 * Select photo/photos
 */
@SuppressLint("UseSparseArrays")
public class PhotoSelector {
    /**
     * Callback for every accepted click, both selections and deselections, giving the clicked
     * view, the item id and the bucket id.
     */
    public static interface ItemSelectorListener {
        public void onClickItemSelector(View view, int id, int bucketId);
    }

    /**
     * Shared instance, set back to null by release, so the selection survives between screens
     * until release is called.
     */
    private static PhotoSelector instance = null;
    /**
     * Selection limit for onItemClicked, set by readMaxCount; it stays 0 until then, and with 0
     * the check count >= max holds for any count.
     */
    private int maxCount;
    /**
     * Ids marked by markOriginal; only whether a key is present is ever read, never the stored
     * value.
     */
    private Map<Integer, Boolean> selectedFlags = new HashMap<>();

    private ItemSelectorListener listener = null;
    /**
     * Bucket id to the selections made in that bucket; getBucket creates buckets on demand.
     */
    private Map<Integer, SelectedPhotoBucket> bucketsByPosition = new HashMap<Integer, SelectedPhotoBucket>();
    /**
     * Item position to the pair (bucket id, time) written by putPosition; isSelected, refreshItem,
     * updateType and onItemClickedAt find an item's bucket through it.
     */
    private Map<Integer, Pair<Integer, Long>> positionInfo = new HashMap<Integer, Pair<Integer, Long>>();
    /**
     * Item position to a long that getTimestamp returns, which getTotalSize adds up and
     * getDisplayName formats.
     */
    private Map<Integer, Long> timestamps = new HashMap<Integer, Long>();
    /**
     * Item id to its media entry; onItemClickedAt and the preview helper treat an entry here as
     * meaning the item is a video, and SelectedPhotoBucket.toggle reads its stored path through
     * getEntryName.
     */
    private Map<Integer, MediaItem> mediaEntities = new HashMap<Integer, MediaItem>();
    /**
     * Item position to the path string that the click handlers parse as a Uri to validate images.
     */
    private Map<Integer, String> pathsByPosition = new HashMap<Integer, String>();
    private Map<String, String> extraStrings = new HashMap<String, String>();
    private boolean originalSize = false;
    /**
     * Notifier fired by addToBucket after each toggle; observers attach through addObserver.
     */
    private ChatObservable changeNotifier = new ChatObservable();

    /**
     * Get instance of photo selector
     */
    public static PhotoSelector getInstance() {
        if (instance == null) {
            instance = new PhotoSelector();
        }
        return instance;
    }

    /**
     * Release the instance
     */
    public static void release() {
        if (instance != null) {
            // Clearing before dropping the reference also empties the selection for any code still
            // holding the old instance.
            instance.clearAll();
            instance = null;
        }
    }

    /**
     * Set listener
     */
    public void setListener(ItemSelectorListener il) {
        this.listener = il;
    }

    /**
     * Read max count
     */
    public void readMaxCount(Intent it) {
        // When the extra is missing the limit falls back to 9.
        maxCount = it.getIntExtra("intent_select_photo_max_count", 9);
    }

    /**
     * Put position, bucket position and time
     */
    public void putPosition(int position, int bucketPosition, long time) {
        positionInfo.put(position, new Pair<Integer, Long>(bucketPosition, time));
    }

    /**
     * Put timestamp
     */
    public void putTimestamp(int position, long time) {
        timestamps.put(position, time);
    }

    /**
     * Get timestamp
     */
    public long getTimestamp(int position) {
        // Positions never passed to putTimestamp give 0.
        return timestamps.containsKey(position) ? timestamps.get(position) : 0;
    }

    /**
     * Get path
     */
    public String getPath(int position) {
        // Unknown positions give an empty string rather than null.
        return pathsByPosition.containsKey(position) ? pathsByPosition.get(position) : "";
    }

    /**
     * Put path
     */
    public void putPath(int position, String path) {
        pathsByPosition.put(position, path);
    }

    /**
     * Get extra by key
     */
    public String getExtra(String key) {
        return extraStrings == null ? null : extraStrings.get(key);
    }

    /**
     * Put extra
     */
    public void putExtra(String key, String value) {
        if (extraStrings != null) {
            extraStrings.put(key, value);
        }
    }

    /**
     * Get total size
     */
    public long getTotalSize() {
        // Adds up the getTimestamp value of each selected id, taking the ids from getSelectedPaths
        // and discarding the paths it returns. Example: ids 4 and 7 with stored values 100 and 250
        // give 350, and an id with nothing stored adds 0.
        long size = 0;
        ArrayList<Integer> positions = new ArrayList<Integer>();
        getSelectedPaths(positions);
        for (int i = 0; i < positions.size(); i++) {
            long time = getTimestamp(positions.get(i));
            size += time;
        }
        return size;
    }

    /**
     * See if a media entry exists for the position
     */
    public boolean isEntrySelected(int position) {
        // True when putEntry stored a media entry for the position, whether or not the item is in
        // any bucket.
        return mediaEntities == null ? false : mediaEntities.containsKey(position);
    }

    /**
     * Get entry path
     */
    public String getEntryPath(int position) {
        MediaItem entry = mediaEntities.get(position);
        return entry != null ? entry.getPath() : "";
    }

    /**
     * Put entry by identifier
     */
    public void putEntry(int id, MediaItem entry) {
        mediaEntities.put(id, entry);
    }

    /**
     * Get entry
     */
    public MediaItem getEntry(int id) {
        return mediaEntities.get(id);
    }

    /**
     * Find position by name
     */
    public int findPositionByName(String name) {
        // Linear scan that compares each entry's file path with name; the first match in HashMap
        // order wins, and -1 means no match.
        for (Entry<Integer, MediaItem> entry : mediaEntities.entrySet()) {
            if (StringUtils.isEqual(entry.getValue().getFilePath(), name)) {
                return entry.getKey();
            }
        }
        return -1;
    }

    /**
     * Get entry name
     */
    public String getEntryName(int id) {
        MediaItem entry = mediaEntities.get(id);
        return entry != null ? entry.getFilePath() : "";
    }

    /**
     * Get the display name
     */
    public String getDisplayName(int position) {
        long time = getTimestamp(position);
        // Formats the value stored by putTimestamp, or 0 when nothing was stored.
        return ScreenUtils.format(time);
    }

    /**
     * Item clicked
     */
    protected boolean onItemClicked(Activity ctx, int bucketId, View view, long time, int id, MediaType type, boolean ignoreVideo) {
        // An id that is already selected is toggled off through addToBucket with no limit or type
        // check, so deselecting always succeeds.
        if (isSelected(id)) {
            addToBucket(id, time, bucketId, type);
        }
        else {
            int max = maxCount;
            int count = getSelectedCount();

            // The limit applies only to new selections. With maxCount 9 and nine items selected,
            // the tenth click is refused.
            if (count >= max) {
                showToast(ctx, R.string.cannot_choose_image_than_more);
                return false;
            }
            // With ignoreVideo set, only the count limit applies: there is no mixing check and no
            // image path validation.
            if (!ignoreVideo) {
                List<PhotoItem> selectedEntries = getSelectedEntries();
                // An image is refused when any video is already selected.
                if (type == MediaType.IMAGE) {
                    for (PhotoItem photoItem : selectedEntries) {
                        if (photoItem.getType() == MediaType.VIDEO) {
                            showToast(ctx, R.string.cannot_choose_image_alert);
                            return false;
                        }
                    }
                    // The path stored for the id is parsed as a Uri, resolved to a file path and
                    // validated as an image; a failure shows a toast rather than a dialog.
                    if (!AppUtils.validateImagePath(ImageSizeUtils.getPathFromUri(ctx, Uri.parse(getInstance().getPath(id))), MediaType.IMAGE)) {
                        ToastUtils.show(ctx, R.string.loading_not_allow_choose);
                        return false;
                    }
                }
                else {
                    // The loop runs only when something is selected. A selected non-video refuses
                    // the video; otherwise the size is at least 1, so any existing selection
                    // refuses it. Example: with one video selected, clicking a second video passes
                    // the type check and gets the one-video message. With nothing selected the
                    // loop is skipped and the video is accepted.
                    for (PhotoItem photoItem : selectedEntries) {
                        if (photoItem.getType() != MediaType.VIDEO) {
                            showToast(ctx, R.string.cannot_choose_video_alert);
                            return false;
                        }
                        if (selectedEntries.size() >= 1) {
                            showToast(ctx, R.string.only_can_choose_one_video);
                            return false;
                        }
                    }
                }
            }
            addToBucket(id, time, bucketId, type);
        }
        // Called after both selecting and deselecting.
        if (listener != null) {
            listener.onClickItemSelector(view, id, bucketId);
        }
        return true;
    }

    /**
     * Show an alert dialog
     */
    private void showToast(Activity ctx, int str) {
        // Shows the message in a TipDialog, not a toast, despite the method's name.
        TipDialog tipDialog = new TipDialog(ctx);
        tipDialog.setMessage(str);
        tipDialog.show();
    }

    /**
     * Clicked at position
     */
    protected boolean onItemClickedAt(Activity ctx, View view, int position) {
        // The type comes from the media-entry map, not from a parameter: no entry means image and
        // an entry means video.
        MediaItem item = getEntry(position);
        MediaType type;
        if (item == null) {
            type = MediaType.IMAGE;
        }
        else {
            type = MediaType.VIDEO;
        }

        // Expects putPosition to have been called for this position, because the pair is
        // dereferenced without a null check.
        Pair<Integer, Long> p = positionInfo.get(position);
        int bucketId = p.first;
        long time = p.second;

        if (isSelected(position)) {
            addToBucket(position, time, bucketId, type);
        }
        else {
            // Here the limit is fixed at nine rather than read from maxCount.
            int max = 9;
            int count = getSelectedCount();

            if (count >= max) {
                showToast(ctx, R.string.cannot_choose_image_than_more);
                return false;
            }
            List<PhotoItem> selectedEntries = getSelectedEntries();
            if (type == MediaType.IMAGE) {
                for (PhotoItem photoItem : selectedEntries) {
                    if (photoItem.getType() == MediaType.VIDEO) {
                        showToast(ctx, R.string.cannot_choose_image_alert);
                        return false;
                    }
                }
                // Unlike in onItemClicked, a failed image check returns false without any message.
                if (!AppUtils.validateImagePath(ImageSizeUtils.getPathFromUri(ctx, Uri.parse(getInstance().getPath(position))), MediaType.IMAGE)) {
                    return false;
                }
            }
            else {
                // Same rule as in onItemClicked: any existing selection refuses a new video.
                for (PhotoItem photoItem : selectedEntries) {
                    if (photoItem.getType() != MediaType.VIDEO) {
                        showToast(ctx, R.string.cannot_choose_video_alert);
                        return false;
                    }
                    if (selectedEntries.size() >= 1) {
                        showToast(ctx, R.string.only_can_choose_one_video);
                        return false;
                    }
                }
            }

            addToBucket(position, time, bucketId, type);
        }
        if (listener != null) {
            listener.onClickItemSelector(view, position, bucketId);
        }
        return true;
    }

    /**
     * Get bucket, creating it if missing
     */
    protected SelectedPhotoBucket getBucket(int ind) {
        // Creates and stores an empty bucket on the first lookup, so isSelected and
        // isSelectedInBucket can leave empty buckets behind; these add 0 to getSelectedCount.
        SelectedPhotoBucket bucket = bucketsByPosition.get(ind);
        if (bucket == null) {
            bucket = new SelectedPhotoBucket();
            bucketsByPosition.put(ind, bucket);
        }
        return bucket;
    }

    /**
     * Whether it is original
     */
    public boolean isOriginal() {
        return originalSize;
    }

    /**
     * Set original or not
     */
    public void setOriginal(boolean original) {
        originalSize = original;
    }

    /**
     * Get bucket position by position
     */
    protected int getBucketPosition(int position) {
        // Throws when putPosition was never called for the position, since get returns null;
        // isSelected checks hasPosition first.
        return positionInfo.get(position).first.intValue();
    }

    /**
     * See if has the position
     */
    private boolean hasPosition(int position) {
        return positionInfo.containsKey(position);
    }

    /**
     * Refresh item
     */
    public void refreshItem(int ind, MediaType type) {
        // Toggles, so an item that is already selected gets removed; positions without putPosition
        // data are ignored.
        Pair<Integer, Long> p = positionInfo.get(ind);
        if (p != null) {
            int bucketId = p.first.intValue();
            Long time = p.second.longValue();
            addToBucket(ind, time, bucketId, type);
        }
    }

    /**
     * Selects the item, unless it is selected already.
     */
    public void selectItem(int id, MediaType type) {
        // Checking first turns refreshItem's toggle into a pure add.
        if (!isSelected(id)) {
            refreshItem(id, type);
        }
    }

    /**
     * Toggle the item in its bucket
     */
    protected void addToBucket(int id, long time, int bucketId, MediaType type) {
        // The bucket's toggle ignores time and stamps the item with the current clock, and that
        // clock value later sets the selection order.
        SelectedPhotoBucket bucket = getBucket(bucketId);
        bucket.toggle(id, time, type);
        // Fires for removals as well as additions.
        changeNotifier.setChanged();
        changeNotifier.notifyObservers();
    }

    /**
     * See if selected by position
     */
    protected boolean isSelected(int position) {
        boolean sel = false;
        // A position with no recorded bucket counts as unselected.
        if (hasPosition(position)) {
            int ind = getBucketPosition(position);
            SelectedPhotoBucket bucket = getBucket(ind);
            sel = bucket.containsKey(position);
        }
        return sel;
    }

    /**
     * See if selected in a bucket
     */
    protected boolean isSelectedInBucket(int id, int bucketId) {
        SelectedPhotoBucket bucket = getBucket(bucketId);
        return bucket.containsKey(id);
    }

    /**
     * Update the type
     */
    public void updateType(int bucketId, MediaType type) {
        // The argument is used as an item position: its bucket is found through positionInfo and
        // the item's type is changed in place, without notifying observers. Throws when the
        // position has no putPosition data.
        SelectedPhotoBucket bucket = getBucket(getBucketPosition(bucketId));
        bucket.setItemType(bucketId, type);
    }

    /**
     * Get selected count
     */
    public int getSelectedCount() {
        int count = 0;
        for (SelectedPhotoBucket bucket : bucketsByPosition.values()) {
            count += bucket.size();
        }
        return count;
    }

    /**
     * Clear all
     */
    public void clearAll() {
        // Also forgets putPosition data and original marks, but keeps timestamps, paths, media
        // entries, extras, the original-size flag and the listener.
        for (SelectedPhotoBucket bucket : bucketsByPosition.values()) {
            bucket.clear();
        }
        bucketsByPosition.clear();
        positionInfo.clear();
        clearOriginals();
    }

    /**
     * Clear buckets
     */
    public void clearBuckets() {
        // Removes selections only; position data stays, so isSelected and refreshItem still work
        // afterwards.
        for (SelectedPhotoBucket bucket : bucketsByPosition.values()) {
            bucket.clear();
        }
        bucketsByPosition.clear();
    }

    /**
     * Get selected entries, ordered by selection time
     */
    public ArrayList<PhotoItem> getSelectedEntries() {
        ArrayList<PhotoItem> entry = new ArrayList<PhotoItem>();
        // Entries from all buckets are merged so that one sort gives a single order across
        // buckets.
        List<Entry<Integer, SelectedItem>> entries = new ArrayList<Entry<Integer, SelectedItem>>();
        for (SelectedPhotoBucket bucket : bucketsByPosition.values()) {
            entries.addAll(bucket.entries());
        }
        // Orders by SelectedItem.time, the clock value taken at toggle, so the earliest selection
        // comes first; ties keep the merged order because Collections.sort is stable.
        Collections.sort(entries, new Comparator<Entry<Integer, SelectedItem>>() {
            @Override
            public int compare(Entry<Integer, SelectedItem> lhs,
                               Entry<Integer, SelectedItem> rhs) {
                return lhs.getValue().compareTo(rhs.getValue());
            }
        });
        if (!entries.isEmpty()) {
            for (Iterator<Entry<Integer, SelectedItem>> iterator = entries.iterator(); iterator.hasNext();) {
                Entry<Integer, SelectedItem> e = iterator.next();
                Uri uri = e.getValue().uri;
                // Images are resolved from their MediaStore content Uri, while other types use the
                // path recorded from getEntryName at selection time.
                String path = e.getValue().type == MediaType.IMAGE ? ImageSizeUtils.getPathFromUri(ContextUtils.getSharedContext(), uri) : e.getValue().path;
                // With isOriginal true, a path such as /d/a.jpg becomes /d/a.jpg-original. The
                // list is built fresh on each call, so callers may change it without changing the
                // selection.
                entry.add(new PhotoItem(e.getKey(), path + (isOriginal() ? "-original" : ""), e.getValue().type));
            }
        }
        return entry;
    }

    /**
     * Get the paths
     */
    public ArrayList<String> getSelectedPaths(List<Integer> idsSelected) {
        // Passes true, so the suffix depends only on isOriginal.
        return getSelectedPathsWithOriginal(idsSelected, true);
    }

    /**
     * Get selected paths, marking them as original if requested; fills in the selected ids
     */
    public ArrayList<String> getSelectedPathsWithOriginal(List<Integer> idsSelected, boolean original) {
        ArrayList<String> paths = new ArrayList<String>();
        // A null list gives an empty result; ids are appended to the caller's list and never
        // cleared.
        if (idsSelected != null) {
            List<Entry<Integer, SelectedItem>> entries = new ArrayList<Entry<Integer, SelectedItem>>();

            for (SelectedPhotoBucket bucket : bucketsByPosition.values()) {
                entries.addAll(bucket.entries());
            }
            Collections.sort(entries, new Comparator<Entry<Integer, SelectedItem>>() {
                @Override
                public int compare(Entry<Integer, SelectedItem> lhs,
                                   Entry<Integer, SelectedItem> rhs) {
                    return lhs.getValue().compareTo(rhs.getValue());
                }
            });
            for (Entry<Integer, SelectedItem> e : entries) {
                Uri uri = e.getValue().uri;
                String path = e.getValue().type == MediaType.IMAGE ? ImageSizeUtils.getPathFromUri(ContextUtils.getSharedContext(), uri) : e.getValue().path;
                // The suffix is added only when both the shared flag and the argument are true;
                // the preview helper passes false to get bare paths.
                paths.add(path + ((isOriginal() && original) ? "-original" : ""));
                idsSelected.add(e.getKey());
            }
        }
        return paths;
    }

    /**
     * Get selected uris; fills in the selected ids
     */
    public ArrayList<String> getSelectedUris(List<Integer> idsSelected) {
        ArrayList<String> uris = new ArrayList<String>();
        if (idsSelected != null) {
            List<Entry<Integer, SelectedItem>> entries = new ArrayList<Entry<Integer, SelectedItem>>();

            for (SelectedPhotoBucket bucket : bucketsByPosition.values()) {
                entries.addAll(bucket.entries());
            }
            Collections.sort(entries, new Comparator<Entry<Integer, SelectedItem>>() {
                @Override
                public int compare(Entry<Integer, SelectedItem> lhs,
                                   Entry<Integer, SelectedItem> rhs) {
                    return lhs.getValue().compareTo(rhs.getValue());
                }
            });
            for (Entry<Integer, SelectedItem> e : entries) {
                Uri uri = e.getValue().uri;
                // Each Uri is the MediaStore images content Uri built from the item id at toggle
                // time, listed in the same order as getSelectedPaths.
                uris.add(uri.toString());
                idsSelected.add(e.getKey());
            }
        }
        return uris;
    }

    /**
     * Mark it as original
     */
    public void markOriginal(int id) {
        selectedFlags.put(id, true);
    }

    /**
     * See if the original is marked
     */
    public boolean isOriginalMarked(int id) {
        // Only presence is checked; clearOriginals or clearAll removes the marks.
        return selectedFlags.containsKey(id);
    }

    /**
     * Clear originals
     */
    public void clearOriginals() {
        selectedFlags.clear();
    }

    /**
     * Add an observer
     */
    public void addObserver(Observer observer) {
        changeNotifier.addObserver(observer);
    }

    /**
     * Remove an observer
     */
    public void removeObserver(Observer observer) {
        changeNotifier.deleteObserver(observer);
    }
}
