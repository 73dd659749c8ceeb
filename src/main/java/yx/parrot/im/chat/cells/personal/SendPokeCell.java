/*
 * Renders an outgoing poke as an animated image with time, selector and send status. getView
 * inflates or reuses the row, binds it, and registers the poke image itself, not a bubble, as the
 * content view.
 */
package yx.parrot.im.chat.cells.personal;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatItemViewHolder;
import parrot.im.chat.cells.ChatCellFactory.MessageType;
import yx.parrot.im.chat.cells.location.BaseChatCell;
import parrot.im.utils.MediaViewUtils;

public final class SendPokeCell extends BaseChatCell {
    /**
     * Holder of the row last bound by getView, returned by getHolder.
     */
    private ChatItemViewHolder holder;

    @Override
    public ChatItemViewHolder getHolder() {
        return holder;
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        // New rows look up their views once and store the holder as the tag; recycled rows take it
        // back from the tag.
        if (convertView == null) {
            holder = new ChatItemViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.chat_row_personal_send_poke, parent, false);
            holder.chatContainer = (LinearLayout) convertView.findViewById(R.id.chatContainer);
            holder.headerLayout = convertView.findViewById(R.id.flHeaderLayout);
            holder.pokeView = (ImageView) convertView.findViewById(R.id.pokeView);
            holder.messageStatusLayout = (LinearLayout) convertView.findViewById(R.id.messageStatusLayout);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.chatRowStatusIcon);
            holder.timeText = (TextView) convertView.findViewById(R.id.chatRowTimeLabel);
            holder.stateIcon = (ImageView) convertView.findViewById(R.id.ivSendStatusFailed);
            holder.selectCheckBox = (CheckBox) convertView.findViewById(R.id.selectorCheckbox);
            convertView.setTag(holder);
        } else {
            holder = (ChatItemViewHolder) convertView.getTag();
        }

        bindHolder(holder);
        registerContentView(holder.pokeView);
        return convertView;
    }

    @Override
    public MessageType getCellType() {
        return MessageType.TO_POKE;
    }

    private void bindHolder(ChatItemViewHolder holder) {
        bindLayout(holder);
        bindTime(holder);
        bindSelector(holder);
        bindSendStatus(holder);
        // On every bind the poke image is shown and its drawable is cast to AnimationDrawable and
        // started. The layout's pokeView must therefore hold an animation drawable, or the cast
        // throws ClassCastException.
        MediaViewUtils.showViews(new View[]{holder.pokeView});
        ((AnimationDrawable) holder.pokeView.getDrawable()).start();
    }

}
