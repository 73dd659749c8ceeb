package yx.parrot.im.setting.wallet.bill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.client.service.messaging.protocol.api.wallet.record.QrcodeBillRecordRequest;
import com.lanvevo.client.service.messaging.protocol.entity.request.wallet.record.QrcodeBillRecordParams;
import com.lanvevo.client.service.messaging.protocol.entity.response.wallet.record.QrcodeBillRecordResponse;

import yx.parrot.im.R;
import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import yx.parrot.im.setting.wallet.adapter.BillListItemAdapter;

/**
 * The wallet's bill list for one wallet account, opened from the wallet's bill button: the
 * aggregated-pay bill records (wallet/api/client/v1/record/qrcode/bill/get) go into a
 * BillListItemAdapter; once they are in and there are none, the empty text shows.
 */
public class BillListActivity extends ShanLiaoActivityWithBack {

    private static final String EXTRA_ACCOUNT_ID = "account_id";

    private BillListItemAdapter adapter;
    private String accountId;

    public static Intent getStartIntent(Context context, String accountId) {
        Intent intent = new Intent(context, BillListActivity.class);
        intent.putExtra(EXTRA_ACCOUNT_ID, accountId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_list);
        accountId = getIntent().getStringExtra(EXTRA_ACCOUNT_ID);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_bill_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BillListItemAdapter(this);
        recyclerView.setAdapter(adapter);
        TaskExecutor.getInstance().execute(() -> new QrcodeBillRecordRequest(response -> ThreadUtils.runOnUiThread(() -> {
            TextView emptyText = (TextView) findViewById(R.id.tv_bill_list_empty);
            if (response.isSuccess()) {
                adapter.setItems(((QrcodeBillRecordResponse) response).getRecords());
                emptyText.setText(R.string.bill_list_empty);
            } else {
                emptyText.setText(R.string.not_network);
            }
            emptyText.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }), new QrcodeBillRecordParams(accountId)).buildQuery());
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.bill_list_title);
    }
}
