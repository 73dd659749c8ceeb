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
import com.lanvevo.core.network.protocol.message.sink.account.wallet.CashRecordSink;
import com.lanvevo.facade.net.protocol.biz.service.request.wallet.WithdrawRequest;
import com.lanvevo.framework.service.pay.core.model.request.wallet.PocketListRequest;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import yx.parrot.im.setting.myself.languagepackage.SharedPrefsUtil;
import yx.parrot.im.setting.wallet.adapter.PutForwardAdapter;
import yx.parrot.im.setting.wallet.utils.ConfirmDialog;
import yx.parrot.im.widget.pulltorefresh.SwipeRefreshView;

/**
 * Lists withdrawal (cash) records page by page with pull-to-refresh, load-more, tap-to-open and
 * confirmed delete. It reuses the pocket-money list layout. loadRecords uses the same cursor
 * scheme: page 1 sends no lastId and replaces the list, and later pages send the last record's id
 * and append. Taps open RechargeDetailActivity with the record. A delete goes through deleteRecord
 * by record id, and the row is removed only after the server reports success. No loading dialog is
 * shown while fetching.
 */
public class PutForwardOrderActivity extends ShanLiaoActivityWithBack implements SwipeRefreshLayout.OnRefreshListener,
        PutForwardAdapter.OnPutForwardClickListener, ConfirmDialog.OnDialogConfirmListener, SwipeRefreshView.OnLoadMoreListener {

    private ListView listView;
    private SwipeRefreshView refreshView;//刷新与加载更多View
    private LinearLayout exceptionLayout;
    private ImageView exceptionImage;
    private TextView exceptionText;
    private PutForwardAdapter adapter;
    /**
     * Handed to PutForwardAdapter in initViews; every mutation below is followed by
     * adapter.notifyDataSetChanged.
     */
    private List<CashRecordSink.CashRecord> records;
    private int page; //分页页码
    /**
     * Id of the last record received, used as the paging cursor. An empty page leaves it
     * unchanged.
     */
    private long lastId;
    private String pageSize = "20";
    private ConfirmDialog confirmDialog;
    /**
     * Set by delete and read by onConfirm once the user confirms.
     */
    private int deletePosition; //删除下标

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same layout and view ids as the pocket-money list; only the title and the empty-state
        // text differ.
        setContentView(R.layout.activity_pocket_money);
        setShanliaoTitle(R.string.put_forward_order);
        initViews();
        // initViews must come first because the fetch callback and initRefresh use its adapter and
        // views.
        loadFirstPage();
        initRefresh();
    }

    //刷新控件
    private void initRefresh() {
        // initViews does not register this listener, so this call is what routes taps and deletes
        // from the adapter to this activity.
        adapter.setOnPutForwardClickListener(this);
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
        records = new ArrayList<CashRecordSink.CashRecord>();
        adapter = new PutForwardAdapter(records,this);
        listView.setAdapter(adapter);
    }

    /**
     * 获取提现记录 第1页
     */
    private void loadFirstPage() {
        page = 1;
        loadRecords();
    }

    private void loadRecords() {
        PocketListRequest request = new PocketListRequest();
        String mAccountId =  (String) SharedPrefsUtil.get(this, "account_id", "1");
        request.setAccountId(mAccountId);
        request.setPageSize(Integer.parseInt(pageSize));
        // Later pages pass the cursor as text so the server continues after the last row shown.
        if(page != 1){
            request.setLastId(lastId + "");
        }
        // A frozen copy of page, so a refresh or load-more issued before this reply does not
        // change whether the reply clears or appends.
        final int requestPage = page;
        MessageSendFacade.getInstance().queryCashRecords(response -> ThreadUtils.runOnUiThread(() -> {
            if(response.isSuccess()){
                CashRecordSink cashRecordSink = (CashRecordSink) response;
                // Refreshing after two 20-row pages clears all 40 rows before the fresh batch is
                // added.
                if (requestPage == 1) {
                    records.clear();
                    adapter.notifyDataSetChanged();
                }
                if (cashRecordSink.getRecords().size() > 0) {
                    // The cursor moves to the id of the batch's last row. setItemCount below
                    // receives the fixed page size, not the length of the batch.
                    lastId = cashRecordSink.getRecords().get(cashRecordSink.getRecords().size() - 1).getId();
                    records.addAll(cashRecordSink.getRecords());
                    adapter.notifyDataSetChanged();
                    refreshView.setItemCount(Integer.parseInt(pageSize));
                }
                if (records.size() > 0) {
                    exceptionLayout.setVisibility(View.GONE);
                } else {
                    exceptionLayout.setVisibility(View.VISIBLE);
                    exceptionText.setText(R.string.no_putforward_record);
                    exceptionImage.setImageResource(R.drawable.ml_no_record);
                }
            }else {
                // Failures keep any rows already shown; the offline placeholder appears only when
                // the list is empty.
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
        // Turns the loading indicator on before fetching. It is cleared after a fixed second,
        // whatever the reply does.
        refreshView.setLoading(true);
        page++;
        loadRecords();
        ThreadUtils.postDelayed(() -> refreshView.setLoading(false), 1000L);
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadRecords();
        refreshView.setRefreshing(true);
        // The refresh spinner also stops after one second, independent of the reply.
        ThreadUtils.postDelayed(() -> refreshView.setRefreshing(false), 1000L);
    }

    @Override
    public void onClickPocket(int position) {
        Intent goToRechargeDetail = new Intent(this,RechargeDetailActivity.class);
        goToRechargeDetail.putExtra("putforwardDetail",records.get(position));
        gotoActivity(goToRechargeDetail);
    }

    @Override
    public void delete(int position) {
        deletePosition = position;
        confirmDialog = new ConfirmDialog(this);
        confirmDialog.setOnConfirmListener(this);
        confirmDialog.show();
    }

    @Override
    public void onConfirm() {
        confirmDialog.dismiss();
        // Captured before the request, so the later remove(Object) targets this record even if
        // rows shift in the meantime.
        final CashRecordSink.CashRecord deletedRecord = records.get(deletePosition);
        // Deletes by order id with type "1"; the row is removed only after success.
        MessageSendFacade.getInstance().deleteRecord(response -> {
                    if(response.isSuccess()){
                        ThreadUtils.runOnUiThread(() -> {
                            records.remove(deletedRecord);
                            adapter.notifyDataSetChanged();
                            if(records.size() == 0){
                                exceptionLayout.setVisibility(View.VISIBLE);
                                exceptionText.setText(R.string.no_putforward_record);
                                exceptionImage.setImageResource(R.drawable.ml_no_record);
                            }
                        });
                    }
                },
                new WithdrawRequest("1",deletedRecord.getRecordId()));
    }

    @Override
    public void onCancel() {
        confirmDialog.dismiss();
    }
}
