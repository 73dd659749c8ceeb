/*
 * Collects bank card details, submits them to the wallet service and returns the saved card to the
 * caller. The bank is picked in BankNameActivity under request code 11, and four text fields feed
 * a shared watcher. updateNextButton caches the five trimmed values and enables Next only when
 * none of them is empty. Pressing Next checks those cached values again; submitBankCard then sends
 * a BankCardRequest and, on success, finishes with RESULT_OK and a BankCardInfo under the extra
 * key "bankname". Back asks for confirmation before leaving.
 */
package yx.parrot.im.setting.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvevo.android.util.ActivityUtils;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.api.MessageSendFacade;
import com.lanvevo.app.net.api.client.model.response.wallet.AccountInfoResponse.BankCardInfo;
import com.lanvevo.app.net.api.client.model.response.wallet.BankCardSink;
import com.lanvevo.facade.proto.client.core.model.response.wallet.BankInfoListSink.BankInfo;
import com.lanvevo.app.net.api.client.model.query.wallet.BankCardRequest;

import yx.parrot.im.R;
import yx.parrot.im.components.wallet.WithdrawFeeTipView;
import yx.parrot.im.dialog.ConfirmDialog2;
import yx.parrot.im.dialog.LoadingDialog;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import yx.parrot.im.setting.myself.languagepackage.SharedPrefsUtil;
import parrot.im.utils.AppUtils;
import parrot.im.utils.ToastUtils;

public class AddBankActivity extends ShanLiaoActivityWithBack implements View.OnClickListener {

    private WithdrawFeeTipView feeTipView;
    private EditText phoneEdit,subBankEdit, bankIdEdit, nameEdit;
    private Button nextButton;

    private RelativeLayout chooseBankLayout;

    private TextView bankNameView;

    /**
     * Set only from the bank picker result; submitBankCard reads its code, so a bank must be
     * chosen before submitting.
     */
    private BankInfo selectedBank;

    /**
     * Trimmed form values cached by updateNextButton and read by onClick and submitBankCard, so
     * they reflect the most recent update rather than the live text.
     */
    private String bankName, accountName, bankId, subBank, phoneNumber;

    public static Intent getStartIntent(Context context){
        Intent intent = new Intent(context, AddBankActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank);
        // feeTipView is assigned in initViews, so this relies on onContentAttached
        // having run during setContentView.
        showWithdrawFee();
    }

    @Override
    protected void preCreate() {
        super.preCreate();
    }

    @Override
    protected void onContentAttached(){
        super.onContentAttached();
        setShanliaoTitle(R.string.add_bank_card);
        initViews();
    }

    @Override
    protected void onContentLoaded(){
        super.onContentLoaded();
        bindListeners();
    }

    /**
     * Back never closes the screen directly, because super.onBackPressed is not called. The
     * dialog's confirm button finishes the activity, and cancel only dismisses the dialog.
     */
    @Override
    public void onBackPressed(){
        ConfirmDialog2 dialog = new ConfirmDialog2(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setMessage(getString(R.string.make_sure_to_give_up_adding_a_bank_card));
        dialog.setConfirmButton(getString(R.string.dialog_title_add_contact_giveup), okDialog -> finish());
        dialog.setCancelButton(getString(R.string.cancel), cancelDialog -> cancelDialog.dismiss());
        dialog.show();

    }


    private void initViews() {
        phoneEdit = (EditText) findViewById(R.id.et_phone_number);
        subBankEdit = (EditText)findViewById(R.id.et_sub_bank);
        bankIdEdit = (EditText)findViewById(R.id.et_bank_id);
        nameEdit = (EditText)findViewById(R.id.et_name);
        chooseBankLayout = (RelativeLayout)findViewById(R.id.rl_choose_bank);
        bankNameView = (TextView)findViewById(R.id.tv_bank_name);
        nextButton = (Button)findViewById(R.id.btn_next);
        feeTipView = (WithdrawFeeTipView) findViewById(R.id.withdraw_fee_tip_view);
        // The bank name view has no watcher, so a bank choice updates the button through
        // onActivityResult instead.
        phoneEdit.addTextChangedListener(textWatcher);
        subBankEdit.addTextChangedListener(textWatcher);
        bankIdEdit.addTextChangedListener(textWatcher);
        nameEdit.addTextChangedListener(textWatcher);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateNextButton();
        }
    };


    /**
     * For example, with every field filled but the branch blank, subBank is "" and Next stays
     * disabled; input of only whitespace counts as empty after trim.
     */
    private void updateNextButton() {
        bankName = bankNameView.getText().toString().trim();
        accountName = nameEdit.getText().toString().trim();
        bankId = bankIdEdit.getText().toString().trim();
        subBank = subBankEdit.getText().toString().trim();
        phoneNumber = phoneEdit.getText().toString().trim();
        if (bankName.equals("") || accountName.equals("") || phoneNumber.equals("")
                || bankId.equals("") || subBank.equals("")) {
            nextButton.setEnabled(false);
        } else {
            nextButton.setEnabled(true);
        }
    }

    private void showWithdrawFee(){
        feeTipView.setFee(MessageSendFacade.getInstance().getWithdrawFee());
    }

    private void bindListeners(){
        chooseBankLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // These 14 and 60 character caps are added after initViews has attached textWatcher, so
        // both watchers run on each edit.
        nameEdit.addTextChangedListener(AppUtils.createMaxLengthWatcher(14, true));
        subBankEdit.addTextChangedListener(AppUtils.createMaxLengthWatcher(60, true));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply that carries data updates the bank; any other reply leaves the
        // previous choice.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 11:
                    if (data != null) {
                        // The picker returns a serialized BankInfo under "bankname"; its name
                        // fills the label and its code is sent later.
                        selectedBank = (BankInfo) data.getSerializableExtra("bankname");
                        bankNameView.setText(selectedBank.getName());
                    }
                    break;
                default:
                    break;

            }
        }
        // Runs for every result, cancelled ones included, so the cached values and the button
        // state match the bank label.
        updateNextButton();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_choose_bank:
                startActivityForResult(new Intent(AddBankActivity.this, BankNameActivity.class), 11);
                break;
            case R.id.btn_next:
                // The checks run in form order and only the first empty value is reported; for
                // example, a chosen bank with an empty name shows the name toast.
                if (bankName.equals("")) {
                    ToastUtils.show(this,R.string.bank_cant_be_null);
                } else if (accountName.equals("")) {
                    ToastUtils.show(this,R.string.name_cant_be_null);
                } else if (phoneNumber.equals("")) {
                    ToastUtils.show(this,R.string.phone_number_cant_be_null);
                } else if (bankId.equals("")) {
                    ToastUtils.show(this,R.string.number_cant_be_null);
                }else if (subBank.equals("")) {
                    ToastUtils.show(this,R.string.sub_branch_cant_be_null);
                } else {
                    submitBankCard();
                    // Returning here keeps the button enabled while the submission is in flight;
                    // every failed check falls through to disable it.
                    return;
                }
                nextButton.setEnabled(false);
                break;
            default:
                break;
        }
    }

    private void submitBankCard() {
        // The account id comes from shared preferences under "account_id" and falls back to "1"
        // when none is stored.
        BankCardRequest request = new BankCardRequest();

        //账户ID
        request.setAccountId((String) SharedPrefsUtil.get(AddBankActivity.this,"account_id","1"));

        //账户号码
        request.setAccountNumber(bankId);
        //账户类型
        request.setAccountType("bank");
        //持卡人姓名
        request.setHolderName(accountName);
        //银行名称
        request.setBankName(bankName);
        //支行名称
        request.setBranchName(subBank);
        //银行预留手机号
        request.setPhoneNumber(phoneNumber);
        // Requires selectedBank to have been set by the picker; the request carries its code
        // alongside the typed bank name.
        request.setBankCode(selectedBank.getCode());

        LoadingDialog.show(this);

        // The response is handled on the UI thread because it dismisses the loading dialog, shows
        // toasts and finishes the activity.
        MessageSendFacade.getInstance().addBankCard(response -> ThreadUtils.runOnUiThread(() -> {
            LoadingDialog.dismiss();
            if (response.isSuccess()) {
                // A successful response is a BankCardSink. Its fields are copied into a
                // BankCardInfo for the caller under the same "bankname" key the picker uses.
                BankCardSink sink = (BankCardSink) response;
                BankCardInfo bankCard = new BankCardInfo(sink.getAccountId(), sink.getAccountType(), sink.getHolderName(),
                        sink.getAccountNumber(), sink.getBankName(), sink.getBranchName(), sink.getBankCode(), sink.getPhoneNumber());
                Intent intent = new Intent();
                intent.putExtra("bankname", bankCard);
                setResult(Activity.RESULT_OK, intent);
                // Skips finish when the activity is already finishing, such as after back was
                // confirmed while the request ran.
                if(!ActivityUtils.isFinishing(this)){
                    finish();
                }
            } else {
                // On failure the form stays open with its values, and Next stays enabled for
                // another attempt.
                ToastUtils.show(this,R.string.add_card_fail);
            }
        }), request);
    }

}
