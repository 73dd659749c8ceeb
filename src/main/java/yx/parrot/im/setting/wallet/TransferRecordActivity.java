package yx.parrot.im.setting.wallet;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.core.network.protocol.message.sink.account.wallet.TransferListSink;
import com.lanvevo.core.network.protocol.message.sink.account.wallet.TransferListSink.TransferRecord;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.net.api.http.model.query.redpacket.RedPacketsGetQuery;
import com.lanvevo.facade.net.api.http.model.response.redpacket.RedPacketsGetResponse;
import com.lanvevo.facade.net.api.http.model.response.redpacket.RedPacketsGetResponse.RedPacket;
import com.lanvevo.facade.net.api.http.request.redpacket.RedPacketsGetRequest;
import com.lanvevo.framework.service.pay.core.model.request.wallet.PocketListRequest;
import com.lanvevo.wallet.GetTransPageRequest;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import yx.parrot.im.setting.myself.languagepackage.SharedPrefsUtil;
import yx.parrot.im.setting.wallet.adapter.TransferAdapter;
import yx.parrot.im.setting.wallet.utils.MoneyFormatter;
import yx.parrot.im.setting.wallet.utils.TimeFormatter;

/**
 * The wallet's transfer and red-packet records ("my red packets" in the wallet): the first page
 * of wallet/api/client/v1/trans/get_page for the stored wallet account, then the user's red
 * packets (wallet/api/client/v1/redpkt/gets), sent or received.
 */
public class TransferRecordActivity extends ShanLiaoActivityWithBack {

    private static final int PAGE_SIZE = 20;

    private final List<TransferRecord> records = new ArrayList<>();
    private final List<RedPacket> redPackets = new ArrayList<>();
    private TransferAdapter adapter;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_record);
        ListView listView = (ListView) findViewById(R.id.lv_transfer_record);
        emptyText = (TextView) findViewById(R.id.tv_transfer_record_empty);
        adapter = new TransferAdapter(records, this) {
            @Override
            public int getCount() {
                return records.size() + redPackets.size();
            }

            @Override
            public int getViewTypeCount() {
                return 2;
            }

            @Override
            public int getItemViewType(int position) {
                return position < records.size() ? 0 : 1;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return position < records.size() ? super.getView(position, convertView, parent)
                        : redPacketRow(redPackets.get(position - records.size()));
            }
        };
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
        TaskExecutor.getInstance().execute(() -> {
            new GetTransPageRequest(response -> ThreadUtils.runOnUiThread(() -> {
                if (response.isSuccess()) {
                    records.clear();
                    records.addAll(((TransferListSink) response).getRecords());
                }
                showRecords(response);
            }), request).dispatchResult();
            new RedPacketsGetRequest(response -> ThreadUtils.runOnUiThread(() -> {
                if (response.isSuccess()) {
                    redPackets.clear();
                    redPackets.addAll(((RedPacketsGetResponse) response).getRedPackets());
                }
                showRecords(response);
            }), new RedPacketsGetQuery()).execute();
        });
    }

    private void showRecords(BaseMessage response) {
        adapter.notifyDataSetChanged();
        emptyText.setText(response.isSuccess() ? R.string.transfer_record_empty : R.string.not_network);
        emptyText.setVisibility(records.isEmpty() && redPackets.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** A red packet's row, in the transfer rows' layout and colours: paid out by the user, or received from its sender. */
    private View redPacketRow(RedPacket packet) {
        View row = getLayoutInflater().inflate(R.layout.transfer_item, null);
        TextView amount = (TextView) row.findViewById(R.id.tv_amount);
        boolean sent = packet.getSenderId() == AccountManager2.getInstance().getUserId();
        amount.setTextColor(Color.parseColor(sent ? "#000000" : "#f9b84d"));
        amount.setText((sent ? "-" : "+") + MoneyFormatter.getFormat().format((sent ? packet.getAmount() : packet.getReceivedAmount()) / 100.0));
        ((TextView) row.findViewById(R.id.tv_title)).setText(sent ? getString(R.string.metoo_red_packet)
                : getString(R.string.format_metoo_red_packet_from_username, packet.getSenderName()));
        ((TextView) row.findViewById(R.id.tv_time)).setText(TimeFormatter.format(packet.getCreateTime() * 1000));
        return row;
    }
}
