package yx.parrot.im.widget.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinoro.model.PayChannel;

import yx.parrot.im.R;

/** Asks how to pay for a virtual number: by Alipay or by the app's own wallet. */
public class PayChannelDialog extends ConfirmDialog {

    /** Told the chosen channel. */
    public interface OnChannelSelectListener {
        void onChannelSelected(PayChannel payChannel);
    }

    private OnChannelSelectListener listener;

    public PayChannelDialog(Context context) {
        super(context);
        setTitle(R.string.virtual_number_pay);
        getConfirmButton().setVisibility(View.GONE);
        LinearLayout channels = new LinearLayout(context);
        channels.setOrientation(LinearLayout.VERTICAL);
        channels.addView(channel(context, R.string.alipay, PayChannel.ALIPAY));
        channels.addView(channel(context, R.string.pay_channel_wallet, PayChannel.METOO_PAY));
        setCustomView(channels);
    }

    private TextView channel(Context context, int label, PayChannel payChannel) {
        TextView view = new TextView(context);
        view.setText(label);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onChannelSelected(payChannel);
            }
        });
        return view;
    }

    public void setOnChannelSelectListener(OnChannelSelectListener listener) {
        this.listener = listener;
    }
}
