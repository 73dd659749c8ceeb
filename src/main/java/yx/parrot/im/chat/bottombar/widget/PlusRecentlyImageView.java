package yx.parrot.im.chat.bottombar.widget;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.parrot.im.chat.bottombar.IdNamePair;
import parrot.im.utils.UriFactory;

/**
 * The strip of the newest photos of the device in the chat's plus menu, with the camera cell in
 * front. Photos ticked here are the ones the menu sends; the listener hears every change, a tap
 * on a photo (to preview it) and the strip closing.
 */
public class PlusRecentlyImageView extends RecyclerView implements ImagePickerAdapter.PickerListener {

    public interface RecentImageListener {
        void onImageListChanged(List<IdNamePair> items);

        void openPhotoPreview(int pos, Bitmap bitmap, List<IdNamePair> imageData);

        void onDrawerClosed();
    }

    /** How many of the newest photos the strip offers. */
    private static final int RECENT_COUNT = 30;

    private final ImagePickerAdapter adapter;
    private final List<IdNamePair> images;
    private RecentImageListener listener;

    public PlusRecentlyImageView(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        images = loadRecentImages(context);
        adapter = new ImagePickerAdapter(context, images, this);
        setAdapter(adapter);
    }

    public void setListener(RecentImageListener listener) {
        this.listener = listener;
    }

    /** Ticks the given photos (the selection made elsewhere, e.g. in the album). */
    public void setImageList(List<IdNamePair> selected) {
        adapter.setSelectedItems(new ArrayList<>(selected));
        adapter.notifyDataSetChanged();
    }

    /** The photos the strip offers, newest first. */
    public List<IdNamePair> getVisibleImageData() {
        return images;
    }

    @Override
    public void onImageClick(int position, Bitmap bitmap) {
        if (listener != null) {
            listener.openPhotoPreview(position, bitmap, images);
        }
    }

    @Override
    public void onTakePhotoClick() {
        if (getContext() instanceof Activity) {
            UriFactory.with((Activity) getContext()).start();
        }
    }

    @Override
    public void onSelectionChanged(List<IdNamePair> selected) {
        if (listener != null) {
            listener.onImageListChanged(selected);
        }
    }

    private static List<IdNamePair> loadRecentImages(Context context) {
        List<IdNamePair> result = new ArrayList<>();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext() && result.size() < RECENT_COUNT) {
                result.add(new IdNamePair(cursor.getInt(0), cursor.getString(1)));
            }
        } catch (SecurityException e) {
            // Without the storage permission the strip offers the camera alone.
        }
        return result;
    }
}
