package yx.parrot.im.setting.wallet.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import yx.parrot.im.R;

/**
 * Lets the user pick how to recharge: by bank card or by Alipay. Only the channels the server
 * offers are shown.
 */
public class RechargeDialog extends Dialog {

    public interface OnChannelSelectListener {
        void onBank();

        void onAlipay();
    }

    private OnChannelSelectListener listener;

    public RechargeDialog(Context context, int themeResId, boolean hasAlipay, boolean hasBank) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);
        if (hasBank) {
            root.addView(option(context, R.string.bank, padding, v -> {
                if (listener != null) {
                    listener.onBank();
                }
            }));
        }
        if (hasAlipay) {
            root.addView(option(context, R.string.alipay, padding, v -> {
                if (listener != null) {
                    listener.onAlipay();
                }
            }));
        }
        root.addView(option(context, R.string.cancel, padding, v -> dismiss()));
        setContentView(root);
    }

    private static TextView option(Context context, int textRes, int padding, View.OnClickListener onClick) {
        TextView view = new TextView(context);
        view.setText(textRes);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(Color.BLACK);
        view.setPadding(padding, padding, padding, padding);
        view.setOnClickListener(onClick);
        return view;
    }

    public void setOnChannelSelectListener(OnChannelSelectListener listener) {
        this.listener = listener;
    }
}
