package yx.parrot.im.setting.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvevo.core.network.protocol.message.sink.account.wallet.CashRecordSink;

import yx.parrot.im.R;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import yx.parrot.im.setting.wallet.utils.MoneyFormatter;
import yx.parrot.im.setting.wallet.utils.MoneyUnit;
import yx.parrot.im.setting.wallet.utils.TimeFormatter;

/**
 * One withdrawal record in detail, from the "putforwardDetail" extra of the withdrawal list: the
 * amount, where it went (Alipay or bank card), when, and the record's number. It is laid out as
 * the pocket money detail.
 */
public class RechargeDetailActivity extends ShanLiaoActivityWithBack {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pocket_detail);
        setShanliaoTitle(R.string.put_forward_order);

        CashRecordSink.CashRecord record = (CashRecordSink.CashRecord) getIntent().getSerializableExtra("putforwardDetail");
        ((TextView) findViewById(R.id.tv_amount)).setText(MoneyFormatter.getInstance().format(record.getAmount() / MoneyUnit.UNIT));
        ((TextView) findViewById(R.id.tv_income)).setText(R.string.out_amount);
        ((TextView) findViewById(R.id.tv_pay)).setText("alipay".equals(record.getChannel()) ? R.string.alipay : R.string.bank);
        // The time is in seconds as text.
        if (record.getTime() != null && !"".equals(record.getTime())) {
            ((TextView) findViewById(R.id.tv_time)).setText(TimeFormatter.getInstance().format(Long.parseLong(record.getTime()) * 1000L));
        }
        ((TextView) findViewById(R.id.tv_order_number)).setText(record.getRecordId());
        findViewById(R.id.rl_name).setVisibility(View.GONE);
    }
}
