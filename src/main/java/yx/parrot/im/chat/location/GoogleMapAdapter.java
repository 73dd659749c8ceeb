/*
 * Binds SearchAddressInfo rows for the location picker and keeps a single checked row. Each row's
 * check icon follows its isChecked flag. A tap unchecks the row held in selectedHolder, checks the
 * tapped one and passes it to the OnItemCheckListener.
 */
package yx.parrot.im.chat.location;

import android.view.View;

import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.widget.basequickadapter.BaseQuickAdapter;
import yx.parrot.im.widget.basequickadapter.BaseViewHolder;

public class GoogleMapAdapter extends BaseQuickAdapter<SearchAddressInfo, BaseViewHolder>
{
    private OnItemCheckListener onItemCheckListener;
    /**
     * Holder of the last tapped row, used to uncheck it on the next tap.
     */
    private BaseViewHolder selectedHolder;

    public void setOnItemCheckListener(OnItemCheckListener onItemCheckListener)
    {
        this.onItemCheckListener = onItemCheckListener;
    }

    public interface OnItemCheckListener
    {
        void onItemCheck(SearchAddressInfo item, int position);
    }

    public GoogleMapAdapter(int layoutResId, List<SearchAddressInfo> data){
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SearchAddressInfo item)
    {
        // INVISIBLE rather than GONE keeps the row layout the same whether the row is checked or
        // not.
        if(item.isChecked){
            holder.getView(R.id.check).setVisibility(View.VISIBLE);
        }else{
            holder.getView(R.id.check).setVisibility(View.INVISIBLE);
        }
        // Texts are set only when both title and address are non-empty, otherwise cleared; row 0 shows the fixed
        // current-location label instead of its title.
        if(!item.address.equals("") && !item.title.equals("") && item.address.length() > 0 && item.title.length() > 0){
            if(holder.getAdapterPosition() == 0){
                holder.setText(R.id.address, R.string.location_location_desc);
            }else{
                holder.setText(R.id.address, item.title);
            }
            holder.setText(R.id.des, item.address);
        }else{
            holder.setText(R.id.address, "");
            holder.setText(R.id.des, "");
        }
        holder.itemView.setOnClickListener(view -> {
            if (selectedHolder != null)
            {
                // The holder's current position is bounds-checked because a recycled or detached
                // holder can report -1 or a position past the new data.
                int lastPos = selectedHolder.getAdapterPosition();
                if ( (lastPos ) > -1 && lastPos < mData.size())
                {
                    mData.get(lastPos).setChecked(false);
                    selectedHolder.getView(R.id.check).setVisibility(View.INVISIBLE);
                }
            }
            selectedHolder = holder;
            item.setChecked(true);
            holder.getView(R.id.check).setVisibility(View.VISIBLE);
            if (onItemCheckListener != null)
            {
                onItemCheckListener.onItemCheck(item, holder.getAdapterPosition());
            }
        });
    }
}
