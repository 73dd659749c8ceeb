/*
 * Builds the row for a received red packet in its older layout. createView inflates or reuses the
 * row with its ChatItemViewHolder as the view tag, bindRedPacket fills it, and the bubble is
 * passed to tagView. bindRedPacket sets the greeting, picks the icon from the packet type and
 * handles the certification badge. It then calls the base time, avatar and common binders; it does
 * not call setSenderName.
 */
package yx.parrot.im.chat.cells.receive;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.d.a.l.g.RedPacketType;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatItemViewHolder;
import yx.parrot.im.chat.cells.group.receive.BaseGroupReceiveCell;

public abstract class RedPacketCell extends BaseGroupReceiveCell {

	private ChatItemViewHolder holder;

	@Override
	public ChatItemViewHolder getViewHolder() {
		return holder;
	}

	@Override
	public View createView(View view, ViewGroup parent) {
		if (view == null) {
			holder = new ChatItemViewHolder();
			// Inflated with a null root, so layout parameters set on the layout's root element are
			// not applied.
			view = LayoutInflater.from(context).inflate(getLayoutResId(), null);
			View v = view.findViewById(R.id.llContentFrame);
			if (v != null)
				holder.linearLayout2 = (LinearLayout) v;
			holder.roundImage2 = view.findViewById(R.id.ivPersonalChatImage);
			holder.textField2 = view.findViewById(R.id.redPacketGreetings);
			holder.iconField1 = view.findViewById(R.id.redPacketIcon);
			holder.setContentRootView(view.findViewById(R.id.chatRowBubble));

			holder.viewField6 = view.findViewById(R.id.flHeaderLayout);
			holder.timeText = view.findViewById(R.id.chatRowTimeLabel);
			holder.bodyText = view.findViewById(R.id.chatRowStatusIcon);
			holder.subtitleText = view.findViewById(R.id.chatRowReadNumberLabel);
			holder.iconField4 = view.findViewById(R.id.ivCertification);
			view.setTag(holder);
		} else {
			holder = (ChatItemViewHolder) view.getTag();
		}
		bindRedPacket(holder);
		tagView(holder.getContentRootView());
		return view;
	}

	protected int getLayoutResId() {
		return R.layout.chat_row_receive_red_packet;
	}

	protected void bindRedPacket(ChatItemViewHolder holder) {
		holder.textField2.setText(message.getRedPacketGreeting());
		// SPECIFIED and RANDOM get their own icons; any other type, including null, falls back to
		// the general icon.
		if (message.getRedPacketType() == RedPacketType.SPECIFIED) {
			holder.iconField1.setImageResource(R.drawable.red_packet_message_row_specified_icon);
		} else if (message.getRedPacketType() == RedPacketType.RANDOM) {
			holder.iconField1.setImageResource(R.drawable.red_packet_message_row_random_icon);
		} else {
			holder.iconField1.setImageResource(R.drawable.red_packet_message_row_general_icon);
		}
		// Hidden before bindCertification runs, so the badge shows only if that call makes it
		// visible.
		if (holder.iconField4 != null) {
			holder.iconField4.setVisibility(View.GONE);
			bindCertification(holder);
		}
		bindTime(holder);
		setAvatar(holder);
		bindCommon(holder);
	}
}
