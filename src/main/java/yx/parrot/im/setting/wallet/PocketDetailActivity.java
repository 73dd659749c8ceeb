/*
 * Shows one pocket-money balance change passed in as a serializable extra under
 * "pocketmoneyDetail", which PocketMoneyActivity puts there when a row is tapped. onCreate binds
 * the views, then showDetail fills them. The before and after balances choose the colour, the
 * labels and the signed amount. A positive order id adds a name row looked up from the local order
 * cache, and the timestamp and order number fill the remaining rows.
 */
package yx.parrot.im.setting.wallet;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvevo.facade.data.cache.OrderManager;
import com.lanvevo.app.model.contact.impl.OrderDetail;
import com.lanvevo.facade.net.protocol.biz.service.response.wallet.BalanceDetailSink;

import yx.parrot.im.R;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import yx.parrot.im.setting.wallet.utils.MoneyFormatter;
import yx.parrot.im.setting.wallet.utils.MoneyUnit;
import yx.parrot.im.setting.wallet.utils.TimeFormatter;

/**
 * 零钱明细
 */

public class PocketDetailActivity extends ShanLiaoActivityWithBack  {
    /**
     * Filled only from the "pocketmoneyDetail" extra; the view fields are bound first by
     * findViews.
     */
    private TextView incomeText;      //支出/收入
    private TextView amountText;        //金额
    private TextView payText;           //支付方/收款方
    private TextView timeText;          //时间
    private TextView orderNumberText;   //交易单号
    private TextView nameText;  //姓名
    private RelativeLayout nameLayout;
    /**
     * Read from the intent in showDetail and dereferenced at once, so starting this screen without
     * that extra throws a NullPointerException.
     */
    private BalanceDetailSink.BalanceDetail pocketDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pocket_detail);
        setShanliaoTitle(R.string.pocket_money);
        // findViews binds the views and showDetail writes into them, so
        // this order must stay.
        findViews();
        showDetail();
    }

    private void findViews() {
        amountText = (TextView) findViewById(R.id.tv_amount);
        incomeText = (TextView) findViewById(R.id.tv_income);
        orderNumberText = (TextView) findViewById(R.id.tv_order_number);
        payText = (TextView) findViewById(R.id.tv_pay);
        timeText = (TextView) findViewById(R.id.tv_time);
        nameText = (TextView) findViewById(R.id.tv_name);
        nameLayout = (RelativeLayout) findViewById(R.id.rl_name);
    }

    private void  showDetail() {
        pocketDetail = (BalanceDetailSink.BalanceDetail) getIntent().getSerializableExtra("pocketmoneyDetail");
        // Both balances are boxed Longs that the subtraction below unboxes, so each must be
        // non-null.
        Long beforeMoney = pocketDetail.getAmountBefore();
        Long afterMoney = pocketDetail.getAmountAfter();
        // Positive when the balance rose, e.g. 1000 before and 1500 after give 500.
        Long resultFen = beforeMoney - afterMoney;
        // resultFen is before minus after, so 1000 before and 1500 after give -500, which is
        // divided by MoneyUnit.UNIT. The Double target means UNIT is floating-point, so the
        // division does not truncate.
        Double resultYuan = resultFen / MoneyUnit.UNIT;
        //-1 支出  1 收入
        switch (beforeMoney.compareTo(afterMoney)) {
            case -1:
                amountText.setTextColor(Color.BLACK);
                amountText.setText(MoneyFormatter.getInstance().format(resultYuan));
                incomeText.setText(R.string.out_amount);
                payText.setText(R.string.pay);
                // A positive pay order id selects the name row. The cast and the getDisplayName
                // call assume OrderManager returns an OrderDetail for that id.
                if(pocketDetail.getPayOrderId() > 0){
                    nameLayout.setVisibility(View.VISIBLE);
                    OrderDetail order = (OrderDetail) OrderManager.getInstance().getOrder(pocketDetail.getPayOrderId());
                    nameText.setText(order.getDisplayName());
                }else {
                    nameLayout.setVisibility(View.GONE);
                }
                break;
            case 1:
                amountText.setTextColor(Color.parseColor("#f9b84d"));
                amountText.setText(MoneyFormatter.getInstance().format(resultYuan));
                incomeText.setText(R.string.income_amount);
                payText.setText(R.string.income);
                // Same lookup as the -1 branch, keyed by the income order id instead.
                if(pocketDetail.getIncomeOrderId() > 0){
                    nameLayout.setVisibility(View.VISIBLE);
                    OrderDetail order = (OrderDetail) OrderManager.getInstance().getOrder(pocketDetail.getIncomeOrderId());
                    nameText.setText(order.getDisplayName());
                }else {
                    nameLayout.setVisibility(View.GONE);
                }
                break;
        }

        if(pocketDetail.getTime() != null && !"".equals(pocketDetail.getTime())){
            // The code treats the time string as seconds: appending "000" multiplies it by 1000 as
            // text, e.g. "1500000000" becomes 1500000000000 ms for the formatter. Non-numeric text
            // makes the Long constructor throw NumberFormatException.
            String pocketTime = TimeFormatter.getInstance().format(new Long(pocketDetail.getTime() + "000"));
            timeText.setText(pocketTime);
        }
        // String concatenation converts the order number to text whatever its type.
        orderNumberText.setText("" + pocketDetail.getOrderNumber());


    }

}
