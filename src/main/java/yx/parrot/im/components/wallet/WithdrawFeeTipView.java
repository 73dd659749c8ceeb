package yx.parrot.im.components.wallet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lanvevo.facade.proto.client.core.model.response.wallet.ConfigSink;

import yx.parrot.im.R;
import yx.parrot.im.setting.wallet.utils.MoneyFormatter;
import yx.parrot.im.setting.wallet.utils.MoneyUnit;

/**
 * Tells the user what a withdrawal costs under the wallet config: the flat fee up to the
 * threshold and the rate above it. Hidden while no config is known.
 */
public class WithdrawFeeTipView extends TextView {

    public WithdrawFeeTipView(Context context) {
        super(context);
    }

    public WithdrawFeeTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WithdrawFeeTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setConfig(ConfigSink config) {
        if (config == null) {
            setVisibility(View.GONE);
            return;
        }
        // The rate is in ten-thousandths, shown as a percentage.
        String rate = MoneyFormatter.getFormat().format(config.getRate() / 100.0);
        setText(getContext().getString(R.string.withdraw_fee_tip,
                MoneyFormatter.getFormat().format(config.getThreshold() / MoneyUnit.UNIT),
                MoneyFormatter.getFormat().format(config.getFlatFee() / MoneyUnit.UNIT),
                rate));
        setVisibility(View.VISIBLE);
    }

    public void setFee(ConfigSink config) {
        setConfig(config);
    }
}
