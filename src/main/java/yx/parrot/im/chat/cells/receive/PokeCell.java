/*
 * Builds the row for a received poke. It inflates or reuses the row with its holder kept as the
 * view tag, and writes the sender id into the name view through NameFormatter. It then runs
 * bindPoke, which calls the base binders, starts the poke animation and handles the certification
 * badge; tagView gets the poke image.
 */
package yx.parrot.im.chat.cells.receive;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatItemViewHolder;
import yx.parrot.im.chat.ui.text.NameFormatter;
import yx.parrot.im.chat.cells.group.receive.BaseGroupReceiveCell;

public abstract class PokeCell extends BaseGroupReceiveCell {

	private ChatItemViewHolder holder;

	@Override
	public ChatItemViewHolder getViewHolder() {
		return holder;
	}

	@Override
	public View createView(View view, ViewGroup parent) {
		if (view == null) {
			holder = new ChatItemViewHolder();
	        // Inflating against parent with attachToRoot false keeps the root's XML layout
	        // parameters without adding the view to parent.
	        view = LayoutInflater.from(context).inflate(getLayoutResId(), parent, false);
	        holder.roundImage2 = view.findViewById(R.id.ivPersonalChatImage);
	        holder.iconField7 = view.findViewById(R.id.pokeView);
	        holder.textField12 = view
	                .findViewById(R.id.senderName);
	        holder.bodyText = view
	                .findViewById(R.id.chatRowStatusIcon);
	        holder.timeText = view
	                .findViewById(R.id.chatRowTimeLabel);
	        holder.subtitleText = view.findViewById(R.id.chatRowReadNumberLabel);
	        holder.selectCheckBox = view.findViewById(R.id.selectorCheckbox);
			holder.iconField4 = view.findViewById(R.id.ivCertification);
			view.setTag(holder);
		} else {
			holder = (ChatItemViewHolder) view.getTag();
		}
		NameFormatter.formatName(message.getSenderId(), holder.textField12);
		bindPoke(holder);
		tagView(holder.iconField7);
		return view;
	}

	protected int getLayoutResId() {
		return R.layout.chat_row_receive_poke;
	}

	protected void bindPoke(ChatItemViewHolder holder) {
		bindTime(holder);
		setAvatar(holder);
		setSenderName(holder);
		bindCommon(holder);
		// The pokeView image must hold an AnimationDrawable; any other drawable fails the cast.
		// The animation is started again on every bind.
		AnimationDrawable animation = (AnimationDrawable) holder.iconField7.getDrawable();
		animation.start();
		if (holder.iconField4 != null) {
			holder.iconField4.setVisibility(View.GONE);
			bindCertification(holder);
		}

	}
}
