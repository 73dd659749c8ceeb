/*
 * Registers an Alipay payout account from a real name and an account string. A shared TextWatcher
 * keeps the next button enabled only while both fields are non-blank. The click handler then
 * checks the name through AppUtils and requires the account to be an email or a mobile number. A
 * successful reply is turned into a BankCardInfo and returned to the caller with RESULT_OK, and
 * the activity finishes. The fields account and realName carry the trimmed inputs from validation
 * to the request builder.
 */
package yx.parrot.im.setting.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.app.messenger.core.sdk.service.message.MessageListener;
import parrot.im.utils.StringUtils;
import com.lanvevo.android.util.ActivityUtils;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.api.MessageSendFacade;
import com.lanvevo.facade.protocol.message.body.bean.request.wallet.AlipayAccountRequest;
import com.lanvevo.app.net.api.client.model.response.wallet.AccountInfoResponse;
import com.lanvevo.app.net.api.client.model.response.wallet.BankCardSink;

import yx.parrot.im.R;
import yx.parrot.im.components.wallet.WithdrawFeeTipView;
import yx.parrot.im.dialog.LoadingDialog;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import yx.parrot.im.setting.myself.languagepackage.SharedPrefsUtil;
import parrot.im.utils.AppUtils;
import parrot.im.utils.ToastUtils;
import parrot.im.utils.EmailUtils;

/**
 * The activity is its own click listener; onClick handles only the next button.
 */
public class CreateAlipayActivity extends ShanLiaoActivityWithBack implements View.OnClickListener {
    private EditText nameEdit;
    private EditText accountEdit;
    private Button nextButton;
    private WithdrawFeeTipView feeTipView;
    /**
     * account and realName are refreshed from the inputs by updateSubmitState and onClick;
     * submitAlipayAccount reads these fields rather than the views.
     */
    private String account;
    private String realName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_create_alipay);
        setShanliaoTitle(R.string.add_alipay_account);

        initViews();
        setListeners();
        showWithdrawFee();
    }

    private void initViews() {
        nameEdit = (EditText) findViewById(R.id.et_name);
        accountEdit = (EditText) findViewById(R.id.et_alipay_account);
        nextButton = (Button) findViewById(R.id.btn_next);
        // Starts disabled because both fields begin empty; the watcher enables it later.
        nextButton.setEnabled(false);
        feeTipView = (WithdrawFeeTipView) findViewById(R.id.withdraw_fee_tip_view);
        // Both inputs share one watcher, so an edit to either field re-evaluates both.
        accountEdit.addTextChangedListener(textWatcher);
        nameEdit.addTextChangedListener(textWatcher);
    }

    private void setListeners() {
        nextButton.setOnClickListener(this);
    }

    private void showWithdrawFee() {
        feeTipView.setConfig(MessageSendFacade.getInstance().getConfig());
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSubmitState();
        }
    };

    /**
     * Called after every edit; whitespace-only input counts as empty because the text is trimmed
     * before the check.
     */
    private void updateSubmitState() {
        account = accountEdit.getText().toString().trim();
        realName = nameEdit.getText().toString().trim();
        if (StringUtils.isEmpty(realName) || StringUtils.isEmpty(account)) {
            nextButton.setEnabled(false);
        } else {
            nextButton.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:

            account = accountEdit.getText().toString().trim();
            realName = nameEdit.getText().toString().trim();
            // Checks that repeat the watcher's emptiness rule but also give the user a message;
            // the name is checked before the account.
            if (realName.equals("")) {
                ToastUtils.showToast(this, R.string.name_cant_be_null);
                return;
            }

            // validateRealName reports problems as strings; only ILLEGAL_NAME and NAME_IS_TOO_LONG
            // stop submission, and any other result lets it continue.
            String result = AppUtils.validateRealName(realName);
            if (result.equals("ILLEGAL_NAME")) {
                //包含非法内容
                ToastUtils.showText(this, getString(R.string.illegal_name));
                return;
            } else if (result.equals("NAME_IS_TOO_LONG")) {
                ToastUtils.showText(this, getString(R.string.real_name_too_long));
                return;
            }

            if (account.equals("")) {
                ToastUtils.showToast(this, R.string.alipay_cant_be_null);
                return;
            }

            // Email is tried first and mobile second; the account is accepted if either check
            // passes.
            if (EmailUtils.isValidEmail(account) ==false) {
                if(AppUtils.isValidMobile(account) ==false) {
                    ToastUtils.showText(this, getString(R.string.wrong_email_or_phone));
                    return;
                } else {
                    submitAlipayAccount();
                }
            } else {
                submitAlipayAccount();
            }

                break;
        }
    }

    /**
     * Sends the add-account request with type "alipay" and the account id stored in preferences,
     * defaulting to "1"; the reply is handled on the main thread.
     */
    private void submitAlipayAccount() {
        AlipayAccountRequest request = new AlipayAccountRequest();
        String accountId = (String) SharedPrefsUtil.getPref(this, "account_id", "1");
        request.setAccountId(accountId);
        request.setAccount(account);
        request.setAccountType("alipay");
        request.setRealName(realName);
        LoadingDialog.show(this);
        MessageListener messageListener = result -> ThreadUtils.runOnMainThread(() -> {
            LoadingDialog.dismiss();
            if (result.isSuccess()) {
            	// A successful result is treated as a BankCardSink, and its fields are copied into
            	// a BankCardInfo for the caller.
            	BankCardSink sink = (BankCardSink) result;
            	AccountInfoResponse.BankCardInfo bankCard = new AccountInfoResponse.BankCardInfo(sink.getAccountId(), sink.getAccountType(),
                        sink.getRealName(), sink.getCardNumber(), sink.getBankName(),
                        sink.getSubBank(), sink.getBankCode(), sink.getPhone());
                Intent intent = new Intent();
                // The caller receives the new account under the "bankname" extra.
                intent.putExtra("bankname", bankCard);
                setResult(Activity.RESULT_OK, intent);
                // finish is skipped when the activity is no longer alive, since the reply may
                // arrive after the user has left.
                if (ActivityUtils.isActivityAlive(this)) {
                    finish();
                }
            } else {
                ToastUtils.showToast(this, R.string.add_alipay_fail);
            }
        });

        MessageSendFacade.getInstance().addAlipayAccount(messageListener, request);
    }
}
