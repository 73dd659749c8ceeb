/*
 * Backs a grid that puts a take-photo tile at adapter position 0 and one thumbnail per image path
 * after it, so the item at index i is shown at position i + 1. The constructor and updateItems
 * drop entries whose file is gone before the list is stored. Binding resets a recycled holder,
 * wires its click listeners, starts a Glide load that marks the thumbnail as loaded, and re-ticks
 * it if its id is in the shared selection list. Ticking and unticking edit that list in place and
 * report it through PickerListener.
 */
package yx.parrot.im.chat.bottombar.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import parrot.im.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.R;
import app.parrot.im.chat.bottombar.IdNamePair;
import yx.parrot.im.chat.photo.MediaType;
import parrot.im.utils.AppUtils;
import parrot.im.utils.FileUtils;
import parrot.im.utils.Glide.GlideImageLoader;
import parrot.im.utils.MediaViewUtils;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.widget.RoundedImageView;
import yx.parrot.im.widget.imageview.ImageViewWithSelector;

final class ImagePickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each entry's name is used as a local file path and its id as the selection key.
     */
    private List<IdNamePair> items = new ArrayList<>();
    /**
     * This is the same list object passed to setSelectedItems and handed back through
     * onSelectionChanged, not a copy.
     */
    private List<IdNamePair> selectedItems = new ArrayList<>();
    /**
     * Upper bound on selectedItems.size(); with 9 entries already selected, a tenth tick is undone
     * and a toast is shown.
     */
    private int maxSelectCount = 9;

    /**
     * Width and height passed to the image loader; the two differ by 6 dp.
     */
    private static final int THUMB_SIZE = MediaViewUtils.dpToPx(100.0F);
    private static final int THUMB_SIZE_LARGE = MediaViewUtils.dpToPx(106.0F);

    private Context context;
    private PickerListener listener;

    ImagePickerAdapter(Context context, List<IdNamePair> items,
                       PickerListener listener) {
        this.context = context;
        // remove missing files
        removeMissingFiles(items);
        this.items = items;
        this.listener = listener;
    }

    /**
     * Keeps the caller's list by reference, so later ticks change the caller's list too.
     */
    void setSelectedItems(ArrayList<IdNamePair> selectedItems) {
        this.selectedItems = selectedItems;
    }

    /**
     * The given list itself is pruned and kept, then the whole grid is redrawn.
     */
    public void updateItems(List<IdNamePair> items) {
        // remove missing files
        removeMissingFiles(items);
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Edits the list in place. Missing entries are gathered first and removed afterwards, so the
     * index loop never runs over a list that is shrinking. Because removeAll matches by equals,
     * duplicates of a missing entry go too.
     */
    void removeMissingFiles(List<IdNamePair> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        List<IdNamePair> toBeRemoved = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            IdNamePair p = items.get(i);
            if (!new File(p.getName()).exists()) {
                toBeRemoved.add(p);
            }
        }

        if (!toBeRemoved.isEmpty()) {
            items.removeAll(toBeRemoved);
        }
    }

    String getImageIdAt(int pos) {
        // pos is an adapter position, so 1 is subtracted: position 3 gives the id of items.get(2).
        // Position 0 would index -1.
        return items == null ? "" : String.valueOf(items.get(pos - 1).getId());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is only ever returned for position 0, the take-photo tile.
        if (viewType == 0) {
            return new TakePhotoHolder(LayoutInflater.from(context).inflate(
                    R.layout.image_list_take_photo_item, parent, false));
        } else {
            return new ImageHolder(LayoutInflater.from(context).inflate(
                    R.layout.item_plus_image, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The take-photo holder needs no binding because its click listener is set once in its
        // constructor.
        if (holder instanceof ImageHolder) {
            final ImageHolder imageHolder = (ImageHolder) holder;
            bindItem(imageHolder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1; // 1 for image
    }

    @Override
    public int getItemCount() {
        // The extra slot is the take-photo tile, which is still shown when items is null or empty.
        return items == null ? 1 : items.size() + 1;
    }

    interface PickerListener {
        /**
         * position is the index into items, not the adapter position.
         */
        void onImageClick(final int position, Bitmap bitmap);
        void onTakePhotoClick();
        void onSelectionChanged(List<IdNamePair> selected);
    }

    private final class ImageHolder extends RecyclerView.ViewHolder {
        private final RoundedImageView image;
        private final ImageView gifIcon;
        private final ImageViewWithSelector checkBox;

        ImageHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.ivImage);
            gifIcon = itemView.findViewById(R.id.ivGifIcon);
            checkBox = itemView.findViewById(R.id.rbCheck);
        }
    }

    private final class TakePhotoHolder extends RecyclerView.ViewHolder {

        TakePhotoHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(v -> listener.onTakePhotoClick());
        }
    }

    private void onItemChecked(ImageHolder holder, int position) {
        // Loading is tracked by the image view's flag, which the Glide callbacks set. Until it is
        // true a tick is refused.
        if(!holder.image.isLoadSuccess()) {
            ToastUtils.show(context, context.getString(R.string.loading_not_allow_choose));
            return;
        }

        // The widget has already flipped its state when this runs, so an unselected state here
        // means the user just unticked it.
        if (!holder.checkBox.isSelectedWithSelector()) {
            // remove the id
            for (int i = 0; i < selectedItems.size(); i++) {
                IdNamePair p = selectedItems.get(i);
                if (p.getId() == items.get(position).getId()) {
                    // Entries with an empty name are left in the list even when their id matches.
                    if (StringUtils.isEmpty(p.getName())) {
                        continue;
                    }
                    selectedItems.remove(i);
                    // Stepping back after a removal stops the next entry, which has shifted into
                    // slot i, from being skipped.
                    i--;
                }
            }
        } else {
            // The tick is undone on the widget itself so that the checkbox matches the unchanged
            // list.
            if (selectedItems.size() >= maxSelectCount) {
                holder.checkBox.setSelectedWithSelector(false);
                ToastUtils.show(context, context.getString(R.string.cannot_choose_image_than_more));
            } else {
                IdNamePair pair = items.get(position);
                if (!AppUtils.validateImagePath(pair.getName(), MediaType.IMAGE)) {
                    holder.checkBox.setSelectedWithSelector(false);
                    return;
                }
                // The contains check keeps a second tick of the same pair from adding a duplicate.
                if (!selectedItems.contains(pair)) {
                    selectedItems.add(pair);
                }
            }
        }

        // notify
        if (listener != null) {
            listener.onSelectionChanged(selectedItems);
        }
    }

    /**
     * A recycled holder may still show the last item's tick and load flag. Both are cleared here
     * so that restoreChecked and the new Glide load decide them afresh.
     */
    private void resetSelector(ImageHolder holder) {
        // corner right-bottom
        holder.checkBox.setSelectorPosition(ImageViewWithSelector.SelectorPosition.Right_Bottom);
        holder.checkBox.setSelectedWithSelector(false);
        holder.image.setLoadSuccess(false);
    }

    private void bindItem(final ImageHolder holder, int position) {
        // Converts the adapter position to an index into items; out-of-range positions leave the
        // holder as it is.
        int pos = position - 1;
        if (pos < 0 || pos >= items.size()) {
            return;
        }

        // This must run before restoreChecked, or a tick restored for this item would be wiped.
        resetSelector(holder);

        // selector listener
        setSelectorListener(pos, holder);

        // image listener
        setImageClickListener(pos, holder);

        String thumbPath = items.get(pos).getName();
        loadThumbnail(holder, thumbPath);

        // re-set status
        restoreChecked(pos, holder);
    }

    /**
     * A tick is restored only for a matching id with a non-empty name, which mirrors the removal
     * rule in onItemChecked.
     */
    private void restoreChecked(int pos, ImageHolder holder) {
        // get previous state
        if (selectedItems.size() > 0) {
            for (IdNamePair p : selectedItems) {
                if (items.get(pos).getId() == p.getId()) {
                    if (StringUtils.isEmpty(p.getName())) {
                        continue;
                    }
                    holder.checkBox.setSelectedWithSelector(true);
                }
            }
            // notify
            if (listener != null) {
                listener.onSelectionChanged(selectedItems);
            }
        }
    }

    private void setSelectorListener(int pos, ImageHolder holder) {
        // Tapping either the thumbnail area of the widget or its selector toggles the selection.
        // Returning true from onSelectorClicked tells the widget the click was handled.
        holder.checkBox.setListener(new ImageViewWithSelector.SelectorListener() {
            @Override
            public void onImageClicked(View v) {
                onItemChecked(holder, pos);
            }

            @Override
            public boolean onSelectorClicked(View v) {
                onItemChecked(holder, pos);
                return true;
            }
        });
    }

    private void setImageClickListener(int pos, ImageHolder holder) {
        // image listener
        holder.image.setOnClickListener(v -> {
            if(!holder.image.isLoadSuccess()) {
                ToastUtils.show(context, context.getString(R.string.loading_not_allow_choose));
                return;
            }

            IdNamePair pair = items.get(pos);
            if (!AppUtils.validateImagePath(pair.getName(), MediaType.IMAGE)) {
                return;
            }
            if (listener != null) {
                // The bitmap is prepared before it is read so that the listener receives the
                // loaded source image.
                holder.image.prepareSourceBitmap();
                listener.onImageClick(pos, holder.image.getSourceBitmap());
            }
        });
    }

    private void loadThumbnail(ImageHolder holder, String thumbPath) {
        try {
            // The GIF badge is set on every bind because holders are reused across GIF and still
            // images.
            if (FileUtils.isGifFile(thumbPath)) {
                MediaViewUtils.showViews(holder.gifIcon);
            } else {
                MediaViewUtils.hideViews(holder.gifIcon);
            }

            GlideImageLoader.with(context).loadImage(thumbPath,
                    holder.image, THUMB_SIZE, THUMB_SIZE_LARGE,
                    R.drawable.ml_image_no_image, new RequestListener<String, Bitmap>() {
                @Override
                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                    // On a failed load the checkbox is hidden and the flag stays false, so both
                    // tick paths and preview show the loading toast instead.
                    holder.image.setLoadSuccess(false);
                    holder.checkBox.setVisibility(View.GONE);
                    // Returning false lets Glide go on with its own handling, such as showing the
                    // fallback drawable.
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    holder.image.setLoadSuccess(true);
                    holder.checkBox.setVisibility(View.VISIBLE);
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
