/*
 * Collects bank card details for a withdrawal and passes them, with the amount, to
 * BankPutforwardPayActivity. preCreate reads the amount, onContentAttached sets the title and
 * views, and onContentLoaded adds the listeners; onCreate loads the fee tip after setting the
 * layout. Fields can be typed, filled from the bank picker (request 11) or filled from a saved
 * card (request 12), and every edit or result refreshes the next button. When the agree box is
 * checked, next also sends an add-card request for an unsaved card, which on success sets a result
 * and finishes this screen.
 */
package yx.parrot.im.setting.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvevo.android.util.ActivityUtils;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.api.MessageSendFacade;
import com.lanvevo.app.net.api.client.model.response.wallet.AccountInfoResponse;
import com.lanvevo.app.net.api.client.model.response.wallet.BankCardSink;
import com.lanvevo.facade.proto.client.core.model.response.wallet.BankInfoListSink;
import com.lanvevo.facade.proto.client.core.model.response.wallet.ConfigSink;
import com.lanvevo.facade.proto.client.core.model.request.wallet.AddBankCardRequest;

import yx.parrot.im.R;
import yx.parrot.im.components.wallet.WithdrawFeeTipView;
import yx.parrot.im.dialog.LoadingDialog;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import yx.parrot.im.setting.myself.languagepackage.SharedPrefsUtil;
import parrot.im.utils.AppUtils;
import parrot.im.utils.ToastUtils;

public class BankCardPutForwardActivity extends ShanLiaoActivityWithBack {

    private TextView bankNameView;
    private EditText nameInput, subBankInput;
    private Button nextButton;
    private RelativeLayout bankNameLayout, cardIdLayout;
    private EditText cardIdInput;
    private EditText phoneInput;
    private RelativeLayout agreeLayout;
    private ImageView agreeIcon;
    /**
     * Toggled by the agree row; when true, next also tries to save the card through addBankCard.
     */
    private boolean agreed = false;
    /**
     * Bank chosen in the bank picker; in addBankCard its code takes precedence over the code held
     * in bankCardInfo.
     */
    private BankInfoListSink.BankInfo selectedBank;
    private Double amount;
    private WithdrawFeeTipView feeTipView;

    /**
     * Card being edited: set when a saved card is picked, rebuilt or updated on next, and sent to
     * the pay screen.
     */
    private AccountInfoResponse.BankCardInfo bankCardInfo;
    /**
     * Bank code from whichever picker ran last; on next it is compared with the saved card's code.
     */
    private String bankCode;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, BankCardPutForwardActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bankcard_put_forward);

        // Needs feeTipView, which is assigned only in findViews.
        loadFeeTip();
    }

    @Override
    protected void preCreate() {
        super.preCreate();
        // The amount is forwarded unchanged to the pay screen, and is 0 when the extra is missing.
        amount = getIntent().getDoubleExtra("amount", 0);
    }

    @Override
    protected void onContentAttached() {
        super.onContentAttached();
        setShanliaoTitle(R.string.put_forward_to_bank_card);

        findViews();
    }

    @Override
    protected void onContentLoaded() {
        super.onContentLoaded();
        setListeners();
    }

    private void findViews() {
        bankNameView = (TextView) findViewById(R.id.tv_bank_name);
        nameInput = (EditText) findViewById(R.id.et_name);
        subBankInput = (EditText) findViewById(R.id.et_sub_bank);
        nextButton = (Button) findViewById(R.id.btn_next);
        bankNameLayout = (RelativeLayout) findViewById(R.id.rl_bank_name);
        cardIdLayout = (RelativeLayout) findViewById(R.id.rl_card_id);
        cardIdInput = (EditText) findViewById(R.id.et_card_id);
        phoneInput = (EditText) findViewById(R.id.et_phone_number);
        agreeLayout = (RelativeLayout) findViewById(R.id.rl_choose);
        agreeIcon = (ImageView) findViewById(R.id.iv_choose);
        feeTipView = findViewById(R.id.withdraw_fee_tip_view);
    }

    private void setListeners() {


        // Flips both the icon and the flag together, so they always agree.
        agreeLayout.setOnClickListener(v -> {
            if (agreed) {
                agreeIcon.setImageResource(R.drawable.icon_choose_no);
                agreed = false;
            } else {
                agreeIcon.setImageResource(R.drawable.icon_choose_yes);
                agreed = true;
            }
        });

        // The name is limited to 14 and the sub-bank to 60 by AppUtils watchers.
        nameInput.addTextChangedListener(AppUtils.createMaxLengthWatcher(14, true));
        subBankInput.addTextChangedListener(AppUtils.createMaxLengthWatcher(60, true));

        cardIdLayout.setOnClickListener(v -> {
            // Request 12 opens the saved-card list with the bank_card_id flag set; its result
            // fills every field.
            Intent intent1 = new Intent(MyBankCardActivity.getStartIntent(BankCardPutForwardActivity.this));
            intent1.putExtra("bank_card_id", true);
            gotoActivityForResult(intent1, 12);
        });
        // The button stays disabled until every field is filled, see updateNextButton.
        nextButton.setEnabled(false); //默认禁用按钮
        nextButton.setOnClickListener(v -> {
            // A changed card number or bank no longer matches the saved card, so a new card is started.
            String cardNumber = cardIdInput.getText().toString().trim();
            if (bankCardInfo == null || !TextUtils.equals(cardNumber, bankCardInfo.getCardNumber())
                    || !TextUtils.equals(bankCode, bankCardInfo.getBankCode())) {
                bankCardInfo = new AccountInfoResponse.BankCardInfo();
            }
            // Fields are overwritten with the current input whether the object was reused or new.
            // bankCode comes from the last picker result, not from the screen.
            bankCardInfo.setPhone(phoneInput.getText().toString().trim());
            bankCardInfo.setBankCode(bankCode);
            bankCardInfo.setBankName(bankNameView.getText().toString().trim());
            bankCardInfo.setCardNumber(cardIdInput.getText().toString().trim());
            bankCardInfo.setHolderName(nameInput.getText().toString().trim());
            bankCardInfo.setSubBank(subBankInput.getText().toString().trim());
            // Saving runs asynchronously, and the pay screen opens right after without waiting. On
            // success addBankCard also finishes this activity.
            if (agreed) {
                addBankCard();
            }
            Intent intent = new Intent(BankCardPutForwardActivity.this, BankPutforwardPayActivity.class);
            intent.putExtra("bank_card_id", bankCardInfo);
            intent.putExtra("amount", amount);
            gotoActivity(intent);
        });
        //使用监听者监听
        nameInput.addTextChangedListener(watcher);
        phoneInput.addTextChangedListener(watcher);
        cardIdInput.addTextChangedListener(watcher);
        subBankInput.addTextChangedListener(watcher);
        bankNameLayout.setOnClickListener(v -> {
            //进入选择银行界面
            gotoActivityForResult(new Intent(BankCardPutForwardActivity.this, BankNameActivity.class), 11);
        });
    }

    private void updateNextButton() {
        // Enabled only when all five values are non-empty. Nothing is trimmed here, so whitespace
        // alone counts as filled.
        if (bankNameView.getText().toString().equals("") ||
                nameInput.getText().toString().equals("") ||
                phoneInput.getText().toString().equals("") ||
                cardIdInput.getText().toString().equals("") ||
                subBankInput.getText().toString().equals("")) {
            nextButton.setEnabled(false);
        } else {
            nextButton.setEnabled(true);
        }
    }

    private void loadFeeTip() {
        // Passes the withdraw config to the tip view, null included.
        ConfigSink configSink = MessageSendFacade.getInstance().getWithdrawConfig();
        feeTipView.setConfig(configSink);
    }

    //监听
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Runs after each edit, so the button reflects the field's final text.
            updateNextButton();
        }
    };

    //添加银行卡请求
    private void addBankCard() {
        AddBankCardRequest addBankRequest = new AddBankCardRequest();
        addBankRequest.setAccountId((String) SharedPrefsUtil.get
                (BankCardPutForwardActivity.this, "account_id", "1"));
        addBankRequest.setCardNumber(cardIdInput.getText().toString().trim());
        addBankRequest.setType("bank");
        addBankRequest.setHolderName(nameInput.getText().toString().trim());
        addBankRequest.setBankName(bankNameView.getText().toString().trim());

        addBankRequest.setSubBank(subBankInput.getText().toString().trim());
        addBankRequest.setPhone(phoneInput.getText().toString().trim());
        // The bank code comes from the picker first, else from the current card; with neither, no
        // request is sent.
        if (selectedBank != null) {
            addBankRequest.setBankCode(selectedBank.getCode());
        } else {
            if (bankCardInfo == null || TextUtils.isEmpty(bankCardInfo.getBankCode())) {
                return;
            } else {
                addBankRequest.setBankCode(bankCardInfo.getBankCode());
            }
        }
        // A card with a positive id counts as already saved and is not added again; a null card is
        // also skipped.
        if (bankCardInfo == null || bankCardInfo.getId() > 0) {
            return;
        }
        LoadingDialog.show(BankCardPutForwardActivity.this);
        // On success the returned card is wrapped in a BankCardInfo and returned under "bankname"
        // with RESULT_OK, then the activity finishes unless already destroyed. A failure only
        // shows a toast.
        MessageSendFacade.getInstance().addBankCard(response -> {
            ThreadUtils.runOnUiThread(() -> {
                LoadingDialog.dismiss();
                if (response.isSuccess()) {
                    BankCardSink result = (BankCardSink) response;
                    AccountInfoResponse.BankCardInfo bankCardInfo = new AccountInfoResponse.BankCardInfo(result.getId(), result.getType(), result.getHolderName(), result.getCardNumber(), result.getBankName(), result.getSubBank(), result.getBankCode(), result.getPhone());
                    Intent intent = new Intent();
                    intent.putExtra("bankname", bankCardInfo);
                    setResult(Activity.RESULT_OK, intent);
                    if (!ActivityUtils.isActivityDestroyed(BankCardPutForwardActivity.this)) {
                        finish();
                    }
                } else {
                    ToastUtils.show(BankCardPutForwardActivity.this, R.string.add_card_fail);
                }
            });
        }, addBankRequest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 11:
                    if (data != null) {
                        selectedBank = (BankInfoListSink.BankInfo) data.getSerializableExtra("bankname");
                        // Picking a bank sets both selectedBank and bankCode, then shows the
                        // bank's name.
                        bankCode = selectedBank.getCode();
                        String bankName = selectedBank.getName();
                        bankNameView.setText(bankName);
                    }
                    break;
                case 12:
                    if (data != null) {
                        // A saved card fills every field. Each setText fires the watcher, and the
                        // call after the switch covers the bank name.
                        bankCardInfo = (AccountInfoResponse.BankCardInfo) data.getSerializableExtra("bankname");
                        String dept = bankCardInfo.getSubBank();
                        String name = bankCardInfo.getHolderName();
                        String id = bankCardInfo.getCardNumber();
                        String bankName = bankCardInfo.getBankName();
                        bankCode = bankCardInfo.getBankCode();
                        String phone = bankCardInfo.getPhone();
                        subBankInput.setText(dept);
                        nameInput.setText(name);
                        cardIdInput.setText(id);
                        bankNameView.setText(bankName);
                        phoneInput.setText(phone);
                    }
                    break;
            }
        }
        // Runs for every result, cancelled ones included, so the button matches the fields on
        // return.
        updateNextButton();

    }
}
