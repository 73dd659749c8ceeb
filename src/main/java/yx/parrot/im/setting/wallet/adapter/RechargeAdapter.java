/*
 * Lists recharge orders in the recharge_item layout, one row per OrderRecord. getView fills a
 * cached holder with a status string chosen by status code, the price in cents shown with a plus
 * sign, the creation time, and a fixed recharge title. Taps and long presses pass the row position
 * to the listener from setOnRechargeClickListener, and the long press stands for a delete request.
 */
package yx.parrot.im.setting.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvevo.core.network.protocol.message.sink.account.wallet.OrderRecordSink.OrderRecord;

import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.setting.wallet.utils.MoneyFormatter;
import yx.parrot.im.setting.wallet.utils.TimeFormatter;

public class RechargeAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<OrderRecord> items;
    private Context context;
    private OnRechargeClickListener listener;

    /**
     * Put in front of every price, whatever its value.
     */
    private final String positiveSign = "+";

    public interface OnRechargeClickListener {

        void onClickPocket(int position);

        /**
         * Called on a long press; the adapter changes no data itself, so the caller updates the
         * list and refreshes.
         */
        void delete(int position);

    }

    public RechargeAdapter(List<OrderRecord> items, Context context) {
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
        RechargeViewHolder holder = null;
        if (convertView == null) {
            holder = new RechargeViewHolder();
            convertView = inflater.inflate(R.layout.recharge_item, null);

            holder.amountView = (TextView) convertView.findViewById(R.id.tv_amount);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.statusView = (TextView) convertView.findViewById(R.id.tv_status);
            holder.typeView = (TextView) convertView.findViewById(R.id.tv_type);

            convertView.setTag(holder);

        } else {
            holder = (RechargeViewHolder) convertView.getTag();
        }

        OrderRecord record = items.get(position);

        // Codes 0 to 4 map in order to create_recharge, recharge_not_confirm, confirm_recharge,
        // recharge_success and recharge_exception, and other codes leave the status text as the
        // reused row had it.
        switch (record.getStatus()) {

            case 0:

                holder.statusView.setText(R.string.create_recharge);
                break;
            case 1:
                holder.statusView.setText(R.string.recharge_not_confirm);

                break;
            case 2:
                holder.statusView.setText(R.string.confirm_recharge);

                break;
            case 3:
                holder.statusView.setText(R.string.recharge_success);

                break;
            case 4:
                holder.statusView.setText(R.string.recharge_exception);

                break;

        }

        // Dividing by 100.0 turns cents into units, e.g. 2500 becomes 25.0, which is formatted
        // after the plus sign.
        holder.amountView.setText(positiveSign + MoneyFormatter.getFormat().format(record.getPrice() / 100.0));

        // A null or empty creation time clears the text, so a reused row never keeps another
        // order's time. Any other value, "0" included, is formatted after "000" turns seconds into
        // milliseconds.
        if (record.getCreateTime() != null && !"".equals(record.getCreateTime())) {

            // the time is given in seconds
            String time = TimeFormatter.getFormat().format(new Long(record.getCreateTime() + "000"));

            holder.timeView.setText(time);
        } else {
            holder.timeView.setText("");
        }

        holder.titleView.setText(R.string.recharge);

        convertView.setOnClickListener(v -> {

            if (listener != null) {

                listener.onClickPocket(position);
            }

        });

        convertView.setOnLongClickListener(v -> {


            if (listener != null) {

                listener.delete(position);
            }

            // Returning true consumes the long press, so onClickPocket is not also called.
            return true;
        });


        return convertView;
    }

    public void setOnRechargeClickListener(OnRechargeClickListener listener) {

        this.listener = listener;
    }


    private class RechargeViewHolder {

        TextView amountView;
        TextView titleView;
        TextView timeView;
        TextView statusView;
        TextView typeView;


    }
}
