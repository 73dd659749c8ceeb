/*
 * Lists put_forward cash records in the recharge_item layout, one row per CashRecord. Each row
 * shows a status text picked from the record's status code, a fixed put_forward title, a channel
 * label, the amount with a leading minus sign, and the record time. Views are built once per row,
 * kept in a holder stored as the view tag, and rebound for each position. Taps and long presses
 * pass the position to the listener set through setOnPutForwardClickListener, and the long press
 * stands for a delete request.
 */
package yx.parrot.im.setting.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import com.lanvevo.core.network.protocol.message.sink.account.wallet.CashRecordSink.CashRecord;
import yx.parrot.im.R;
import yx.parrot.im.setting.wallet.utils.MoneyFormatter;
import yx.parrot.im.setting.wallet.utils.TimeFormatter;

public class PutForwardAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<CashRecord> items;

    private Context context;

    private OnPutForwardClickListener listener;

    /**
     * Put in front of every amount, whatever the record's value.
     */
    private final String negativeSign = "-";

    public interface OnPutForwardClickListener {

        void onClickPocket(int position);

        /**
         * Called on a long press with the row position; the adapter changes no data itself.
         */
        void delete(int position);
    }

    public PutForwardAdapter(List<CashRecord> items, Context context) {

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

        PutForwardViewHolder holder = null;

        if (convertView == null) {

            holder = new PutForwardViewHolder();

            convertView = inflater.inflate(R.layout.recharge_item, null);

            holder.amountView = (TextView) convertView.findViewById(R.id.tv_amount);

            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);

            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);

            holder.statusView = (TextView) convertView.findViewById(R.id.tv_status);

            holder.typeView = (TextView) convertView.findViewById(R.id.tv_type);

            convertView.setTag(holder);


        } else {

            holder = (PutForwardViewHolder) convertView.getTag();

        }

        CashRecord record = items.get(position);

        // Status codes 0 to 3 map to the create_putforward, recharge_not_confirm,
        // putforward_success and putforward_exception strings, and other codes leave the status
        // text unchanged.
        switch (record.getStatus()) {

            case 0:

                holder.statusView.setText(R.string.create_putforward);
                break;
            case 1:
                holder.statusView.setText(R.string.recharge_not_confirm);

                break;
            case 2:
                holder.statusView.setText(R.string.putforward_success);
                break;
            case 3:
                holder.statusView.setText(R.string.putforward_exception);
                break;

        }


        holder.titleView.setText(R.string.put_forward);

        // A switch on a String compares with equals and throws on null, so the channel must be
        // set; channels other than "alipay" and "bank" leave the type text unchanged.
        switch (record.getChannel()) {

            case "alipay":
                holder.typeView.setText(R.string.alipay);
                break;
            case "bank":
                holder.typeView.setText(R.string.bank);
                break;

        }

        // The amount is in cents, so 12345 becomes 123.45 before formatting and is shown after the
        // minus sign.
        holder.amountView.setText(negativeSign + MoneyFormatter.getFormat().format(record.getAmount().longValue()/100.0));

        // A null, empty or "0" time skips this block and keeps the earlier time text. Otherwise
        // appending "000" turns seconds into milliseconds, e.g. "1600000000" becomes
        // 1600000000000.
        if (record.getTime()!=null &&!"".equals(record.getTime()) && !"0".equals(record.getTime())){

            // the time is given in seconds
            String time = TimeFormatter.getFormat().format(new Long(record.getTime() + "000"));

            holder.timeView.setText(time);
        }

        convertView.setOnClickListener(v -> {

            if (listener!=null){

                listener.onClickPocket(position);
            }

        });

        convertView.setOnLongClickListener(v -> {

            if (listener!=null){

                listener.delete(position);
            }

            // Consuming the long press stops the tap handler from also firing.
            return true;
        });


        return convertView;
    }

    public void setOnPutForwardClickListener(OnPutForwardClickListener listener) {

        this.listener = listener;
    }


    private class PutForwardViewHolder {

        TextView amountView;
        TextView titleView;
        TextView timeView;
        TextView statusView;
        TextView typeView;


    }
}
