/*
 * List adapter with one text row per BankInfo from BankInfoListSink, showing the bank's name. A
 * tapped row's position goes to OnBankClickListener, and the caller uses that position to look up
 * the bank in its own list.
 */
package yx.parrot.im.setting.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvevo.facade.proto.client.core.model.response.wallet.BankInfoListSink;

import java.util.List;

import yx.parrot.im.R;

/**
 * Bank Name Adapter
 */
public class BankNameAdapter extends BaseAdapter {

    /**
     * The interface On bank click listener.
     */
    public interface OnBankClickListener {
        /**
         * On click.
         *
         * @param position the position
         */
        void onClick(int position);
    }

    private Context context;
    private List<BankInfoListSink.BankInfo> bankNames;
    private OnBankClickListener listener;

    /**
     * Instantiates a new Bank name adapter.
     *
     * @param context   the context
     * @param bankNames the bank names
     */
    public BankNameAdapter(Context context, List<BankInfoListSink.BankInfo> bankNames) {
        this.context = context;
        // The list is held by reference, so the caller's changes appear after
        // notifyDataSetChanged.
        this.bankNames = bankNames;
    }

    @Override
    public int getCount() {
        return bankNames.size();
    }

    @Override
    public Object getItem(int position) {
        return bankNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        BankNameViewHolder holder = null;

        // A new row is inflated only when there is no view to recycle. Otherwise the holder comes
        // back from the view's tag.
        if (convertView == null) {
            holder = new BankNameViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.bank_name_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_bank_name);
            convertView.setTag(holder);
        } else {
            holder = (BankNameViewHolder) convertView.getTag();
        }
        holder.nameView.setText(bankNames.get(position).getName());

        // Set again on each bind so that a recycled row reports its new position. Taps made while
        // no listener is set are ignored.
        convertView.setOnClickListener((v) -> {
            if (listener != null) {
                listener.onClick(position);
            }
        });
        return convertView;
    }

    /**
     * Sets on bank click listener.
     *
     * @param listener the listener
     */
    public void setOnBankClickListener(OnBankClickListener listener) {
        this.listener = listener;

    }

    private class BankNameViewHolder {
        TextView nameView;
    }
}
