/*
 * Lists wallet balance changes, one row per BalanceDetail, showing the signed difference between
 * its balance and last balance, a title picked from its numeric type, and its time. getView builds
 * a row or reuses one through a tagged holder, then fills the amount, title and time in that
 * order. After that it attaches click and long-click handlers. Both handlers pass the row position
 * to the listener set through setOnPocketClickListener, and the long click stands for a delete
 * request.
 */
package yx.parrot.im.setting.wallet.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import com.lanvevo.facade.net.protocol.biz.service.response.wallet.BalanceDetailSink.BalanceDetail;
import yx.parrot.im.R;
import yx.parrot.im.setting.wallet.utils.MoneyFormatter;
import yx.parrot.im.setting.wallet.utils.TimeFormatter;

public class FinancialAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<BalanceDetail> items;
    private Context context;
    private OnPocketClickListener listener;

    public interface OnPocketClickListener {

        void onClickPocket(int position);

        /**
         * Called on a long press with the row position; the adapter removes nothing itself, so the
         * caller must change the list and refresh the adapter.
         */
        void deletePocket(int position);


    }

    public FinancialAdapter(List<BalanceDetail> items, Context context) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FinancialViewHolder holder = null;
        if (convertView == null) {
            holder = new FinancialViewHolder();
            convertView = inflater.inflate(R.layout.financial_item, null);

            holder.amountView = (TextView) convertView.findViewById(R.id.tv_amount);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);

        } else {
            holder = (FinancialViewHolder) convertView.getTag();

        }
        BalanceDetail detail = items.get(position);

        // Both balances are boxed, and the subtraction below unboxes them, so every detail must
        // carry both values or a NullPointerException is thrown.
        Long balance = detail.getBalance();

        Long lastBalance = detail.getLastBalance();

        // amounts are stored in cents
        Double money = (balance - lastBalance) / 100.0;

        // A drop shows in black with the formatter's own minus sign. A rise shows in orange with
        // an explicit plus, e.g. 1000 to 1050 cents gives 0.5, shown as "+" and the formatted
        // value. An equal balance shows in black with the formatted zero.
        switch (balance.compareTo(lastBalance)) {

            // Long.compareTo returns exactly -1, 0 or 1, so these three cases cover every pair of
            // balances.
            case -1:
                holder.amountView.setTextColor(Color.parseColor("#000000"));
                holder.amountView.setText(MoneyFormatter.getFormat().format(money));
                break;
            case 0:
                holder.amountView.setTextColor(Color.parseColor("#000000"));
                holder.amountView.setText(MoneyFormatter.getFormat().format(money));
                break;
            case 1:
                holder.amountView.setTextColor(Color.parseColor("#f9b84d"));
                holder.amountView.setText("+" + MoneyFormatter.getFormat().format(money));


                break;

        }

        // Types 1 to 6 map to the recharge, put_forward, activity_transfer, consume, receipt and
        // transfer_cancel strings, and any other type leaves the title as the reused row last
        // showed it.
        switch (detail.getType()) {

            case 1:
                holder.titleView.setText(R.string.recharge);
                break;
            case 2:
                holder.titleView.setText(R.string.put_forward);
                break;
            case 3:
                holder.titleView.setText(R.string.activity_transfer);
                break;

            case 4:
                holder.titleView.setText(R.string.consume);
                break;

            case 5:
                holder.titleView.setText(R.string.receipt);
                break;
            case 6:
                holder.titleView.setText(R.string.transfer_cancel);
                break;


        }

        // A null, empty or "0" time is skipped and the time text keeps its old value. Otherwise
        // appending "000" turns seconds into the milliseconds the formatter takes, e.g.
        // "1500000000" becomes 1500000000000.
        if (detail.getTime() != null && !"".equals(detail.getTime()) && !"0".equals(detail.getTime())) {

            // the time is given in seconds
            String time = TimeFormatter.getFormat().format(new Long(detail.getTime() + "000"));

            holder.timeView.setText(time);
        }

        convertView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickPocket(position);
            }
        });

        // Returning true consumes the long press, so onClickPocket is not also called for the same
        // gesture.
        convertView.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.deletePocket(position);
            }
            return true;
        });

        return convertView;
    }


    public void setOnPocketClickListener(OnPocketClickListener listener) {
        this.listener = listener;
    }


    private class FinancialViewHolder {

        TextView amountView;
        TextView titleView;
        TextView timeView;
    }
}
