package yx.parrot.im.setting.wallet.bill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lanvevo.pay.qrcode.MetooPayQrCodeInfo;

import parrot.im.utils.ToastUtils;
import yx.parrot.im.R;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;

/**
 * The bill of a scanned payment QR code: its order number and code number, with a pay button.
 * Payment is billing and is not part of this build: the button only tells that paying is not
 * available, and no payment is ever reported as done.
 */
public class MetooPayBillActivity extends ShanLiaoActivityWithBack {

    private static final String EXTRA_QR_CODE_INFO = "metoo_pay_qr_code_info";

    public static Intent getStartIntent(Context context, MetooPayQrCodeInfo info) {
        Intent intent = new Intent(context, MetooPayBillActivity.class);
        intent.putExtra(EXTRA_QR_CODE_INFO, info);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_metoo_pay_bill);
        MetooPayQrCodeInfo info = (MetooPayQrCodeInfo) getIntent().getSerializableExtra(EXTRA_QR_CODE_INFO);
        if (info == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_pay_bill_order)).setText(info.getOrderNumber());
        ((TextView) findViewById(R.id.tv_pay_bill_code)).setText(info.getQrCodeNumber());
        findViewById(R.id.btn_pay_bill).setOnClickListener(
                v -> ToastUtils.showToast(this, R.string.pay_not_available));
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.pay_bill_title);
    }
}
