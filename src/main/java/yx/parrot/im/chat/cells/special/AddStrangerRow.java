/*
 * Shows the add-stranger row in a chat: an icon and a font-scaled text, inflated once and reused
 * through the view tag. Tapping the icon starts the contact-apply screen for the message's sender
 * with the stranger source type, for a result under request code 1.
 */
package yx.parrot.im.chat.cells.special;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevo.facade.protocol.core.model.common.contact.ContactSource;
import yx.parrot.im.R;
import yx.parrot.im.chat.ChatItemViewHolder;
import parrot.im.chat.cells.BaseChatRow;
import parrot.im.chat.cells.ChatCellFactory.MessageType;
import yx.parrot.im.contact.verify.SendApplyAppContactActivity;

public final class AddStrangerRow extends BaseChatRow {

    @Override
    public MessageType getType() {
        return MessageType.ADD_STRANGER;
    }

    @Override
    public View createView(final View convertView, ViewGroup parent) {
        final ChatItemViewHolder holder;
        View freshView;
        // A recycled view without a tag is treated as fresh and inflated again, so only tagged
        // views are reused.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ChatItemViewHolder();
            freshView = LayoutInflater.from(context).inflate(R.layout.chat_row_add_stranger, null);
            holder.addStrangerIcon = (ImageView) freshView.findViewById(R.id.ivAddStrange);
            holder.addStrangerText = (TextView) freshView.findViewById(R.id.tvText);
            applyFontScale(holder.addStrangerText);
            freshView.setTag(holder);
        } else {
            holder = (ChatItemViewHolder) convertView.getTag();
            freshView = convertView;
        }
        // The listener is set on every bind and reads message when tapped. The context must be an
        // Activity, or the cast throws at click time.
        holder.addStrangerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = SendApplyAppContactActivity.getStartIntent(context, message.getSenderId(), ContactSource.SourceType.STRANGER);
                ((Activity) context).startActivityForResult(intent, 1);
            }
        });
        return freshView;
    }

    @Override
    public void onBindExtras(ChatItemViewHolder holder) {
    }
}
