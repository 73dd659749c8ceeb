package yx.parrot.im.setting.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.core.network.protocol.message.sink.account.wallet.TransferListSink;
import com.lanvevo.core.network.protocol.message.sink.account.wallet.TransferListSink.TransferRecord;
import com.lanvevo.framework.service.pay.core.model.request.wallet.PocketListRequest;
import com.lanvevo.wallet.GetTransPageRequest;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import yx.parrot.im.setting.myself.languagepackage.SharedPrefsUtil;
import yx.parrot.im.setting.wallet.adapter.TransferAdapter;

/**
 * The wallet's transfer and red-packet records ("my red packets" in the wallet), the first page
 * of wallet/api/client/v1/trans/get_page for the stored wallet account.
 */
public class TransferRecordActivity extends ShanLiaoActivityWithBack {

    private static final int PAGE_SIZE = 20;

    private final List<TransferRecord> records = new ArrayList<>();
    private TransferAdapter adapter;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_record);
        ListView listView = (ListView) findViewById(R.id.lv_transfer_record);
        emptyText = (TextView) findViewById(R.id.tv_transfer_record_empty);
        adapter = new TransferAdapter(records, this);
        listView.setAdapter(adapter);
        loadRecords();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.transfer_record_title);
    }

    private void loadRecords() {
        final PocketListRequest request = new PocketListRequest();
        request.setAccountId((String) SharedPrefsUtil.get(this, "account_id", "-1"));
        request.setPageSize(PAGE_SIZE);
        TaskExecutor.getInstance().execute(() -> new GetTransPageRequest(response -> ThreadUtils.runOnUiThread(() -> {
            if (response.isSuccess()) {
                records.clear();
                records.addAll(((TransferListSink) response).getRecords());
                adapter.notifyDataSetChanged();
                emptyText.setText(R.string.transfer_record_empty);
            } else {
                emptyText.setText(R.string.not_network);
            }
            emptyText.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
        }), request).dispatchResult());
    }
}
