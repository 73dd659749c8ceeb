package yx.parrot.im.chat.photo;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.widget.imageview.ImageViewWithSelector;

/**
 * The album grid: one square thumbnail a medium, with a selector mark. A tap on the mark asks the
 * listener to (de)select the medium, a tap on the picture opens it. In crop mode there is no mark.
 */
class MultiSelectAdapter extends RecyclerView.Adapter<MultiSelectAdapter.Holder> {

    /**
     * onItemSelect gets the medium's bucket key, its view, its id and its duration, and answers
     * whether the selection changed; onItemClick gets the medium's id and its index in the grid.
     */
    interface ItemListener {
        boolean onItemSelect(int position, View v, int type, long id, MediaType mediaType);

        void onItemClick(View parent, int position, int type, MediaType mediaType);
    }

    private final int layoutResId;
    private final int spanCount;
    private final boolean toCrop;
    private List<MediaBean> data;
    private RecyclerView recyclerView;
    private ItemListener itemListener;

    MultiSelectAdapter(int layoutResId, List<MediaBean> data, int spanCount, boolean toCrop) {
        this.layoutResId = layoutResId;
        this.data = data;
        this.spanCount = spanCount;
        this.toCrop = toCrop;
    }

    void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    List<MediaBean> getData() {
        return data;
    }

    void setData(List<MediaBean> data) {
        this.data = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    void addData(List<MediaBean> more) {
        int start = data.size();
        data.addAll(more);
        notifyItemRangeInserted(start, more.size());
    }

    String getPath(int index) {
        return data.get(index).getPath();
    }

    /** Shows the selection state of medium id (in bucket bucketId) on its view. */
    void updateItem(int id, int bucketId, View v) {
        if (v instanceof ImageViewWithSelector) {
            ((ImageViewWithSelector) v).setSelectedWithSelector(PhotoSelector.getInstance().isSelectedInBucket(id, bucketId));
        }
    }

    void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final MediaBean bean = data.get(position);
        int width = recyclerView != null && recyclerView.getWidth() > 0 ? recyclerView.getWidth() / spanCount : 0;
        if (width > 0) {
            ViewGroup.LayoutParams params = holder.photo.getLayoutParams();
            params.height = width;
            holder.photo.setLayoutParams(params);
        }
        Glide.with(holder.photo.getContext()).load(bean.getPath()).centerCrop().into(holder.photo);
        holder.photo.setSelectorVisible(!toCrop);
        holder.photo.setVideoDuration(bean.getMediaType() == MediaType.VIDEO ? bean.getDuration() / 1000 : -1);
        holder.photo.setSelectedWithSelector(PhotoSelector.getInstance().isSelected(bean.getId()));
        holder.photo.setListener(new ImageViewWithSelector.SelectorListener() {
            @Override
            public void onImageClicked(View v) {
                if (itemListener != null) {
                    itemListener.onItemClick(v, bean.getId(), holder.getAdapterPosition(), bean.getMediaType());
                }
            }

            @Override
            public boolean onSelectorClicked(View v) {
                return itemListener != null
                        && itemListener.onItemSelect(bean.getRotation(), v, bean.getId(), bean.getDuration(), bean.getMediaType());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ImageViewWithSelector photo;

        Holder(View itemView) {
            super(itemView);
            photo = (ImageViewWithSelector) itemView.findViewById(R.id.ivPhoto);
        }
    }
}
