/*
 * Renders a received wallet notification in a one-to-one chat as a card with a title, an amount
 * line, an optional icon and up to four labelled rows. createView inflates the layout for a new
 * row and caches its views in a ChatItemViewHolder, which it keeps both as the view tag and in the
 * holder field, then calls bindWalletNotify. That method resets visibility, reads the WalletNotify
 * content of message, and dispatches on notify type and then on status to one bind method per
 * case. Each bind method sets texts and calls setRow, which writes through the holder field, so
 * createView must assign that field before binding.
 */
package yx.parrot.im.chat.cells.personal.receive;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.core.base.common.util.AvatarUrlHelper;
import com.d.a.l.m.WalletNotify;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.api.ContactManager;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatItemViewHolder;
import parrot.im.chat.cells.ChatCellFactory;
import yx.parrot.im.chat.cells.group.receive.BaseGroupReceiveCell;
import parrot.im.utils.AppUtils;
import parrot.im.utils.DateTimeUtils;
import yx.parrot.im.widget.image.CustomRoundImage;

/**
 * 个人单聊场景钱包通知Cell
 */
public final class PersonalReceiveWalletNotifyCell extends BaseGroupReceiveCell {
    /**
     * Holder of the most recently bound row. setRow reads this field instead of taking a holder
     * argument, so it matches the holder passed to the bind methods only because createView
     * assigns it first.
     */
    private ChatItemViewHolder holder;

    @Override
    public ChatItemViewHolder getViewHolder() {
        return holder;
    }

    /**
     * Layout resource that createView inflates for a new row.
     */
    protected int onDataEmpty() {
        return R.layout.chat_row_personal_receive_wallet_notify;
    }

    @Override
    public View createView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ChatItemViewHolder();
            // Inflating against the parent with attachToRoot false applies the parent's layout
            // parameters to the root but leaves attaching the row to the list.
            convertView = LayoutInflater.from(context).inflate(onDataEmpty(), parent, false);

            holder.walletItemsLayout = (LinearLayout) convertView.findViewById(R.id.llWalletNotifyItems);
            holder.walletTitleText = (TextView) convertView.findViewById(R.id.tvWalletNotifyTitle);
            holder.amountTitleText = (TextView) convertView.findViewById(R.id.tvWalletNotifyAmountTitle);
            holder.amountText = (TextView) convertView.findViewById(R.id.tvWalletNotifyAmount);
            holder.walletIcon = (CustomRoundImage) convertView.findViewById(R.id.ivWalletNotifyIcon);
            holder.itemLayout1 = (LinearLayout) convertView.findViewById(R.id.llItem1);
            holder.itemLayout2 = (LinearLayout) convertView.findViewById(R.id.llItem2);
            holder.itemLayout3 = (LinearLayout) convertView.findViewById(R.id.llItem3);
            holder.itemLayout4 = (LinearLayout) convertView.findViewById(R.id.llItem4);
            holder.itemTitle1 = (TextView) convertView.findViewById(R.id.tvItemTitle1);
            holder.itemTitle2 = (TextView) convertView.findViewById(R.id.tvItemTitle2);
            holder.itemTitle3 = (TextView) convertView.findViewById(R.id.tvItemTitle3);
            holder.itemTitle4 = (TextView) convertView.findViewById(R.id.tvItemTitle4);
            holder.itemContent1 = (TextView) convertView.findViewById(R.id.tvItemContent1);
            holder.itemContent2 = (TextView) convertView.findViewById(R.id.tvItemContent2);
            holder.itemContent3 = (TextView) convertView.findViewById(R.id.tvItemContent3);
            holder.itemContent4 = (TextView) convertView.findViewById(R.id.tvItemContent4);
            holder.detailText = (TextView) convertView.findViewById(R.id.tvWalletNotifyDetail);

            convertView.setTag(holder);
        } else {
            // A recycled row keeps its cached views, but it may have shown a different
            // notification before, so everything is rebound below.
            holder = (ChatItemViewHolder) convertView.getTag();
        }
        // This runs on every bind, so the dotted line view is set to a software layer on new and
        // recycled rows alike.
        convertView.findViewById(R.id.tvWalletNotifyDottedLine).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        bindWalletNotify(holder, convertView);

        return convertView;
    }

    @Override
    public ChatCellFactory.MessageType getType() {
        return ChatCellFactory.MessageType.PERSONAL_RECEIVE_WALLET_NOTIFY_NEW;
    }

    /**
     * Clears what earlier binds may have changed on a reused row: detail text shown, icon and rows
     * 1 to 4 hidden. Each branch then shows only the icon and rows it fills.
     */
    private void bindWalletNotify(ChatItemViewHolder holder, View convertView) {
        holder.detailText.setVisibility(View.VISIBLE);
        holder.walletIcon.setVisibility(View.GONE);
        // Example: a row that last showed a failed withdrawal with four rows, then rebound to a
        // successful recharge, shows only rows 1 and 2 because slots 3 and 4 are hidden here.
        holder.itemLayout1.setVisibility(View.GONE);
        holder.itemLayout2.setVisibility(View.GONE);
        holder.itemLayout3.setVisibility(View.GONE);
        holder.itemLayout4.setVisibility(View.GONE);

        // Precondition: the message content must be a WalletNotify, otherwise this cast throws
        // ClassCastException.
        WalletNotify content = (WalletNotify) message.getContent();
        // Dispatch has two levels. The outer switch selects the kind of operation by notify type.
        // For types 1 to 4 the status code is then converted into that kind's status enum, and the
        // inner switch picks a bind method from it. Unmatched statuses and notify types outside 1
        // to 7 end in bindDefault. For example, type 3 with a status mapping to CASH_SUCCESS calls
        // bindWithdrawSuccess, which fills rows 1 to 3.
        switch (content.getNotifyType()) {
            case 1: // 充值
                WalletNotify.RechargeStatus rechargeStatus = WalletNotify.RechargeStatus.fromValue(content.getStatus());
                switch (rechargeStatus) {
                    case RECHARGE_ACK_SUCCESS:
                        bindRecharge(holder, content);
                        break;
                    case RECHARGE_ACK_FAILURE:
                        bindRechargeFail(holder, content);
                        break;
                    default:
                        bindDefault(holder, content);
                }
                break;
            case 3: // 提现
                WalletNotify.CashStatus cashStatus = WalletNotify.CashStatus.fromValue(content.getStatus());
                switch (cashStatus) {
                    case CASH_WAIT_ACK:
                        bindWithdrawStart(holder, content);
                        break;
                    case CASH_SUCCESS:
                        bindWithdrawSuccess(holder, content);
                        break;
                    case CASH_FAILURE:
                        bindWithdrawFail(holder, content);
                        break;
                    default:
                        bindDefault(holder, content);
                }
                break;
            case 2: // 转账
                WalletNotify.TransferStatus transferStatus = WalletNotify.TransferStatus.fromValue(content.getStatus());
                switch (transferStatus) {
                    case TRANSFER_ACK_RECEIVE:
                        bindTransferNormal(holder, content);
                        break;
                    case TRANSFER_REFUSE_RECEIVE:
                        bindTransferReturn(holder, content);
                        break;
                    case TRANSFER_TIMEOUT:
                        bindTransferRefund(holder, content);
                        break;
                    default:
                        bindDefault(holder, content);
                }
                break;
            case 4: // 红包
                WalletNotify.RedPacketStatus redPacketStatus = WalletNotify.RedPacketStatus.fromValue(content.getStatus());
                switch (redPacketStatus) {
                    case RedPacket_Timeout:
                        bindRedPacketRefund(holder, content);
                        break;
                    default:
                        bindDefault(holder, content);
                }
                break;
            // Types 7, 6 and 5 ignore the status, so each always gets the same row layout.
            case 7: // 消费
                bindConsumeNormal(holder, content);
                break;
            case 6: // 应用回充
                bindGameRecharge(holder, content);
                break;
            case 5: // 应用提现
                bindGameWithdraw(holder, content);
                break;
            default:
                bindDefault(holder, content);
                break;
        }
    }

    /**
     * Fallback for notifications with no specific layout. It shows a generic title and hint and an
     * empty amount. The icon and all rows stay hidden because of the reset in bindWalletNotify.
     */
    private void bindDefault(ChatItemViewHolder holder, WalletNotify content){
        holder.walletTitleText.setText(R.string.wallet_notify_title_high_version);
        holder.amountTitleText.setText(R.string.wallet_notify_title_high_version_hint);
        holder.amountText.setText("");
        // INVISIBLE instead of GONE hides the detail text but keeps its space in the card.
        holder.detailText.setVisibility(View.INVISIBLE);
    }

    /**
     * 应用回充成功
     */
    private void bindGameRecharge(ChatItemViewHolder holder, WalletNotify content) {
        // The title formats the app name into its string. The icon is loaded from a URL built from
        // the content's app icon value, with the app name passed alongside.
        holder.walletTitleText.setText(context.getString(R.string.wallet_notify_title_game_recharge, content.getAppName()));
        holder.amountTitleText.setText(R.string.wallet_notify_recharge_amount);
        // formatMoney turns the content's money value into text, which the x_rmb string wraps.
        // Every bind method except bindDefault fills the amount this way.
        holder.amountText.setText(context.getString(R.string.x_rmb, AppUtils.formatMoney(content.getMoney())));
        holder.walletIcon.setVisibility(View.VISIBLE);
        holder.walletIcon.loadUrlWithName(AvatarUrlHelper.buildUrl(content.getAppIcon()), content.getAppName());

        // Only rows 1 and 2 are filled, so rows 3 and 4 stay hidden from the reset.
        setRow(getResString(R.string.wallet_notify_pay_reason), getResString(R.string.reason_pay_wallet_to__game), 1);
        setRow(getResString(R.string.wallet_notify_pay_time), DateTimeUtils.formatDateTimeMillis(content.getArriveAt()), 2);
   }

    /**
     * 应用提现成功
     */
    private void bindGameWithdraw(ChatItemViewHolder holder, WalletNotify content) {
        holder.walletTitleText.setText(context.getString(R.string.wallet_notify_title_game_withdraw_success, content.getAppName()));
        holder.amountTitleText.setText(R.string.wallet_notify_withdraw_amount);
        holder.amountText.setText(context.getString(R.string.x_rmb, AppUtils.formatMoney(content.getMoney())));
        holder.walletIcon.setVisibility(View.VISIBLE);
        holder.walletIcon.loadUrlWithName(AvatarUrlHelper.buildUrl(content.getAppIcon()), content.getAppName());

        setRow(getResString(R.string.wallet_notify_withdraw_reason), getResString(R.string.reason_withdraw_game_to_wallet), 1);
        setRow(getResString(R.string.wallet_notify_refund_time_of_arrival), DateTimeUtils.formatDateTimeMillis(content.getArriveAt()), 2);
    }

    /**
     * 转账退回
     */
    private void bindTransferReturn(ChatItemViewHolder holder, WalletNotify content) {
        holder.walletTitleText.setText(R.string.wallet_notify_title_transf_return);
        holder.amountTitleText.setText(R.string.wallet_notify_return_amount);
        holder.amountText.setText(context.getString(R.string.x_rmb, AppUtils.formatMoney(content.getMoney())));

        // Row 1 uses a fixed reason. Row 2 shows arriveAt as the return time, and row 3 shows
        // applyAt as the original transfer time.
        setRow(getResString(R.string.wallet_notify_return_reason), getResString(R.string.reason_trans_refuse), 1);
        setRow(getResString(R.string.wallet_notify_return_time), DateTimeUtils.formatDateTimeMillis(content.getArriveAt()), 2);
        setRow(getResString(R.string.wallet_notify_transf_time), DateTimeUtils.formatDateTimeMillis(content.getApplyAt()), 3);
    }

    /**
     * 转账成功
     */
    private void bindTransferNormal(ChatItemViewHolder holder, WalletNotify content) {
        holder.walletTitleText.setText(R.string.wallet_notify_title_transf_normal);
        holder.amountTitleText.setText(R.string.wallet_notify_transf_amount);
        holder.amountText.setText(context.getString(R.string.x_rmb, AppUtils.formatMoney(content.getMoney())));

        setRow(getResString(R.string.wallet_notify_transf_way), getResString(R.string.app_wallet), 1);
        setRow(getResString(R.string.wallet_notify_transf_time), DateTimeUtils.formatDateTimeMillis(content.getApplyAt()), 2);
        // setRow makes row 3 visible whatever the remark holds, so an empty remark still shows its
        // title with blank content.
        setRow(getResString(R.string.wallet_notify_transf_remark), content.getRemarks(), 3);
    }

    /**
     * 充值成功
     */
    private void bindRecharge(ChatItemViewHolder holder, WalletNotify content) {
        holder.walletTitleText.setText(R.string.wallet_notify_title_recharge);
        holder.amountTitleText.setText(R.string.wallet_notify_recharge_amount);
        holder.amountText.setText(context.getString(R.string.x_rmb, AppUtils.formatMoney(content.getMoney())));

        // applyAt is labelled as the recharge time and arriveAt as the arrival time.
        setRow(getResString(R.string.wallet_notify_recharge_time), DateTimeUtils.formatDateTimeMillis(content.getApplyAt()), 1);
        setRow(getResString(R.string.wallet_notify_refund_time_of_arrival), DateTimeUtils.formatDateTimeMillis(content.getArriveAt()), 2);

    }

    /**
     * 充值失败(退款)
     */
    private void bindRechargeFail(ChatItemViewHolder holder, WalletNotify content) {
        holder.walletTitleText.setText(R.string.wallet_notify_title_recharge_fail);
        holder.amountTitleText.setText(R.string.wallet_notify_recharge_amount);
        holder.amountText.setText(context.getString(R.string.x_rmb, AppUtils.formatMoney(content.getMoney())));

        setRow(getResString(R.string.wallet_notify_refund_reason), getResString(R.string.reason_recharge_fail), 1);
        setRow(getResString(R.string.wallet_notify_recharge_time), DateTimeUtils.formatDateTimeMillis(content.getApplyAt()), 2);
    }

    /**
     * 提现开始
     */
    private void bindWithdrawStart(ChatItemViewHolder holder, WalletNotify content) {
        holder.walletTitleText.setText(R.string.wallet_notify_title_withdraw_start);
        holder.amountTitleText.setText(R.string.wallet_notify_withdraw_amount);
        holder.amountText.setText(context.getString(R.string.x_rmb, AppUtils.formatMoney(content.getMoney())));

        // An account longer than four characters is cut to its last four. For example, a 16-digit
        // account ending in 7890 becomes 7890, and the row reads as the bank name followed by
        // (7890). An account of four or fewer characters is shown whole.
        String cardNum = content.getCashAccount();
        if (cardNum!=null && cardNum.length()>4){
            cardNum=cardNum.substring(cardNum.length()-4);
        }

        String account = content.getBankName()+"("+cardNum+")";
        setRow(getResString(R.string.wallet_notify_withdraw_account), account, 1);
        setRow(getResString(R.string.wallet_notify_withdraw_time), DateTimeUtils.formatDateTimeMillis(content.getApplyAt()), 2);
    }

    /**
     * 提现成功
     */
    private void bindWithdrawSuccess(ChatItemViewHolder holder, WalletNotify content) {
        holder.walletTitleText.setText(R.string.wallet_notify_title_withdraw_success);
        holder.amountTitleText.setText(R.string.wallet_notify_withdraw_amount);
        holder.amountText.setText(context.getString(R.string.x_rmb, AppUtils.formatMoney(content.getMoney())));

        // Same last-four trimming as in bindWithdrawStart.
        String cardNum = content.getCashAccount();
        if (cardNum!=null && cardNum.length()>4){
            cardNum=cardNum.substring(cardNum.length()-4);
        }

        String account = content.getBankName()+"("+cardNum+")";

        setRow(getResString(R.string.wallet_notify_withdraw_account), account, 1);
        setRow(getResString(R.string.wallet_notify_withdraw_time), DateTimeUtils.formatDateTimeMillis(content.getApplyAt()), 2);
        setRow(getResString(R.string.wallet_notify_refund_time_of_arrival), DateTimeUtils.formatDateTimeMillis(content.getArriveAt()), 3);
    }

    /**
     * 提现失败
     */
    private void bindWithdrawFail(ChatItemViewHolder holder, WalletNotify content) {
        holder.walletTitleText.setText(R.string.wallet_notify_title_withdraw_fail);
        holder.amountTitleText.setText(R.string.wallet_notify_return_amount);
        holder.amountText.setText(context.getString(R.string.x_rmb, AppUtils.formatMoney(content.getMoney())));

        String account = null;
        // Same last-four trimming as in the other withdrawal bind methods.
        String cardNum = content.getCashAccount();
        if (cardNum!=null && cardNum.length()>4){
            cardNum=cardNum.substring(cardNum.length()-4);
        }
        account = content.getBankName()+"("+cardNum+")";

        setRow(getResString(R.string.wallet_notify_withdraw_account), account, 1);
        setRow(getResString(R.string.wallet_notify_withdraw_time), DateTimeUtils.formatDateTimeMillis(content.getApplyAt()), 2);
        setRow(getResString(R.string.wallet_notify_return_time), DateTimeUtils.formatDateTimeMillis(content.getArriveAt()), 3);
        // Row 4 holds a fixed reason string. This is the only withdrawal layout that uses all four
        // rows.
        setRow(getResString(R.string.wallet_notify_return_reason), getResString(R.string.reason_withdraw_fail), 4);
    }

    /**
     * 转账退款
     */
    private void bindTransferRefund(ChatItemViewHolder holder, WalletNotify content) {
        holder.walletTitleText.setText(R.string.wallet_notify_title_transf_refund);
        holder.amountTitleText.setText(R.string.wallet_notify_refund_amount);
        holder.amountText.setText(context.getString(R.string.x_rmb, AppUtils.formatMoney(content.getMoney())));
        // Which side of the transfer the current user was on decides the wording. As the sender,
        // the reason names the receiver through the contact display name and uses the send-timeout
        // string. Otherwise it names the sender and uses the receive-timeout string.
        long fromId = content.getFromUserId();
        long toId = content.getToUserId();
        String user;
        String reason;
        if (AccountManager2.getInstance().getUserId() == fromId) {
            user = ContactManager.getInstance().getDisplayName(toId);
            reason = context.getString(R.string.reason_transf_send_timeout_refund, user);
        } else {
            user = ContactManager.getInstance().getDisplayName(fromId);
            reason = context.getString(R.string.reason_transf_recv_timeout_refund, user);
        }

        setRow(getResString(R.string.wallet_notify_refund_reason), reason, 1);
        setRow(getResString(R.string.wallet_notify_refund_time), DateTimeUtils.formatDateTimeMillis(content.getArriveAt()), 2);
        // The same sender check picks row 3. The sender sees the arrival time from arriveAt under
        // the arrival title, and the receiver sees the original transfer time from applyAt.
        if (AccountManager2.getInstance().getUserId() == fromId) {
            setRow(getResString(R.string.wallet_notify_refund_time_of_arrival), DateTimeUtils.formatDateTimeMillis(content.getArriveAt()), 3);
        } else {
            setRow(getResString(R.string.wallet_notify_refund_time_of_transf), DateTimeUtils.formatDateTimeMillis(content.getApplyAt()), 3);
        }

        holder.detailText.setVisibility(View.VISIBLE);
    }

    /**
     * 红包退款
     */
    private void bindRedPacketRefund(ChatItemViewHolder holder, WalletNotify content) {
        // Fills all four row slots.
        holder.walletTitleText.setText(R.string.wallet_notify_title_redpacket_refund);
        holder.amountTitleText.setText(R.string.wallet_notify_refund_amount);
        holder.amountText.setText(context.getString(R.string.x_rmb, AppUtils.formatMoney(content.getMoney())));

        setRow(getResString(R.string.wallet_notify_refund_way), getResString(R.string.app_wallet), 1);
        setRow(getResString(R.string.wallet_notify_refund_time_of_arrival), DateTimeUtils.formatDateTimeMillis(content.getArriveAt()), 2);
        setRow(getResString(R.string.wallet_notify_refund_reason),
                context.getString(R.string.reason_redpacket_timeout_refund), 3);
        setRow(getResString(R.string.wallet_notify_refund_remark),
                getResString(R.string.wallet_notify_remark_content), 4);
    }

    /**
     * 设置列表的行内容
     *
     * @param title   标题
     * @param content 内容
     * @param row     行数
     */
    private void setRow(String title, String content, int row) {
        // If the layout lacks the view for row 1, 2 or 3, no row is set at all.
        if (holder.itemLayout1 == null || holder.itemLayout2 == null || holder.itemLayout3 == null) {
            return;
        }
        // Each row number maps to one of four fixed slots, and each call makes that slot visible.
        // Values outside 1 to 4 are ignored. Calling the same slot twice keeps only the later
        // title and content.
        switch (row) {
            case 1:
                holder.itemLayout1.setVisibility(View.VISIBLE);
                holder.itemTitle1.setText(title);
                holder.itemContent1.setText(content);
                break;
            case 2:
                holder.itemLayout2.setVisibility(View.VISIBLE);
                holder.itemTitle2.setText(title);
                holder.itemContent2.setText(content);
                break;
            case 3:
                holder.itemLayout3.setVisibility(View.VISIBLE);
                holder.itemTitle3.setText(title);
                holder.itemContent3.setText(content);
                break;
            case 4:
                holder.itemLayout4.setVisibility(View.VISIBLE);
                holder.itemTitle4.setText(title);
                holder.itemContent4.setText(content);
                break;
            default:
                break;
        }
    }

    /**
     * Consumption shows a bundled drawable as the icon instead of loading one from a URL.
     */
    private void bindConsumeNormal(ChatItemViewHolder holder, WalletNotify content) {
        holder.walletTitleText.setText(context.getString(R.string.wallet_notify_title_consume_normal));
        holder.amountTitleText.setText(R.string.wallet_notify_consume_amount);
        holder.amountText.setText(context.getString(R.string.x_rmb, AppUtils.formatMoney(content.getMoney())));
        holder.walletIcon.setVisibility(View.VISIBLE);
        holder.walletIcon.setImageResource(R.drawable.wallet_icon_bigbalance);

        // Row 1 holds a fixed reason string and row 2 shows arriveAt as the payment time, so rows
        // 3 and 4 stay hidden.
        setRow(getResString(R.string.wallet_notify_pay_reason), getResString(R.string.buy_virtual_number_out), 1);
        setRow(getResString(R.string.wallet_notify_pay_time), DateTimeUtils.formatDateTimeMillis(content.getArriveAt()), 2);


    }

}
