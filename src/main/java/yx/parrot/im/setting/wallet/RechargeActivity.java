package yx.parrot.im.setting.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvevo.android.cache.PreferenceStore;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.api.MessageSendFacade;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.net.protocol.biz.service.response.wallet.ChannelResponse;
import com.lanvevo.facade.proto.client.core.model.response.wallet.ConfigSink;
import com.lanvevo.app.net.api.client.model.response.wallet.PayResponse;
import com.lanvevo.facade.net.protocol.biz.service.request.wallet.ChannelRequest;
import com.lanvevo.app.net.api.client.model.query.wallet.RechargeRequest;

import yx.parrot.im.R;
import yx.parrot.im.dialog.LoadingDialog;
import yx.parrot.im.mainview.ShanLiaoActivityWithCreate;
import yx.parrot.im.setting.myself.help.WebLoadActivity;
import yx.parrot.im.setting.myself.languagepackage.SharedPrefsUtil;
import yx.parrot.im.setting.wallet.utils.RechargeDialog;
import parrot.im.utils.ProgressDialogUtils;
import parrot.im.utils.ToastUtils;

/**
 * Collects a recharge amount, checks it against a minimum of 10 and a per-transaction maximum, and
 * opens the payment page the server returns for the chosen channel. registerChatReceivers derives
 * the maximum from the server config. unregisterChatReceivers binds the views and disables Next
 * for the empty field. noteFragmentStateNotSaved shows the limit and starts the channel query. The
 * channel reply builds RechargeDialog. Picking a channel calls onBank or onAlipay, which send the
 * recharge request and launch WebLoadActivity with the pay URL.
 */
public class RechargeActivity extends ShanLiaoActivityWithCreate implements RechargeDialog.OnChannelSelectListener {
    private Button nextButton;
    private EditText amountInput;
    private RechargeDialog payDialog;
    private TextView errorText;
    private boolean hasAlipay;
    private boolean hasBank;
    private TextView maxAmountText;
    /**
     * A whole-yuan cap that onSearch2 compares directly with the typed amount, and that the limit
     * text displays.
     */
    private long maxAmount;

    /**
     * amountWatcher enforces these limits: at most 7 digits without a decimal dot, and at most 2
     * digits after one.
     */
    private final int maxIntegerDigits = 7;
    private final int maxDecimalDigits = 2;

    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, RechargeActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        // Needs maxAmountText bound and maxAmount set before it runs, since it writes the limit
        // text.
        noteFragmentStateNotSaved();
    }

    @Override
    protected void preCreate() {
        super.preCreate();
        registerChatReceivers();
    }

    @Override
    protected void onContentAttached() {
        super.onContentAttached();
        setShanliaoTitle(getString(R.string.recharge));
        unregisterChatReceivers();
    }

    @Override
    protected void onContentLoaded() {
        super.onContentLoaded();
        bindListeners();
    }

    private void registerChatReceivers() {
        ConfigSink config = MessageSendFacade.getInstance().getConfig();
        if(config != null){
            // The division is integral because the result is assigned to a long without a cast, so
            // any remainder is dropped: 5000050 becomes 50000. Dividing by 100 mirrors the ×100 in
            // buildRechargeRequest.
            maxAmount = config.getOnceMaxAmount() / 100;
        }else {
            // Fallback cap used when no config is available.
            maxAmount = 50000;
        }

    }

    @Override
    protected void onRightButtonClick() {
        Intent bill = new Intent(this,RechargeOrderActivity.class);
        gotoActivity(bill);
    }

    private void  unregisterChatReceivers() {
        getRightButton().getBgImageView().setVisibility(View.GONE);
        getRightButton().getTextView().setVisibility(View.GONE);
        getRightButton().getTextView().setText(R.string.bill);
        nextButton = (Button) findViewById(R.id.btn_next);
        amountInput = (EditText) findViewById(R.id.et_money_amount);
        maxAmountText = (TextView) findViewById(R.id.tv_once_max_recharge);
        errorText = (TextView) findViewById(R.id.tv_amount_error_message);
        amountInput.setHint(R.string.single_from_10_yuan);
        // Validating the field as it stands disables Next while it is empty.
        onSearch2(amountInput.getText().toString().trim());

    }

    private void  noteFragmentStateNotSaved() {
        maxAmountText.setText(getString(R.string.format_the_maximum_once_recharge,String.valueOf(maxAmount)));
        loadChannels();
    }
    /**
     * Empty input hides the error and disables Next. Otherwise the number must lie between 10 and
     * maxAmount inclusive. With a cap of 50000, "5" and "60000" each show an error and disable
     * Next, while "10" and "50000" enable it.
     */
    private void onSearch2(String input){
        if("".equals(input)){
            errorText.setVisibility(View.GONE);
            nextButton.setEnabled(false);
        }else{
            double number = 0;
            try{
                number = Double.parseDouble(input);
            }catch(NumberFormatException e){
            }
            // Text that fails to parse leaves number at 0, which fails the minimum check, so such
            // text never enables Next.
            if(number > maxAmount){
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(getString(R.string.format_the_maximum_by_once_recharge,String.valueOf(maxAmount)));
                nextButton.setEnabled(false);
            }else if(number <10){
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(getString(R.string.single_recharge_must_be_no_less_than_10_yuan));
                nextButton.setEnabled(false);
            }else{
                errorText.setVisibility(View.GONE);
                nextButton.setEnabled(true);
            }
        }
    }

    private void loadChannels() {
        ProgressDialogUtils.show(this,false);
        // The callback runs on the UI thread because it dismisses the progress dialog and builds a
        // dialog.
        MessageSendFacade.getInstance().queryChannels(response -> ThreadUtils.runOnUiThread(() -> {
            ProgressDialogUtils.dismiss();
            if (response.isSuccess()) {
                ChannelResponse channelResponse = (ChannelResponse) response;
                hasAlipay = channelResponse.getChannels().contains("alipay");
                hasBank = channelResponse.getChannels().contains("bank");
            } else {
                ToastUtils.showToast(RechargeActivity.this, R.string.network_is_failed_please_retry);
            }
            // The dialog is created whether or not the query succeeded. After a failed query both
            // flags stay false, so Next shows the cannot-recharge toast instead of opening it.
            payDialog = new RechargeDialog(this, R.style.ActivityDialog,hasAlipay,hasBank);
            payDialog.setOnChannelSelectListener(this);
        }),new ChannelRequest("1"));
    }

    private void bindListeners() {
        nextButton.setOnClickListener(v -> {
            StringBuffer changeStr = new StringBuffer(amountInput.getText().toString().trim());
            // A trailing dot is completed before paying, e.g. "12." becomes "12.00"; the setText
            // call runs the watcher again.
            if(amountInput.getText().toString().trim().endsWith(".")){
                changeStr.append("00");
                amountInput.setText(changeStr.toString());
            }
            // payDialog is assigned only in the channel callback, and these flags become true only
            // there, just before it. So show() is reached only after the dialog exists.
            if(hasBank || hasAlipay ){
                payDialog.show();
            }else {
                ToastUtils.showToast(this, R.string.cant_recharge);
            }
        });
        amountInput.addTextChangedListener(amountWatcher);
    }

    @Override
    public void onBank() {
        recharge("bank");
    }

    @Override
    public void onAlipay() {
        recharge("alipay");
    }

    /**
     * 充值
     */
    private void recharge(String type) {
        payDialog.dismiss();
        RechargeRequest rechargeRequest = buildRechargeRequest(type);
        LoadingDialog.show(RechargeActivity.this);
        MessageSendFacade.getInstance().createRecharge(response -> ThreadUtils.runOnUiThread(() -> {
            LoadingDialog.dismiss();
            if (response.isSuccess()) {
                PayResponse resp = (PayResponse) response;
                String url = resp.getPayUrl();
                // A successful reply that carries no URL does nothing visible.
                if (url != null && !url.equals("")) {
                    WebLoadActivity.launch(this,getString(R.string.recharge),url);
                }
            }else {
                ToastUtils.showToast(RechargeActivity.this, R.string.create_recharge_fail);
            }
        }), rechargeRequest);
    }

    private RechargeRequest buildRechargeRequest(String type) {
        // Converts the typed amount to hundredths: "12.34" times 100 is about 1234.0 in double
        // arithmetic, and Math.round gives exactly 1234. parseDouble throws on text it cannot
        // parse.
        Double money = Double.parseDouble(amountInput.getText().toString().trim()) * 100;
        Long yuan = Math.round(money);
        RechargeRequest request = new RechargeRequest();
        String mAccountId =  (String) SharedPrefsUtil.get(this, "account_id", "1");
        request.setAccountId(mAccountId);
        // The phone comes from PreferenceStore and falls back to the copy in shared preferences
        // when it is null.
        if(PreferenceStore.getPhone() == null){
            request.setPhone(SharedPrefsUtil.getPhone(this));
        }else {
            request.setPhone(PreferenceStore.getPhone());
        }
        request.setDeviceModel(android.os.Build.MODEL);
        request.setPlatform("android");
        request.setPayType(type);
        request.setAmount(yuan + "");
        request.setToken(AccountManager2.getInstance().getToken() + "");
        return request;
    }

    TextWatcher amountWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence text, int start, int before,int count) {
            // An empty field uses size 16; any content switches to size 32.
            if(TextUtils.isEmpty(text)){
                amountInput.setTextSize(16);
            }else{
                amountInput.setTextSize(32);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence text, int start, int count,
                                      int after) {
            // Validates the text as it was before this edit. afterTextChanged validates again with
            // the result, so the final state comes from the new text.
            amountInput.setTextSize(16);
            onSearch2(text.toString().trim());
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // A lone dot becomes "0.", so typing "." first yields "0.".
            if (TextUtils.equals(".", editable.toString())) {
                editable.insert(0,"0");
            }
            if(editable.length() >= 1){
                String temp = editable.toString();
                int posDot = temp.indexOf(".");
                // posDot > 0 means a dot after at least one digit. A third decimal is cut: "1.234"
                // has 3 decimals, so the character at index 4 is removed, leaving "1.23".
                if(posDot>0){
                    if(temp.length() - posDot - 1 > maxDecimalDigits){
                        editable.delete(posDot+maxDecimalDigits+1, posDot+maxDecimalDigits+2);
                    }
                }else{
                    // Without such a dot, an eighth character is cut: "12345678" loses index 7 and
                    // becomes "1234567". Each pass removes one character, and edits made here fire
                    // the watcher again.
                    if(editable.length() > maxIntegerDigits){
                        editable.delete(maxIntegerDigits, maxIntegerDigits+1);
                    }
                }
            }
            // Runs after the trimming above so that Next and the error message reflect the
            // corrected text.
            onSearch2(editable.toString().trim());
        }
    };
}
