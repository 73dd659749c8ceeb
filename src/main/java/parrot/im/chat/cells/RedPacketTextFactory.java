package parrot.im.chat.cells;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.app.chat.message.model.content.types.RedPacketContent;
import com.lanvevo.core.chat.AccountManager;

import yx.parrot.im.R;
import com.lanvevo.android.cache.ContextUtils;

/**
 * Texts of red packet rows: the claim notice ("X opened your red packet"), the label under a
 * packet bubble, the status line of the packet detail screen, and the broadcasts that tell open
 * chats a packet changed its kind (e.g. one whose every share was opened).
 */
public final class RedPacketTextFactory {

    /** A packet waiting to be opened (WalletNotify.RedPacketStatus). */
    public static final int KIND_WAITING = 301;
    /** A claim notice: someone opened a packet. */
    public static final int KIND_CLAIM_NOTICE = 302;
    /** A packet whose every share was opened. */
    public static final int KIND_ALL_OPENED = 303;

    public static final String ACTION_ROOM_RED_PACKET_STATE = "yx.parrot.im.action.ROOM_RED_PACKET_STATE";
    public static final String ACTION_CHAT_RED_PACKET_STATE = "yx.parrot.im.action.CHAT_RED_PACKET_STATE";
    public static final String EXTRA_RED_ID = "red_id";
    public static final String EXTRA_ROOM_ID = "room_id";
    public static final String EXTRA_KIND = "kind";

    private static final int LINK_COLOR = Color.parseColor("#F5A623");

    private RedPacketTextFactory() {
    }

    private static Context context() {
        return ContextUtils.getSharedContext();
    }

    /**
     * The claim notice shown in the chat: "You opened X's red packet", "X opened your red packet"
     * or "X opened Y's red packet". The words "red packet" are a link handled by the listener.
     */
    public static CharSequence build(RedPacketContent packet, long fromUid, long toUid, View.OnClickListener listener) {
        Context context = context();
        long me = AccountManager.getInstance().getUserId();
        String receiver = packet.getReceiverNickName();
        String sender = packet.getSenderNickName();
        boolean iReceived = packet.matchesUser(me) || fromUid == me && TextUtils.equals(packet.getReceiverUid(), String.valueOf(me));
        boolean iSent = TextUtils.equals(packet.getSenderUid(), String.valueOf(me));
        String who;
        if (iReceived && iSent) {
            who = context.getString(R.string.red_packet_claim_self);
        } else if (iReceived) {
            who = context.getString(R.string.red_packet_claim_you_opened, nonNull(sender));
        } else if (iSent) {
            who = context.getString(R.string.red_packet_claim_opened_yours, nonNull(receiver));
        } else {
            who = context.getString(R.string.red_packet_claim_other, nonNull(receiver), nonNull(sender));
        }
        String link = context.getString(R.string.red_packet);
        SpannableStringBuilder text = new SpannableStringBuilder(who);
        int start = text.length();
        text.append(link);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onClick(widget);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(LINK_COLOR);
                ds.setUnderlineText(false);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /** The label under a packet bubble. */
    public static String buildLabel(boolean isSelf, int kind) {
        return context().getString(kind == KIND_ALL_OPENED ? R.string.red_packet_all_opened : R.string.red_packet_label);
    }

    /** The status line of the packet detail screen: waiting to be opened, or all opened. */
    public static void bindSituationText(TextView view, boolean isSender, boolean finished, int kind, Object detail) {
        int text = finished || kind == KIND_ALL_OPENED ? R.string.red_packet_all_opened
                : (isSender ? R.string.red_packet_waiting : R.string.red_packet_not_finished);
        view.setVisibility(View.VISIBLE);
        view.setText(text);
    }

    /** Tells the open group chat that a packet in the room changed its kind. */
    public static Intent createRoomStateEvent(String redId, long roomId, int kind) {
        Intent intent = new Intent(ACTION_ROOM_RED_PACKET_STATE);
        intent.putExtra(EXTRA_RED_ID, redId);
        intent.putExtra(EXTRA_ROOM_ID, roomId);
        intent.putExtra(EXTRA_KIND, kind);
        return intent;
    }

    /** Tells the open private chat that a packet changed its kind. */
    public static Intent createChatStateEvent(String redId, int kind) {
        Intent intent = new Intent(ACTION_CHAT_RED_PACKET_STATE);
        intent.putExtra(EXTRA_RED_ID, redId);
        intent.putExtra(EXTRA_KIND, kind);
        return intent;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
