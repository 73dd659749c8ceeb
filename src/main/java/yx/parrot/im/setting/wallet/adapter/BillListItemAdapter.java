/*
 * RecyclerView adapter for a bill list that keeps year-month header rows and transaction rows in
 * one flat list of BillRecord. getItemViewType works out the row kind from the record itself: a
 * non-empty order id means a header, an empty one a transaction, and a null entry the footer.
 * Header rows show outcome and income totals worded by the current BillFilterType and are
 * remembered by order id for getItemByOrderId. Transaction rows show an icon, a signed amount, the
 * date, a title and a refund remark. Clicks from both row kinds go to one ItemClickListener.
 */
package yx.parrot.im.setting.wallet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.core.base.common.util.AvatarUrlHelper;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.lanvevo.facade.proto.biz.wallet.common.types.defs.WalletTypes.BillCategory;
import com.lanvevo.facade.proto.biz.wallet.common.types.defs.WalletTypes.BillFilter.BillFilterType;
import com.lanvevo.facade.proto.biz.wallet.data.response.account.bill.BillRecord;

import parrot.im.utils.AppUtils;
import parrot.im.utils.DateTimeUtils;
import yx.parrot.im.R;
import yx.parrot.im.widget.image.CustomRoundImage;

/**
 * Bill item Adapter
 */

public class BillListItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public enum ItemType {
        /** item header type */
        HEADER,
        /** item normal type */
        NORMAL
    }

    /**
     * View type for null entries. The value 999 keeps it apart from the HEADER and NORMAL
     * ordinals, 0 and 1.
     */
    private final int footerType = 999;
    /**
     * Header records keyed by order id and filled only as headers are bound, so getItemByOrderId
     * finds only headers that have already been shown. setItems does not clear this map.
     */
    private Map<String, BillRecord> itemMap;
    /**
     * Defaults to ALL. setFilterType does not notify the adapter, so a change reaches only headers
     * bound afterwards.
     */
    private BillFilterType filterType = BillFilterType.ALL;


    private final List<BillRecord> items;

    private LayoutInflater inflater;
    private Context context;
    private ItemClickListener listener;


    public BillListItemAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = new ArrayList<>();
        itemMap = new HashMap<>();
    }

    /**
     * Sets filter type.
     *
     * @param filterType the filter type
     */
    public void setFilterType(BillFilterType filterType) {
        this.filterType = filterType;
    }

    public interface ItemClickListener {
        /**
         * Item click.
         *
         * @param item the item
         */
        void onItemClick(BillRecord item);

        /**
         * Header click.
         *
         * @param orderId the order id
         */
        void onHeaderClick(String orderId);

        /**
         * Red packet detail click.
         */
        void onRedPacketDetailClick();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // HEADER's ordinal builds a header holder and footerType builds the recycle_bottom footer.
        // Any other value, in practice NORMAL's ordinal, builds a transaction row.
        return ItemType.HEADER.ordinal() == viewType
                ? new HeaderViewHolder(inflater.inflate(R.layout.adapter_bill_list_item_header, parent, false)) :
                viewType == this.footerType ? new FooterViewHolder(inflater.inflate(R.layout.recycle_bottom, parent, false))
                        : new NormalViewHolder(inflater.inflate(R.layout.adapter_bill_list_item_normal, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BillRecord record = items.get(position);
        // A null entry is a footer, so there is nothing to bind and the click listeners are
        // skipped.
        if (record != null) {

            if (holder instanceof HeaderViewHolder) {

                bindHeader(((HeaderViewHolder) holder), record, filterType);

                ((HeaderViewHolder) holder).dateView.setOnClickListener(v -> {
                    if (listener != null)
                        listener.onHeaderClick(record.getOrderId());
                });
                ((HeaderViewHolder) holder).redPacketDetailLayout.setOnClickListener(v -> {
                    if (listener != null)
                        listener.onRedPacketDetailClick();
                });
                // Each time a header is bound it is recorded, and a later bind with the same order
                // id replaces the earlier entry.
                itemMap.put(record.getOrderId(), record);

            } else if (holder instanceof NormalViewHolder) {
                NormalViewHolder normalViewHolder = (NormalViewHolder) holder;

                bindIcon(normalViewHolder.iconView, record);
                bindMoney(normalViewHolder, record);
                bindDate(normalViewHolder, record);
                bindDescription(normalViewHolder, record);
                bindRemark(normalViewHolder, record);

                holder.itemView.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onItemClick(record);
                    }
                });
            }
        }


    }

    /**
     * Sets items.
     *
     * @param items the items
     */
    public void setItems(List<BillRecord> items) {
        // Replaces the whole content. A null or empty argument leaves the list empty and still
        // notifies the adapter.
        this.items.clear();
        if (null != items && items.size() > 0) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Add items.
     *
     * @param items the items
     */
    public void addItems(List<BillRecord> items) {
        // Appends to the end. A null or empty argument is ignored and does not notify the adapter.
        if (null != items && items.size() > 0) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Gets items.
     *
     * @return the items
     */
    public List<BillRecord> getItems() {
        // Returns the adapter's own list, so changes made through it bypass notification.
        return items;
    }


    /**
     * Gets item.
     *
     * @param position the position
     * @return the item
     */
    public BillRecord getItem(int position) {
        // Positions at or past the end give null instead of an exception.
        return position < getItemCount() ? items.get(position) : null;
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) != null) {
            // Example: a record with an empty or null order id gives NORMAL, ordinal 1, and any
            // other record gives HEADER, ordinal 0.
            return Strings.isNullOrEmpty(items.get(position).getOrderId()) ? ItemType.NORMAL.ordinal() : ItemType.HEADER.ordinal();
        }
        return footerType;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Sets item click listener.
     *
     * @param listener the listener
     */
    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    private void bindHeader(final HeaderViewHolder holder, final BillRecord item, BillFilterType filterType) {
        // The header's order id is given to AppUtils.formatYearMonth, and the result becomes the
        // header's date text.
        holder.dateView.setText(AppUtils.formatYearMonth(context, item.getOrderId()));
        // The red-packet detail link is hidden first and shown again only for RED_PACKET, so a
        // recycled header does not keep it visible.
        holder.redPacketDetailLayout.setVisibility(View.GONE);
        long mGetUsOutBount = item.getOutcome();
        long mGetUsInBount = item.getIncome();
        // Each filter picks its own label strings for the two totals. A null filter and any filter
        // not listed below use the "all" labels.
        if (null != filterType) {
            switch (filterType) {
                case RECHARGE_WITHDRAWAL:
                    holder.outboundView.setText(context.getString(R.string.format_recharge_withdrawal_outcome, AppUtils.formatMoney(mGetUsOutBount)));
                    holder.inboundView.setText(context.getString(R.string.format_recharge_withdrawal_income, AppUtils.formatMoney(mGetUsInBount)));
                    break;
                case TRANS:
                    holder.outboundView.setText(context.getString(R.string.format_trans_outcome, AppUtils.formatMoney(mGetUsOutBount)));
                    holder.inboundView.setText(context.getString(R.string.format_trans_income, AppUtils.formatMoney(mGetUsInBount)));
                    break;
                case RED_PACKET:
                    holder.outboundView.setText(context.getString(R.string.format_redpacket_outcome, AppUtils.formatMoney(mGetUsOutBount)));
                    holder.inboundView.setText(context.getString(R.string.format_redpacket_income, AppUtils.formatMoney(mGetUsInBount)));
                    holder.redPacketDetailLayout.setVisibility(View.VISIBLE);
                    break;
                case GAME:
                    holder.outboundView.setText(context.getString(R.string.format_game_outcome, AppUtils.formatMoney(mGetUsOutBount)));
                    holder.inboundView.setText(context.getString(R.string.format_game_income, AppUtils.formatMoney(mGetUsInBount)));
                    break;
                case REFUND:
                    // REFUND shows the income total under the refund label in the outbound view
                    // and clears the inbound view.
                    holder.outboundView.setText(context.getString(R.string.format_refund_total, AppUtils.formatMoney(mGetUsInBount)));
                    holder.inboundView.setText("");
                    break;
                default:
                    holder.outboundView.setText(context.getString(R.string.format_all_outcome, AppUtils.formatMoney(mGetUsOutBount)));
                    holder.inboundView.setText(context.getString(R.string.format_all_income, AppUtils.formatMoney(mGetUsInBount)));
                    break;
            }
        } else {
            holder.outboundView.setText(context.getString(R.string.format_all_outcome, AppUtils.formatMoney(mGetUsOutBount)));
            holder.inboundView.setText(context.getString(R.string.format_all_income, AppUtils.formatMoney(mGetUsInBount)));
        }
    }

    private void bindIcon(CustomRoundImage iconView, BillRecord item) {

        int recordType = item.getRecordType();

        // The red-packet kinds get the red-packet drawable, and recharge, cash-out and
        // virtual-number purchases get the balance drawable. Any other kind loads the record's
        // icon URL together with its icon name.
        if ((BillCategory.Kind.RED_PACKET_OUT.getValue() == recordType)
                || (BillCategory.Kind.RED_PACKET_RECEIVE_IN.getValue() == recordType)
                || (BillCategory.Kind.RED_PACKET_TIMEOUT_IN.getValue() == recordType)) {
            iconView.setImageResource(R.drawable.wallet_icon_redpacket);
        } else if ((BillCategory.Kind.RECHARGE_IN.getValue() == recordType)
                || (BillCategory.Kind.CASH_OUT.getValue() == recordType)
                || (BillCategory.Kind.BUY_VIRTUAL_NUMBER_OUT.getValue() == recordType)) {
            iconView.setImageResource(R.drawable.wallet_icon_bigbalance);
        } else {
            String url = AvatarUrlHelper.getUrl(item.getIconUrl());
            iconView.loadUrlWithName(url, item.getIconName());
        }
    }

    private void bindDescription(NormalViewHolder holder, BillRecord item) {
        holder.descView.setText(AppUtils.getTransactionTitle(context, item));
    }

    private void bindDate(NormalViewHolder holder, BillRecord item) {
        holder.dateView.setText(DateTimeUtils.formatMillisWithPattern(item.getTime(), "MM-dd HH:mm"));
    }

    private void bindMoney(NormalViewHolder holder, BillRecord item) {
        // Example: an amount of 500 shows "+" followed by formatMoney(500) in the accent colour.
        // Zero and negative amounts get the dark colour and no added "+".
        if (item.getAmount() > 0) {
            holder.moneyView.setTextColor(context.getResources().getColor(R.color.color_f7982f));
            holder.moneyView.setText("+" + AppUtils.formatMoney(item.getAmount()));
        } else {
            holder.moneyView.setTextColor(context.getResources().getColor(R.color.color_game_confirm_pay_beneficiary_cc000000));
            holder.moneyView.setText(AppUtils.formatMoney(item.getAmount()));
        }
    }

    private void bindRemark(NormalViewHolder holder, BillRecord item) {
        if (Strings.isNullOrEmpty(item.getRefundText())) {
            holder.remarkView.setVisibility(View.GONE);
        } else {
            holder.remarkView.setVisibility(View.VISIBLE);
            // A refund equal to the absolute amount counts as a full refund. Example: an amount of
            // -1000 with a refund of 1000 shows the full-refund text, while a refund of 300 shows
            // the partial text with formatMoney(300).
            if (Math.abs(item.getAmount()) == item.getRefundAmount()) {
                holder.remarkView.setText(context.getString(R.string.have_full_refund));
            } else {
                holder.remarkView.setText(context.getString(R.string.format_record_refund_money, AppUtils.formatMoney(item.getRefundAmount())));
            }
        }
    }

    /**
     * Gets item by order id.
     *
     * @param orderId the order id
     * @return the item by order id
     */
    public BillRecord getItemByOrderId(String orderId) {
        // The constructor always sets itemMap, so null comes only from an order id that has not
        // been bound as a header.
        return itemMap != null ? itemMap.get(orderId) : null;
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        private final TextView dateView;
        private final TextView outboundView;
        private final TextView inboundView;
        private final ViewGroup redPacketDetailLayout;

        HeaderViewHolder(View itemView) {
            super(itemView);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
            outboundView = (TextView) itemView.findViewById(R.id.tv_outbound);
            inboundView = (TextView) itemView.findViewById(R.id.tv_inbound);
            redPacketDetailLayout = itemView.findViewById(R.id.ll_red_packet_detail);
        }

    }

    static class NormalViewHolder extends RecyclerView.ViewHolder {

        private final CustomRoundImage iconView;
        private final TextView descView;
        private final TextView moneyView;
        private final TextView dateView;
        private final TextView remarkView;

        NormalViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_icon);
            descView = (TextView) itemView.findViewById(R.id.tv_desc);
            moneyView = (TextView) itemView.findViewById(R.id.tv_money);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
            remarkView = (TextView) itemView.findViewById(R.id.tv_remark);
        }
    }

    /**
     * The footer binds no data. It only supplies the recycle_bottom layout shown for null entries.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {

        FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
