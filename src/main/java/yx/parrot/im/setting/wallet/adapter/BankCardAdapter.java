/*
 * List adapter for the card entries of AccountInfoResponse. Each row shows a title, the card
 * number, a description and a fixed placeholder icon. OnItemActionListener receives the row
 * position: a long press calls delete and a plain tap calls check. The constructor stores the
 * caller's list by reference, so the caller's changes show after notifyDataSetChanged.
 */
package yx.parrot.im.setting.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import parrot.im.utils.StringUtils;
import com.lanvevo.app.net.api.client.model.response.wallet.AccountInfoResponse;

import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.setting.wallet.MyAlipayActivity;
import yx.parrot.im.widget.image.CustomRoundImage;

public class BankCardAdapter extends BaseAdapter {

    private Context context;
    private List<AccountInfoResponse.BankCardInfo> cards;
    private LayoutInflater inflater;
    private OnItemActionListener listener;

    public BankCardAdapter(List<AccountInfoResponse.BankCardInfo> cards, Context context) {
        this.cards = cards;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CardViewHolder holder = null;
        // A recycled row reuses the holder kept in its tag, so findViewById runs only when a row
        // is first inflated.
        if (convertView == null) {
            holder = new CardViewHolder();
            convertView = inflater.inflate(R.layout.bank_card_item, null);
            holder.descView = (TextView) convertView.findViewById(R.id.tv_desc);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.numberView = (TextView) convertView.findViewById(R.id.tv_number);
            holder.bankIcon = (CustomRoundImage) convertView.findViewById(R.id.civ_bank);
            convertView.setTag(holder);
        } else {
            holder = (CardViewHolder) convertView.getTag();
        }
        AccountInfoResponse.BankCardInfo card = cards.get(position);
        // The title is the alipay account for type "alipay" and the bank name for type "bank". Any
        // other type leaves the title untouched, so a recycled row keeps the previous card's
        // title.
        if ("alipay".equals(card.getType())) {
            holder.titleView.setText(card.getAlipayAccount());
        } else if ("bank".equals(card.getType())) {
            holder.titleView.setText(card.getBankName());
        }
        holder.numberView.setText(card.getCardNumber());
        // Inside MyAlipayActivity an empty description falls back to the alipay string. Anywhere
        // else the description is shown as it is, even when empty.
        if (context instanceof MyAlipayActivity) {
            if (StringUtils.isEmpty(card.getDescription())) {
                holder.descView.setText(context.getResources().getString(R.string.alipay));
            } else {
                holder.descView.setText(card.getDescription());
            }
        } else {
            holder.descView.setText(card.getDescription());
        }

        holder.bankIcon.setImageResource(R.drawable.ml_bg_avatar_dotted);

        // Both listeners are set again on every bind so that they capture this row's current
        // position. Returning true consumes the long press, so the tap listener does not also
        // fire.
        convertView.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.delete(position);
            }
            return true;
        });

        convertView.setOnClickListener(v -> {
            if (listener != null) {
                listener.check(position);
            }
        });
        return convertView;
    }

    private class CardViewHolder {
        TextView titleView;
        TextView descView;
        TextView numberView;
        CustomRoundImage bankIcon;
    }

    /**
     * The listener can be set or replaced at any time. Both row handlers read the field when the
     * event happens and skip a null listener.
     */
    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    public interface OnItemActionListener {
        /**
         * Delete.
         *
         * @param position the position
         */
        void delete(int position);

        /**
         * Check.
         *
         * @param position the position
         */
        void check(int position);
    }
}
