/*
 * Wallet home screen that shows the account balance and sends taps to recharge, withdrawal, card,
 * record, pay-password and customer-service screens. onCreate sets the layout and starts a
 * background wallet sync. initViews runs from onContentAttached and setClickListeners from
 * onContentLoaded, and the listeners need the fields that initViews binds. Every onResume queries
 * account info again, which refreshes the cached has_password preference and the amount field that
 * the withdrawal tap forwards. The stored account_id preference, with "-1" as its default, keys
 * the sync, the account query and the bill list.
 */
package yx.parrot.im.setting.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.TextViewCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.messenger.core.sdk.service.message.NoopMessageListener;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.api.MessageSendFacade;
import com.lanvevo.core.manager.UserManager;
import com.lanvevo.app.net.api.client.model.response.wallet.AccountInfoResponse;
import com.lanvevo.client.core.protocol.session.request.entity.info.MobileVerifyRequest;
import com.lanvevo.app.net.api.client.model.query.wallet.AccountInfoRequest;

import yx.parrot.im.R;
import yx.parrot.im.chat.takemedia.state.TakeMediaState;
import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.dialog.LoadingDialog;
import yx.parrot.im.mainview.ShanLiaoActivityWithCreate;
import yx.parrot.im.redpacket.SetPayPswActivity;
import yx.parrot.im.setting.myself.languagepackage.SharedPrefsUtil;
import yx.parrot.im.setting.wallet.bill.BillListActivity;
import yx.parrot.im.setting.wallet.utils.MoneyFormatter;
import yx.parrot.im.utils.click.ClickUtils;
import parrot.im.utils.MediaViewUtils;
import parrot.im.utils.ProgressDialogUtils;
import parrot.im.utils.ResponseToasts;
import parrot.im.utils.ToastUtils;

public class WalletActivity extends ShanLiaoActivityWithCreate implements View.OnClickListener {

    private ImageView rechargeIcon;
    private ImageView putForwardIcon;
    private TextView amountText;
    private RelativeLayout putForwardRecordLayout;
    private RelativeLayout pocketMoneyLayout;
    private RelativeLayout creditCardLayout;
    private RelativeLayout redPacketLayout;
    private RelativeLayout setPayPasswordLayout;
    private RelativeLayout customServiceLayout;
    private RelativeLayout rechargeLayout;
    private RelativeLayout putForwardLayout;
    /**
     * Balance from the last successful account query, equal to the raw balance divided by 100. It
     * stays null until a query succeeds and is sent as the "amount" extra to the withdrawal
     * screen.
     */
    private Double amount;

    /**
     * Gets start intent.
     *
     * @param context the context
     * @return the start intent
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, WalletActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        getNavigationBar().setNavigationBarColor(R.color.color_wallet_theme_tool_bar_background);
        // The sync result goes to a no-op listener and is not read here. The balance on screen
        // comes from fetchAccountInfo, which runs from onResume.
        syncWalletInfo();
    }

    @Override
    protected void applyTheme() {
        setTheme(R.style.AppWalletTheme);
    }

    @Override
    protected void preCreate() {
        super.preCreate();
    }

    @Override
    protected void onContentAttached() {
        super.onContentAttached();
        setShanliaoTitle(getString(R.string.packet_pocket));
        showBillButton();
        // setClickListeners dereferences every field set by initViews, so this call has to have
        // run before onContentLoaded.
        initViews();
    }

    @Override
    protected void onContentLoaded() {
        super.onContentLoaded();
        setClickListeners();
    }

    @Override
    protected void onRightButtonClick() {
        // When no account id is stored, the bill list receives "-1" as it is.
        String accountId = (String) SharedPrefsUtil.get(this, "account_id", "-1");
        gotoActivity(BillListActivity.getStartIntent(getContext(), accountId));
    }

    /**
     * Shows the bill icon as the right navigation button.
     */
    protected void showBillButton() {
        // Its label is filled in but kept hidden.
        getRightButton().getBgImageView().setVisibility(View.VISIBLE);
        getRightButton().setBackgroundResource(R.drawable.wallet_icon_bill);
        getRightButton().getTextView().setVisibility(View.GONE);
        getRightButton().getTextView().setText(getString(R.string.bill));
        getRightButton().getTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        getRightButton().getTextView().setTextColor(MediaViewUtils.getColor3(R.color.white));
    }

    private void initViews() {
        rechargeIcon = (ImageView) findViewById(R.id.iv_recharge);
        putForwardIcon = (ImageView) findViewById(R.id.iv_put_forward);
        amountText = (TextView) findViewById(R.id.tv_amount);
        putForwardRecordLayout = (RelativeLayout) findViewById(R.id.rl_putforward_record);
        pocketMoneyLayout = (RelativeLayout) findViewById(R.id.rl_pocket_money);
        creditCardLayout = (RelativeLayout) findViewById(R.id.rl_my_credit_card);
        redPacketLayout = (RelativeLayout) findViewById(R.id.rl_my_redpacket);
        setPayPasswordLayout = (RelativeLayout) findViewById(R.id.rl_set_pay_password);
        customServiceLayout = (RelativeLayout) findViewById(R.id.rl_custom_service);
        rechargeLayout = (RelativeLayout) findViewById(R.id.rl_recharge);
        putForwardLayout = (RelativeLayout) findViewById(R.id.rl_put_forward);
    }

    private void setClickListeners() {
        rechargeIcon.setOnClickListener(this);
        putForwardIcon.setOnClickListener(this);
        customServiceLayout.setOnClickListener(this);
        setPayPasswordLayout.setOnClickListener(this);
        redPacketLayout.setOnClickListener(this);
        creditCardLayout.setOnClickListener(this);
        putForwardRecordLayout.setOnClickListener(this);
        pocketMoneyLayout.setOnClickListener(this);
        rechargeLayout.setOnClickListener(this);
        putForwardLayout.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so returning from a screen opened here
        // reloads the balance and the has_password flag.
        refreshAccountInfo();
    }

    private void refreshAccountInfo() {
        fetchAccountInfo();
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils.isFastClick flags as repeated do nothing.
        if (!ClickUtils.isFastClick(v)) {
            Intent intent = null;
            switch (v.getId()) {
                case R.id.rl_recharge:
                case R.id.iv_recharge:
                    intent = RechargeActivity.getStartIntent(WalletActivity.this);
                    break;
                case R.id.rl_put_forward:
                case R.id.iv_put_forward:
                    intent = PutForwardActivity.getStartIntent(WalletActivity.this);
                    // Forwards the cached balance, which is null if no account query has succeeded
                    // yet.
                    intent.putExtra("amount", amount);
                    break;
                case R.id.rl_pocket_money:
                    intent = new Intent(WalletActivity.this, PocketMoneyActivity.class);
                    break;
                case R.id.rl_my_credit_card:
                    intent = new Intent(MyBankCardActivity.getStartIntent(WalletActivity.this));
                    break;
                case R.id.rl_putforward_record:
                    intent = new Intent(WalletActivity.this, PutForwardOrderActivity.class);
                    break;
                case R.id.rl_my_redpacket:
                    intent = new Intent(WalletActivity.this, TransferRecordActivity.class);
                    break;
                case R.id.rl_set_pay_password:
                    // fetchAccountInfo writes has_password from the server response. Only the
                    // exact string "true" opens the modify screen. A missing value defaults to
                    // "false" and goes to checkPayPassword, which leaves intent null, so the
                    // shared launch below is skipped and that method navigates on its own.
                    String has_password = (String) SharedPrefsUtil.get(this, "has_password", "false");
                    if (has_password.equals("true")) {
                        intent = new Intent(this, ModifyForgetPasswordActivity.class);
                    } else {
                        checkPayPassword();
                    }
                    break;
                case R.id.rl_custom_service:
                    intent = new Intent(WalletActivity.this, CustomServiceActivity.class);
                    break;
                default:
                    break;
            }
            if (intent != null) {
                // With SINGLE_TOP, launching a target that is already on top of the task does not
                // stack a second copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                gotoActivity(intent);
            }
        }
    }

    private void fetchAccountInfo() {
        String accountId = (String) SharedPrefsUtil.get(WalletActivity.this, "account_id", "-1");
        // The callback dismisses this dialog before it checks the result, so the dialog closes on
        // success and on failure alike.
        ProgressDialogUtils.show(this, false);
        MessageSendFacade.getInstance()
                .requestAccountInfo(response -> ThreadUtils.runOnUiThread(() -> {
                    // While TakeMediaState reports media capture in progress, the dialog is
                    // dismissed 500 ms later instead of right away.
                    if (TakeMediaState.isActive()) {
                        ThreadUtils.postDelayed(() -> ProgressDialogUtils.dismiss(), 500);
                    } else {
                        ProgressDialogUtils.dismiss();
                    }
                    // The callback delivers a generic response, which is cast to the account-info
                    // type here.
                    AccountInfoResponse accountInfo = (AccountInfoResponse) response;
                    if (accountInfo.isSuccess()) {
                        SharedPrefsUtil.put(this, "has_password", accountInfo.getHasPassword());
                        // Example: a raw balance of 12345 gives amount 123.45. MoneyFormatter
                        // formats that value and the rmb string is put in front of it.
                        amount = accountInfo.getBalance() / 100.0;
                        String formattedAmount = MoneyFormatter.getInstance().format(amount);
                        amountText.setText(getString(R.string.rmb) + formattedAmount);
                        // Uniform auto-size lets a long amount shrink to fit the text view instead
                        // of being cut off.
                        TextViewCompat.setAutoSizeTextTypeWithDefaults(amountText, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
                    } else {
                        // Result code 10022 shows the forget-password dialog and calls
                        // finishIfNotLoggedIn only from that dialog's callback. Any other failure
                        // code shows a toast and calls it right away.
                        switch (accountInfo.getResultCode()) {
                            case 10022:
                                ResponseToasts.showForgetPasswordDialog(WalletActivity.this, getString(R.string.hint_password_has_lock), (dialog) -> finishIfNotLoggedIn());
                                break;
                            default:
                                ToastUtils.show(WalletActivity.this, R.string.get_account_info_fail);
                                finishIfNotLoggedIn();
                                break;
                        }
                    }
                }), new AccountInfoRequest(accountId, UserManager.getInstance().getUserId()));
    }

    /**
     * Reached only when has_password is not "true". It sends a mobile verification request from
     * TaskExecutor. Back on the UI thread it closes the loading dialog and opens
     * ForgetPayPswActivity on success, or SetPayPswActivity otherwise.
     */
    private void checkPayPassword() {
        LoadingDialog.show(this);
        TaskExecutor.getInstance().execute(() -> {
            MobileVerifyRequest request = new MobileVerifyRequest("mobile");
            ContactManager.getInstance().verifyMobile(response -> {
                ThreadUtils.runOnUiThread(() -> {
                    LoadingDialog.dismiss();
                    if (response.isSuccess()) {
                        gotoActivity(new Intent(WalletActivity.this, ForgetPayPswActivity.class));
                    } else {
                        gotoActivity(new Intent(WalletActivity.this, SetPayPswActivity.class));
                    }
                });
            }, request);
        });
    }

    /**
     * Fetches the wallet info of the stored account in the background.
     */
    private void syncWalletInfo() {
        TaskExecutor.getInstance().execute(() -> {
            String accountId = (String) SharedPrefsUtil.get(getContext(), "account_id", "-1");
            // NoopMessageListener discards the response, so nothing on this screen waits for the
            // sync.
            MessageSendFacade.getInstance().fetchWalletInfo(NoopMessageListener.getInstance(), accountId);
        });
    }
}
