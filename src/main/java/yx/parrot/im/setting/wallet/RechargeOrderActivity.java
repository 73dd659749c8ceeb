package yx.parrot.im.setting.wallet;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.core.network.protocol.message.sink.account.wallet.OrderRecordSink;
import com.lanvevo.framework.service.pay.core.model.request.wallet.PocketListRequest;
import com.lanvevo.wallet.GetRechargeOrderRequest;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import yx.parrot.im.setting.myself.languagepackage.SharedPrefsUtil;
import yx.parrot.im.setting.wallet.adapter.RechargeAdapter;
import yx.parrot.im.widget.pulltorefresh.SwipeRefreshView;

/**
 * The recharge orders of the wallet, newest first, a page at a time (the recharge screen's bill
 * button). Laid out as the pocket money list; pulling down reloads, scrolling to the end loads on.
 */
public class RechargeOrderActivity extends ShanLiaoActivityWithBack implements SwipeRefreshLayout.OnRefreshListener,
        SwipeRefreshView.OnLoadMoreListener {

    private static final int PAGE_SIZE = 20;

    private SwipeRefreshView refreshView;
    private LinearLayout exceptionLayout;
    private ImageView exceptionImage;
    private TextView exceptionText;
    private RechargeAdapter adapter;
    private final List<OrderRecordSink.OrderRecord> records = new ArrayList<>();
    private int page;
    private long lastId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pocket_money);
        setShanliaoTitle(R.string.bill);
        exceptionLayout = (LinearLayout) findViewById(R.id.ll_exception);
        exceptionImage = (ImageView) findViewById(R.id.iv_exception);
        exceptionText = (TextView) findViewById(R.id.tv_exception);
        refreshView = (SwipeRefreshView) findViewById(R.id.pocket_refresh);
        adapter = new RechargeAdapter(records, this);
        ((ListView) findViewById(R.id.pzlv_pocket_money)).setAdapter(adapter);
        refreshView.setOnRefreshListener(this);
        refreshView.setOnLoadMoreListener(this);
        onRefresh();
    }

    private void loadRecords() {
        String accountId = (String) SharedPrefsUtil.get(this, "account_id", "");
        if (TextUtils.isEmpty(accountId)) {
            refreshView.setRefreshing(false);
            refreshView.setLoading(false);
            exceptionLayout.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
            exceptionText.setText(R.string.no_recharge_record);
            exceptionImage.setImageResource(R.drawable.ml_no_record);
            return;
        }
        PocketListRequest request = new PocketListRequest();
        request.setAccountId(accountId);
        request.setPageSize(PAGE_SIZE);
        if (page != 1) {
            request.setLastId(String.valueOf(lastId));
        }
        final int requestPage = page;
        new GetRechargeOrderRequest(response -> ThreadUtils.runOnUiThread(() -> {
            refreshView.setRefreshing(false);
            refreshView.setLoading(false);
            if (response.isSuccess()) {
                List<OrderRecordSink.OrderRecord> loaded = ((OrderRecordSink) response).getRecords();
                if (requestPage == 1) {
                    records.clear();
                }
                if (!loaded.isEmpty()) {
                    lastId = loaded.get(loaded.size() - 1).getId();
                    records.addAll(loaded);
                    refreshView.setItemCount(PAGE_SIZE);
                }
                adapter.notifyDataSetChanged();
            }
            // Rows already loaded stay on a failure; the message shows only over an empty list.
            exceptionLayout.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
            exceptionText.setText(response.isSuccess() ? R.string.no_recharge_record : R.string.not_network);
            exceptionImage.setImageResource(response.isSuccess() ? R.drawable.ml_no_record : R.drawable.ml_not_network);
        }), request).dispatchResult();
    }

    @Override
    public void onRefresh() {
        page = 1;
        refreshView.setRefreshing(true);
        loadRecords();
    }

    @Override
    public void onLoadMore() {
        page++;
        refreshView.setLoading(true);
        loadRecords();
    }
}
