/*
 * Lists the user's Alipay accounts and lets them add, delete and, in select mode, pick one.
 * loadAccounts fetches the list for the stored "account_id" and keeps only entries of type
 * "alipay" in accountList, which BankCardAdapter displays. Adding goes through
 * CreateAlipayActivity; the returned entry is appended locally without reloading. Deleting is two
 * steps: delete records the row and shows confirmDialog, then onConfirm sends DeleteAccountRequest
 * and removes that row on success. initViews runs before initData because the load callback writes
 * into accountList and accountAdapter.
 */
package yx.parrot.im.setting.wallet;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvevo.android.util.ActivityUtils;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.api.MessageSendFacade;
import com.lanvevo.facade.protocol.data.server.message.request.wallet.AccountListRequest;
import com.lanvevo.facade.protocol.data.server.message.request.wallet.DeleteAccountRequest;
import com.lanvevo.app.net.api.client.model.response.wallet.AccountInfoResponse;
import com.lanvevo.app.net.api.client.model.response.wallet.AccountInfoResponse.BankCardInfo;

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

public class MyAlipayActivity extends ShanLiaoActivityWithCreate implements View.OnClickListener, BankCardAdapter.OnItemActionListener, ConfirmDialog.OnDialogConfirmListener {

    private ListView listView;
    private LinearLayout emptyLayout;
    private ImageView emptyIcon;
    private TextView emptyText;
    /**
     * Backing list for accountAdapter; it is changed in place with clear, add and remove, each
     * followed by notifyDataSetChanged.
     */
    private List<BankCardInfo> accountList;
    private BankCardAdapter accountAdapter;
    public static final String BANK = "bank";
    private ConfirmDialog2 confirmDialog;
    private AccountInfoResponse accountResponse;
    /**
     * Request code shared by the title's right button and the iv_add view; onActivityResult
     * matches it.
     */
    public static final int ADDBANKREQUEST = 12;
    /**
     * Set from the boolean "bank_card_id" extra; when true, tapping a row returns that entry to
     * the caller.
     */
    private boolean selectMode;
    /**
     * Written by delete and read later by onConfirm, both for the id sent to the server and for
     * the row removed on success.
     */
    private int deletePosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bankcard);
        setRightIcon(R.drawable.common_add);
        setShanliaoTitle(getCurrentActivity().getResources().getString(R.string.alipay_acount));
        initTitleBar();
        initViews();
        initData();
    }

    @Override
    protected void onRightButtonClick() {
        startActivityForResult(new Intent(this, CreateAlipayActivity.class), ADDBANKREQUEST);
    }

    private void initData() {
        // Replaced by the server response on a successful load; stays this empty object otherwise.
        accountResponse = new AccountInfoResponse();
        if (getIntent() != null) {
            selectMode = getIntent().getBooleanExtra("bank_card_id", false);
        }
        loadAccounts();
    }

    private void loadAccounts() {
        // Defaults to "" when no id is stored, while onConfirm defaults to "1".
        String account_id = (String) SharedPrefsUtil.get(this, "account_id", "");
        LoadingDialog.showLoading(this);
        MessageSendFacade.getInstance().send(msg -> {
            ThreadUtils.runOnUiThread(() -> {
                LoadingDialog.hideLoading();
                if (msg.isSuccess()) {
                    accountResponse = (AccountInfoResponse) msg;
                    List<BankCardInfo> list = accountResponse.getAccounts();
                    accountList.clear();
                    // Keeps only type "alipay", so a reply of [bank, alipay, alipay] leaves two
                    // rows.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getType().equals("alipay")) {
                            accountList.add(list.get(i));
                        }
                    }
                    if (accountList.size() > 0) {
                        accountAdapter.notifyDataSetChanged();
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyText.setText(R.string.no_alipay);
                        emptyIcon.setImageResource(R.drawable.ml_no_record);
                    }
                } else {
                    // A failed load shows the network message but keeps whatever rows the list
                    // already held.
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyText.setText(R.string.not_network);
                    emptyIcon.setImageResource(R.drawable.ml_not_network);
                }
            });
        }, new AccountListRequest(account_id, "alipay"));
    }

    private void initViews() {
        confirmDialog = new ConfirmDialog2(this);
        // Colour 0 is fully transparent, so only the dialog's own layout is drawn.
        confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        confirmDialog.setMessage(getString(R.string.confirm_to_delete));
        emptyLayout = (LinearLayout) findViewById(R.id.ll_exception);
        emptyIcon = (ImageView) findViewById(R.id.iv_exception);
        emptyText = (TextView) findViewById(R.id.tv_exception);
        listView = (ListView) findViewById(R.id.lv_bank_card);
        accountList = new ArrayList<>();
        accountAdapter = new BankCardAdapter(accountList, this);
        accountAdapter.setOnItemActionListener(this);
        listView.setAdapter(accountAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                if (!ActivityUtils.isFinishingOrDestroyed(this)) {
                    finish();
                }
                break;
            case R.id.iv_add:
                startActivityForResult(new Intent(this, CreateAlipayActivity.class), ADDBANKREQUEST);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ADDBANKREQUEST:
                    // The new entry comes back under "bankname" and is appended at the end; the
                    // empty view is hidden because the list now has at least one row.
                    accountList.add((BankCardInfo) data.getSerializableExtra("bankname"));
                    accountAdapter.notifyDataSetChanged();
                    emptyLayout.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void onConfirm() {
        ProgressDialogUtils.showProgress(this, true);
        String account_id = (String) SharedPrefsUtil.get(this, "account_id", "1");
        // The dialog is dismissed before sending, so only the progress indicator stays visible
        // while the request runs.
        confirmDialog.dismiss();
        MessageSendFacade.getInstance().send(msg -> {
            // On failure the list is left unchanged and a toast is shown after the progress is
            // hidden.
            if (msg.isSuccess()) {
                ThreadUtils.runOnUiThread(() -> {
                    ProgressDialogUtils.hideProgress();
                    accountList.remove(deletePosition);
                    accountAdapter.notifyDataSetChanged();
                    if (accountList.size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyText.setText(R.string.no_alipay);
                        emptyIcon.setImageResource(R.drawable.ml_no_record);
                    }
                });
            } else {
                ThreadUtils.runOnUiThread(() -> {
                    ProgressDialogUtils.hideProgress();
                    Toast.makeText(this, R.string.response_failture, Toast.LENGTH_SHORT).show();
                });
            }
        }, new DeleteAccountRequest(account_id, accountList.get(deletePosition).getId() + ""));
    }

    @Override
    public void onCancel() {
        confirmDialog.cancel();
    }

    @Override
    public void delete(int position) {
        deletePosition = position;
        // The OK handler is set again on every delete call and routes to onConfirm.
        confirmDialog.setOkButton(getString(R.string.ok), new ConfirmDialog2.OnOkListener() {
            @Override
            public void onOk(ConfirmDialog2 dialog) {
                onConfirm();

            }
        });
        // Cancel only dismisses the dialog; the list and deletePosition stay as they are.
        confirmDialog.setCancelButton(getString(R.string.cancel), (ConfirmDialog2 dialog) -> {
            dialog.dismiss();
        });
        confirmDialog.show();
    }

    @Override
    public void check(int position) {
        // Outside select mode taps do nothing. In select mode the entry is returned under
        // "bankname", the same key CreateAlipayActivity uses for new entries.
        if (selectMode) {
            BankCardInfo bankCardinfo = accountList.get(position);
            Intent intent = new Intent();
            intent.putExtra("bankname", bankCardinfo);
            setResult(RESULT_OK, intent);
            if (!ActivityUtils.isFinishingOrDestroyed(this)) {
                finish();
            }
        }
    }
}
