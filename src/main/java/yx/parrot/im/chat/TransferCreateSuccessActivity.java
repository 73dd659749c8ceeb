/*
 * Shows the confirmation after a transfer is created: it hides the navigation bar, reads the
 * recipient name and amount from the intent and writes them into the layout, and the close handler
 * just finishes.
 */
package yx.parrot.im.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import yx.parrot.im.R;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import parrot.im.utils.AppUtils;

public class TransferCreateSuccessActivity extends ShanLiaoActivityWithBack {

    public static final String EXTRA_USER_NAME = "EXTRA_USER_NAME";
    public static final String EXTRA_AMOUNT = "EXTRA_AMOUNT";

    public String userName;
    private double amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getNavigationBar().setVisibility(View.GONE);
        setContentView(R.layout.ml_activity_transfer_create_success);
        readIntentExtras();
        showTransferInfo();

    }

    private void showTransferInfo() {
        TextView nameView = (TextView) findViewById(R.id.tvName);
        TextView amountView = (TextView) findViewById(R.id.tvAmount);

        nameView.setText(
                String.format(getResources().getString(R.string.transfer_wait_other), userName));
        // The amount extra holds the value already multiplied by 100 in TransferActivity; it is
        // rounded to a long before AppUtils.formatMoney formats it.
        amountView.setText(String.format(AppUtils.formatMoney(Math.round(amount))));
    }

    private void readIntentExtras() {
        userName = getIntent().getStringExtra(EXTRA_USER_NAME);
        // A missing extra gives 0.
        amount = getIntent().getDoubleExtra(EXTRA_AMOUNT, 0);
    }

    public void onDownActivityClick(View view) {
        finish();
    }
}
