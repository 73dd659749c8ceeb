/*
 * Lists the user's bank cards and lets them add, delete and, in select mode, pick one.
 * loadBankCards fetches accounts for the stored "account_id" and keeps only entries of type "bank"
 * in bankCards, shown by BankCardAdapter. New cards come back from AddBankActivity under request
 * code 14 and are appended locally. Deletion runs through delete, which records the row and shows
 * confirmDialog, then onConfirm and deleteBankCard, which remove the row only after the server
 * confirms. onCreate calls initViews before initListener and initData, because both use the
 * adapter and list that initViews creates.
 */
package yx.parrot.im.setting.wallet;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvevo.android.util.ActivityUtils;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.api.MessageSendFacade;
import com.lanvevo.facade.protocol.data.server.message.request.wallet.AccountListRequest;
import com.lanvevo.facade.protocol.data.server.message.request.wallet.DeleteAccountRequest;
import com.lanvevo.app.net.api.client.model.response.wallet.AccountInfoResponse;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.dialog.ConfirmDialog2;
import yx.parrot.im.dialog.LoadingDialog;
import yx.parrot.im.mainview.ShanLiaoActivityWithCreate;
import yx.parrot.im.setting.myself.languagepackage.SharedPrefsUtil;
import yx.parrot.im.setting.wallet.adapter.BankCardAdapter;
import yx.parrot.im.setting.wallet.utils.ConfirmDialog;
import parrot.im.utils.ProgressDialogUtils;

/**
 * My bank card activity
 *
 */

public class MyBankCardActivity extends ShanLiaoActivityWithCreate implements BankCardAdapter.OnItemActionListener, ConfirmDialog.OnDialogConfirmListener {

    private ListView listView;
    private LinearLayout emptyLayout;
    private ImageView emptyIcon;
    private TextView emptyText;
    private List<AccountInfoResponse.BankCardInfo> bankCards;
    private BankCardAdapter bankCardAdapter;
    private ConfirmDialog2 confirmDialog;
    private AccountInfoResponse bankCardResponse;
    private boolean selectMode;
    private int deletePosition;

    /**
     * Builds a plain intent with no extras, so a screen started this way has selectMode false.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, MyBankCardActivity.class);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bankcard);
        setRightIcon(R.drawable.common_add);
        setShanliaoTitle(getCurrentActivity().getResources().getString(R.string.my_bank_card));
        initTitleBar();
        initViews();
        initListener();
        initData();
    }

    @Override
    protected void onRightButtonClick() {
        // Copies the intent from AddBankActivity.getStartIntent; request code 14 is matched in
        // onActivityResult.
        startActivityForResult(new Intent(AddBankActivity.getStartIntent(this)),
                14);
    }

    private void initData() {
        bankCardResponse = new AccountInfoResponse();
        if (getIntent() != null) {
            selectMode = getIntent().getBooleanExtra("bank_card_id", false);
        }
        loadBankCards();
    }

    private void loadBankCards() {
        // Defaults to "" when no id is stored, while deleteBankCard defaults to "1".
        String account_id = (String) SharedPrefsUtil.get(this, "account_id", "");
        LoadingDialog.showLoading(this);
        MessageSendFacade.getInstance().send(msg -> {
            ThreadUtils.runOnUiThread(() -> {
                LoadingDialog.hideLoading();
                if (msg.isSuccess()) {
                    bankCardResponse = (AccountInfoResponse) msg;
                    List<AccountInfoResponse.BankCardInfo> list = bankCardResponse.getAccounts();
                    bankCards.clear();
                    // Keeps only type "bank", so a reply of [alipay, bank] leaves one card.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getType().equals("bank")) {
                            bankCards.add(list.get(i));
                        }
                    }
                    if (bankCards.size() > 0) {
                        emptyLayout.setVisibility(View.GONE);
                        bankCardAdapter.notifyDataSetChanged();
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyText.setText(R.string.no_bank_card);
                        emptyIcon.setImageResource(R.drawable.ml_no_record);
                    }
                } else {
                    // A failed load shows the network message but keeps whatever cards the list
                    // already held.
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyText.setText(R.string.not_network);
                    emptyIcon.setImageResource(R.drawable.ml_not_network);
                }
            });
        }, new AccountListRequest(account_id, "bank"));
    }

    private void initListener() {
        bankCardAdapter.setOnItemActionListener(this);
    }

    private void initViews() {
        confirmDialog = new ConfirmDialog2(this);
        confirmDialog.setMessage(getString(R.string.confirm_to_delete));
        // Colour 0 is fully transparent, so only the dialog's own layout is drawn.
        confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        emptyLayout = (LinearLayout) findViewById(R.id.ll_exception);
        emptyIcon = (ImageView) findViewById(R.id.iv_exception);
        emptyText = (TextView) findViewById(R.id.tv_exception);
        listView = (ListView) findViewById(R.id.lv_bank_card);
        bankCards = new ArrayList<>();
        bankCardAdapter = new BankCardAdapter(bankCards, this);
        listView.setAdapter(bankCardAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 14:
                    // The added card comes back under "bankname" and is appended; the empty view
                    // is hidden because the list now has at least one row.
                    bankCards.add((AccountInfoResponse.BankCardInfo) data.getSerializableExtra("bankname"));
                    bankCardAdapter.notifyDataSetChanged();
                    emptyLayout.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onConfirm() {
        deleteBankCard();
    }

    private void deleteBankCard() {
        ProgressDialogUtils.showProgress(this, true);
        String account_id = (String) SharedPrefsUtil.get(this, "account_id", "1");
        // The dialog is dismissed before sending, so only the progress indicator stays visible
        // while the request runs.
        confirmDialog.dismiss();
        MessageSendFacade.getInstance().send(msg -> {
            if (msg.isSuccess()) {
                ThreadUtils.runOnUiThread(() -> {
                    ProgressDialogUtils.hideProgress();
                    bankCards.remove(deletePosition);
                    bankCardAdapter.notifyDataSetChanged();
                    if (bankCards.size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyText.setText(R.string.no_bank_card);
                        emptyIcon.setImageResource(R.drawable.ml_no_record);
                    }
                });
            } else {
                // On failure only the progress indicator is hidden; the list is unchanged and no
                // message is shown.
                ThreadUtils.runOnUiThread(() -> ProgressDialogUtils.hideProgress());
            }
        }, new DeleteAccountRequest(account_id, bankCards.get(deletePosition).getId() + ""));
    }

    @Override
    public void onCancel() {
        confirmDialog.cancel();
    }

    @Override
    public void delete(int position) {
        // Stored so that deleteBankCard, which runs after the user confirms, knows which card to
        // send and remove.
        deletePosition = position;
        confirmDialog.setOkButton(getString(R.string.ok), new ConfirmDialog2.OnOkListener() {
            @Override
            public void onOk(ConfirmDialog2 dialog) {
                onConfirm();

            }
        });
        // Cancel goes through this activity's onCancel, which cancels the dialog and leaves the
        // list and deletePosition unchanged.
        confirmDialog.setCancelButton(getString(R.string.cancel), new ConfirmDialog2.OnCancelListener() {
            @Override
            public void onCancel(ConfirmDialog2 dialog) {
                MyBankCardActivity.this.onCancel();
            }
        });
        confirmDialog.show();
    }

    @Override
    public void check(int position) {
        // Outside select mode taps do nothing. In select mode the card is returned under
        // "bankname", the same key AddBankActivity uses for new cards.
        if (selectMode) {
            AccountInfoResponse.BankCardInfo bankCardinfo = bankCards.get(position);
            Intent intent = new Intent();
            intent.putExtra("bankname", bankCardinfo);
            setResult(RESULT_OK, intent);
            if (!ActivityUtils.isFinishingOrDestroyed(this)) {
                finish();
            }
        }
    }
}
