package yx.parrot.im.setting.wallet.bill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import yx.parrot.im.R;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import yx.parrot.im.setting.wallet.adapter.BillListItemAdapter;

/**
 * The wallet's bill list for one wallet account, opened from the wallet's bill button. The
 * records go into a BillListItemAdapter; while it holds none, the empty text shows.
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
        updateEmptyView();
    }

    private void updateEmptyView() {
        findViewById(R.id.tv_bill_list_empty).setVisibility(
                adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.bill_list_title);
    }
}
