package yx.parrot.im.setting.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.api.MessageSendFacade;
import com.lanvevo.facade.net.protocol.biz.service.response.wallet.BalanceDetailSink;
import com.lanvevo.framework.service.pay.core.model.request.wallet.PocketListRequest;
import com.lanvevo.facade.net.protocol.biz.service.request.wallet.WithdrawRequest;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.dialog.LoadingDialog;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import yx.parrot.im.setting.myself.languagepackage.SharedPrefsUtil;
import yx.parrot.im.setting.wallet.adapter.FinancialAdapter;
import yx.parrot.im.setting.wallet.utils.ConfirmDialog;
import yx.parrot.im.widget.pulltorefresh.SwipeRefreshView;

/**
 * Lists the user's pocket-money balance records page by page and lets the user open or delete one.
 * loadRecords is the only fetch path: it asks for pageSize rows after the lastId cursor, then on
 * the UI thread either replaces the list (for page 1) or appends to it, and toggles the empty or
 * offline placeholder. Pull-to-refresh resets page to 1, load-more increments it, and taps and
 * delete requests come back from FinancialAdapter through the listener interfaces. Deleting takes
 * two steps: deletePocket saves the position and shows ConfirmDialog, and onConfirm removes the
 * row only after the server reports success.
 */
public class PocketMoneyActivity extends ShanLiaoActivityWithBack implements SwipeRefreshLayout.OnRefreshListener, FinancialAdapter.OnPocketClickListener, ConfirmDialog.OnDialogConfirmListener, SwipeRefreshView.OnLoadMoreListener {
    private ListView listView;
    private SwipeRefreshView refreshView;//刷新与加载更多View
    private LinearLayout exceptionLayout;
    private ImageView exceptionImage;
    private TextView exceptionText;
    private FinancialAdapter adapter;
    /**
     * Handed to FinancialAdapter in initViews; every mutation below is followed by
     * adapter.notifyDataSetChanged.
     */
    private List<BalanceDetailSink.BalanceDetail> records;

    private int page; //分页页码
    /**
     * Id of the last record received. It is sent as the cursor for every page after the first and
     * is left unchanged when a page comes back empty.
     */
    private long lastId;
    /**
     * Kept as a String and parsed with Integer.parseInt wherever a number is needed, both for the
     * request and for refreshView.setItemCount.
     */
    private String pageSize = "20";
    private ConfirmDialog confirmDialog;
    /**
     * Saved by deletePocket and read by onConfirm, so the confirm dialog acts on the row chosen
     * when it opened.
     */
    private int deletePosition; //删除下标

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pocket_money);
        setShanliaoTitle(R.string.pocket_money);
        // initViews must run before the fetch and before initRefresh, because both use the
        // adapter, the list and the views it creates.
        initViews();
        loadFirstPage();
        initRefresh();
    }

    //刷新控件
    private void initRefresh() {
        // Registers this activity as the click listener a second time; initViews already did so.
        adapter.setOnPocketClickListener(this);
        refreshView.setColorSchemeResources(R.color.color_refresh_view_loading);
        refreshView.setSize(SwipeRefreshLayout.DEFAULT);
        refreshView.setProgressBackgroundColorSchemeResource(android.R.color.background_light);
        /**
         第一个参数缩放
         第二个初始位置
         第三个最终位置
         */
        refreshView.setProgressViewOffset(true, 100, 200);
        /**
         * 设置下拉刷新滑动距离
         */
        refreshView.setDistanceToTriggerSync(100);
        /**
         * 设置监听
         */
        refreshView.setOnRefreshListener(this);
        refreshView.setOnLoadMoreListener(this);
    }

    private void initViews() {
        exceptionLayout = (LinearLayout) findViewById(R.id.ll_exception);
        exceptionImage = (ImageView) findViewById(R.id.iv_exception);
        exceptionText = (TextView) findViewById(R.id.tv_exception);
        refreshView = (SwipeRefreshView) findViewById(R.id.pocket_refresh);
        listView = (ListView) findViewById(R.id.pzlv_pocket_money);
        records = new ArrayList<BalanceDetailSink.BalanceDetail>();
        adapter = new FinancialAdapter(records,this);
        adapter.setOnPocketClickListener(this);
        listView.setAdapter(adapter);
    }
    /**
     * 获取零钱明细 第1页
     */
    private void loadFirstPage() {
        page = 1;
        loadRecords();
    }

    private void loadRecords() {
        PocketListRequest request = new PocketListRequest();
        request.setPageSize(Integer.parseInt(pageSize));
        // Page 1 sends no cursor. Later pages send lastId as text so the server continues after
        // the last row shown.
        if(page != 1){
            request.setLastId(lastId + "");
        }
        // The account id comes from shared preferences under "account_id" and falls back to "1"
        // when none is stored.
        String mAccountId =  (String) SharedPrefsUtil.get(this, "account_id", "1");
        request.setAccountId(mAccountId);
        // Copied into a final local because page can change through a refresh or load-more before
        // this reply arrives. The callback must choose between clearing and appending from the
        // page this request was made for.
        final int requestPage = page;
        LoadingDialog.show(this);
        MessageSendFacade.getInstance().queryPocketList(response -> ThreadUtils.runOnUiThread(() -> {
            LoadingDialog.dismiss();
            if(response.isSuccess()){
                BalanceDetailSink detailSink = (BalanceDetailSink) response;
                // A page-1 reply replaces the list: refreshing after three 20-row pages clears all
                // 60 rows before the fresh batch is added.
                if (requestPage == 1) {
                    records.clear();
                    adapter.notifyDataSetChanged();
                }
                if (detailSink.getDetails().size() > 0) {
                    // The cursor moves to the id of the last row in this batch. setItemCount below
                    // receives the fixed page size of 20, not the length of the batch.
                    lastId = detailSink.getDetails().get(detailSink.getDetails().size() - 1).getId();
                    records.addAll(detailSink.getDetails());
                    adapter.notifyDataSetChanged();
                    refreshView.setItemCount(Integer.parseInt(pageSize));
                }
                if (records.size() > 0) {
                    exceptionLayout.setVisibility(View.GONE);
                } else {
                    exceptionLayout.setVisibility(View.VISIBLE);
                    exceptionText.setText(R.string.no_poketmoney_record);
                    exceptionImage.setImageResource(R.drawable.ml_no_record);
                }
            }else {
                // On failure, rows already loaded stay visible; the offline placeholder appears
                // only when nothing has been loaded yet.
                if (records.size() > 0) {
                    exceptionLayout.setVisibility(View.GONE);
                } else {
                    exceptionLayout.setVisibility(View.VISIBLE);
                    exceptionText.setText(R.string.not_network);
                    exceptionImage.setImageResource(R.drawable.ml_not_network);
                }
            }
        }), request);
    }

    @Override
    public void onLoadMore() {
        page++;
        loadRecords();
        // The loading indicator is cleared after a fixed second, whether or not the reply has
        // arrived.
        ThreadUtils.postDelayed(() -> refreshView.setLoading(false), 1000L);
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadRecords();
        // The refresh spinner is likewise shown for a fixed second, independent of the reply.
        refreshView.setRefreshing(true);
        ThreadUtils.postDelayed(() -> refreshView.setRefreshing(false), 1000L);
    }

    @Override
    public void onClickPocket(int position) {
        Intent goToPocketDetail = new Intent(this,PocketDetailActivity.class);
        // Passes the record under the key that PocketDetailActivity reads back with
        // getSerializableExtra, so the two keys must match.
        goToPocketDetail.putExtra("pocketmoneyDetail",records.get(position));
        gotoActivity(goToPocketDetail);
    }

    @Override
    public void deletePocket(int position) {
        deletePosition = position;
        confirmDialog = new ConfirmDialog(this);
        confirmDialog.setOnConfirmListener(this);
        confirmDialog.show();

    }

    @Override
    public void onConfirm() {
        confirmDialog.dismiss();
        // The record is captured now and later removed with remove(Object), so rows that shift
        // before the reply arrives do not change which entry is removed.
        final BalanceDetailSink.BalanceDetail record = records.get(deletePosition);
        // The record is removed only after the server succeeds, on the UI thread; the
        // request sends type "3" with the record id.
        MessageSendFacade.getInstance().deleteRecord(response -> {
                if(response.isSuccess()){
                    ThreadUtils.runOnUiThread(() -> {
                        records.remove(record);
                        adapter.notifyDataSetChanged();
                        if(records.size() == 0){
                            exceptionLayout.setVisibility(View.VISIBLE);
                            exceptionText.setText(R.string.no_poketmoney_record);
                            exceptionImage.setImageResource(R.drawable.ml_no_record);
                        }
                    });
                }
        },new WithdrawRequest("3",record.getId() + ""));
    }

    @Override
    public void onCancel() {
        confirmDialog.dismiss();
    }
}
