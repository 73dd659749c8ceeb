/*
 * Lists transfer records, showing each one from the current account's side. getView compares the
 * record's sender and receiver ids with the "account_id" string kept in shared preferences. That
 * match decides the amount sign and colour, whose name goes into the title, and whose avatar is
 * loaded from OrderManager. The method then fills the time from the creation time or, failing
 * that, the update time, connects tap and long-press handlers to the listener from
 * setOnTransferClickListener, and sets the status text from the status code.
 */
package yx.parrot.im.setting.wallet.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvevo.facade.data.cache.OrderManager;
import com.lanvevo.app.model.contact.impl.OrderDetail;
import com.lanvevo.core.network.protocol.message.sink.account.wallet.TransferListSink.TransferRecord;

import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.setting.myself.languagepackage.SharedPrefsUtil;
import yx.parrot.im.setting.wallet.utils.MoneyFormatter;
import yx.parrot.im.setting.wallet.utils.TimeFormatter;
import yx.parrot.im.widget.image.CustomRoundImage;

public class TransferAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<TransferRecord> items;
    private Context context;
    private OnTransferClickListener listener;

    public interface OnTransferClickListener {

        void onClickTransfer(int position);
        void delete(int position);

    }

    public TransferAdapter(List<TransferRecord> items, Context context) {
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

    /**
     * This annotation only quiets lint for the method; nothing in the body branches on the
     * platform version.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TransferViewHolder holder = null;
        if (convertView == null) {
            holder = new TransferViewHolder();
            convertView = inflater.inflate(R.layout.transfer_item, null);
            holder.amountView = (TextView) convertView.findViewById(R.id.tv_amount);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);


            holder.avatar = (CustomRoundImage) convertView.findViewById(R.id.cri_avatar);

            holder.statusView = (TextView) convertView.findViewById(R.id.tv_status);

            convertView.setTag(holder);

        } else {
            holder = (TransferViewHolder) convertView.getTag();
        }
        TransferRecord record = items.get(position);

        // Both ids are turned into strings so they can be compared with the stored account id,
        // which defaults to an empty string when it is missing.
        String sendId = "" + record.getSenderId();

        String recevierId = "" + record.getReceiverId();

        // outgoing transfer when the current account is the sender, incoming when it is the receiver
        if (sendId.equals(SharedPrefsUtil.getString(context, "account_id", ""))) {

            holder.amountView.setTextColor(Color.parseColor("#000000"));

            holder.amountView.setText("-" + MoneyFormatter.getFormat().format(record.getAmount() / 100.0));

            holder.titleView.setText(context.getString(R.string.transfer) + record.getReceiverName());


            // The receiver's avatar URL comes from OrderManager's detail for the receiver's user
            // id. The result is cast to OrderDetail and read at once, so that detail must exist.
            holder.avatar.loadUrlWithName(((OrderDetail) OrderManager.getInstance().getDetail(
                    record.getReceiverUserId())).getAvatarUrl(), record.getReceiverName());


        } else if (recevierId.equals(SharedPrefsUtil.getString(context, "account_id", ""))) {

            holder.amountView.setTextColor(Color.parseColor("#f9b84d"));

            // Amounts are in cents, e.g. 500 becomes 5.0, shown with a plus sign for money
            // received.
            holder.amountView.setText("+" + MoneyFormatter.getFormat().format(record.getAmount() / 100.0));

            holder.titleView.setText(context.getString(R.string.transfer) + record.getSenderName());
            holder.avatar.loadUrlWithName(((OrderDetail) OrderManager.getInstance().getDetail(
                    record.getSenderUserId())).getAvatarUrl(), record.getSenderName());
        }

        // Stays null when both times are missing, and setText(null) then clears the time view, so
        // a reused row shows no stale time.
        String time = null;

        // times are given in seconds
        if (record.getCreateTime()!=null &&!"".equals(record.getCreateTime()) && !"0".equals(record.getCreateTime())){

            // Appending "000" turns seconds into milliseconds, e.g. "1600000000" becomes
            // 1600000000000. The update time is used only when the creation time is null, empty or
            // "0".
            time = TimeFormatter.getFormat().format(new Long(record.getCreateTime()+"000"));
        }else if (record.getUpdateTime()!=null && !"".equals(record.getUpdateTime()) && !"0".equals(record.getUpdateTime())){

            time = TimeFormatter.getFormat().format(new Long(record.getUpdateTime()+"000"));
        }

        holder.timeView.setText(time);

        convertView.setOnLongClickListener(v -> {

            if (listener != null) {

                listener.delete(position);
            }

            // Returning true consumes the long press, so onClickTransfer is not also fired.
            return true;
        });

        convertView.setOnClickListener(v -> {

            if (listener != null) {

                listener.onClickTransfer(position);
            }

        });

        // Codes 0 to 5 map to the create_transfer, wait_receipt, confirm_receipt,
        // transfer_receipt, timeout_transfer and exception_transfer strings, and any other code
        // leaves the earlier status text.
        switch (record.getStatus()) {

            case 0:
                holder.statusView.setText(R.string.create_transfer);
                break;
            case 1:
                holder.statusView.setText(R.string.wait_receipt);

                break;
            case 2:
                holder.statusView.setText(R.string.confirm_receipt);
                break;
            case 3:
                holder.statusView.setText(R.string.transfer_receipt);
                break;
            case 4:
                holder.statusView.setText(R.string.timeout_transfer);
                break;
            case 5:
                holder.statusView.setText(R.string.exception_transfer);
                break;

        }


        return convertView;
    }

    public void setOnTransferClickListener(OnTransferClickListener listener) {

        this.listener = listener;
    }

    private class TransferViewHolder {

        CustomRoundImage avatar;
        TextView amountView;
        TextView titleView;
        TextView timeView;
        TextView statusView;

    }
}
