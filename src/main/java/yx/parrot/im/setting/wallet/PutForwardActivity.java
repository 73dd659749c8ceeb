package yx.parrot.im.setting.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.api.MessageSendFacade;
import com.lanvevo.facade.net.protocol.biz.service.response.wallet.ChannelResponse;
import com.lanvevo.facade.net.protocol.biz.service.request.wallet.ChannelRequest;

import yx.parrot.im.R;
import yx.parrot.im.dialog.LoadingDialog;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import parrot.im.utils.ToastUtils;

/**
 * Lets the user choose where to withdraw an amount handed in through the "amount" extra: to Alipay
 * or to a bank card. The server's channel list decides which of the two rows are visible. Tapping
 * a row starts the matching withdrawal screen with the same amount. The work is spread over the
 * base class hooks: preCreate reads the amount, onCreate starts the channel query,
 * onContentAttached binds the rows and onContentLoaded attaches their click listeners.
 */
public class PutForwardActivity extends ShanLiaoActivityWithBack{
    private RelativeLayout bankCardLayout;
    private RelativeLayout alipayLayout;
    private Double amount;
    /**
     * Set only from a successful channel reply; both flags stay false until then.
     */
    private boolean hasAlipay;
    private boolean hasBank;

    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, PutForwardActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_put_forward);
        // Starts the channel query; its reply uses the layouts bound later by
        // findViews.
        loadChannels();
    }

    @Override
    protected void preCreate() {
        super.preCreate();
        // Defaults to 0.0 when the extra is missing. The value is forwarded unchanged to whichever
        // withdrawal screen is opened.
        amount = getIntent().getDoubleExtra("amount",0.0);
    }

    @Override
    protected void onContentAttached() {
        super.onContentAttached();
        setShanliaoTitle(getString(R.string.put_forward));
        findViews();
    }

    @Override
    protected void onContentLoaded() {
        super.onContentLoaded();
        setListeners();
    }

    private void loadChannels() {
        LoadingDialog.show(this);
        // The reply is handled on the UI thread because it dismisses the dialog and changes the
        // row visibility.
        MessageSendFacade.getInstance().queryChannels(response -> ThreadUtils.runOnUiThread(() -> {
            LoadingDialog.dismiss();
            if (response.isSuccess()) {
                showChannels((ChannelResponse) response);
            } else {
                // Result code 10011 gets its own channel-failure toast, and any other failure
                // shows the generic network message. On failure neither row's visibility is
                // touched.
                if(response.getResultCode() == 10011)
                    ToastUtils.showToast(PutForwardActivity.this, R.string.get_channel_fail);
                else
                    ToastUtils.showToast(PutForwardActivity.this, R.string.network_is_failed_please_retry);

            }
        }),new ChannelRequest("2"));

    }
    private void showChannels(ChannelResponse response) {
        // Each row's visibility follows a plain contains check on the channel names. A reply
        // listing only "alipay" shows the Alipay row and hides the bank row.
        hasAlipay = response.getChannels().contains("alipay");
        hasBank = response.getChannels().contains("bank");
        alipayLayout.setVisibility(hasAlipay ? View.VISIBLE : View.GONE);
        bankCardLayout.setVisibility(hasBank ? View.VISIBLE : View.GONE);
    }

    private void  findViews() {
        alipayLayout = (RelativeLayout) findViewById(R.id.rl_put_forwart_to_alipay);
        bankCardLayout = (RelativeLayout) findViewById(R.id.rl_put_forwart_to_bank_card);

    }

    private void  setListeners() {
        bankCardLayout.setOnClickListener(v -> {
            Intent goToBankCard = new Intent(PutForwardActivity.this,BankCardPutForwardActivity.class);
            goToBankCard.putExtra("amount",amount);
            // FLAG_ACTIVITY_SINGLE_TOP reuses the target activity if it is already on top of the
            // stack, rather than stacking a second copy.
            goToBankCard.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            gotoActivity(goToBankCard);
        });
        alipayLayout.setOnClickListener(v -> {
            Intent goToAlipay = new Intent(PutForwardActivity.this,AlipayPutForwardActivity.class);
            goToAlipay.putExtra("amount",amount);
            goToAlipay.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            gotoActivity(goToAlipay);
        });
    }
}
