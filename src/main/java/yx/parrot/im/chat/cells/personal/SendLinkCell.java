/*
 * Renders an outgoing link message: the message text, the link's title, description and icon, an
 * optional launch-app strip, and the send status. getView inflates or reuses the row and then
 * binds it. bindHolder starts ChatMessageLoader with this cell as its LinkDataListener, and the
 * loader's onDataLoaded callback later writes the parsed text into the holder. The holder field is
 * the state shared between getView and that callback.
 */
package yx.parrot.im.chat.cells.personal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import parrot.im.utils.StringUtils;
import com.app.chat.message.model.content.GameInfo;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatItemViewHolder;
import parrot.im.chat.cells.ChatCellFactory.MessageType;
import parrot.im.chat.cells.LinkView;
import yx.parrot.im.chat.cells.location.BaseChatCell;
import yx.parrot.im.http.ChatMessageLoader;
import parrot.im.utils.Glide.GlideImageLoader;
import parrot.im.utils.MediaViewUtils;
import yx.parrot.im.widget.AutoLinkTextView;

public class SendLinkCell  extends BaseChatCell implements LinkView.LinkDataListener {
    /**
     * Holder of the row most recently bound by getView. onDataLoaded writes into this one, so a
     * callback that arrives after a different row was bound fills that row.
     */
    private ChatItemViewHolder holder;
    @Override
    public ChatItemViewHolder getHolder() {
        return holder;
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        // A new row looks up its views once and keeps the holder as the view's tag. A recycled row
        // takes the holder back from the tag, so the link text view is registered only when the
        // row is created.
        if (convertView == null) {
            holder = new ChatItemViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.chat_row_send_link_msg, parent, false);
            holder.autoLinkTextView = (AutoLinkTextView) convertView.findViewById(R.id.tvPersonalChatContent);
            holder.setContentRootView(convertView.findViewById(R.id.chatRowBubble));
            holder.messageStatusLayout = (LinearLayout) convertView.findViewById(R.id.messageStatusLayout);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.chatRowStatusIcon);
            holder.timeText = (TextView) convertView.findViewById(R.id.chatRowTimeLabel);
            holder.forwardFromText = (TextView) convertView.findViewById(R.id.tvForwardFrom);
            holder.comeFromText = (TextView) convertView.findViewById(R.id.tvComeForm);
            holder.selectCheckBox = (CheckBox) convertView.findViewById(R.id.selectorCheckbox);
            holder.launchAppLayout = (LinearLayout) convertView.findViewById(R.id.launch_app_layout);
            holder.launchAppIcon = (ImageView) convertView.findViewById(R.id.launch_app_icon);
            holder.launchAppName = (TextView) convertView.findViewById(R.id.launch_app_name);
            holder.titleText = (TextView) convertView.findViewById(R.id.title);
            holder.descText = (TextView) convertView.findViewById(R.id.desc);
            holder.imageIcon = (ImageView) convertView.findViewById(R.id.imageIcon);
            registerLinkTextView(holder.autoLinkTextView);
            convertView.setTag(holder);
        } else {
            holder = (ChatItemViewHolder) convertView.getTag();
        }

        // Binding runs for new and recycled rows alike, before the bubble is registered as the
        // content view.
        bindHolder(holder);
        registerContentView(holder.getContentRootView());
        return convertView;
    }

    @Override
    public MessageType getCellType() {
        return MessageType.PERSONAL_SEND_LINK_MESSAGE;
    }

    /**
     * An empty load does nothing; the row keeps what bindHolder already set.
     */
    @Override
    public void onDataEmpty() {
    }

    @Override
    public void onDataLoaded() {
        // Text is filled only when the message has text and the layout supplied the link text
        // view.
        if (!StringUtils.isEmpty(message.getTextContent()) && holder.autoLinkTextView != null) {
            holder.autoLinkTextView.setContentText(message.parseContent(false).getEditableText(), message);
        }
    }

            private void bindHolder(ChatItemViewHolder holder) {
                // This cell is the listener, so the loader's result arrives through onDataLoaded
                // or onDataEmpty.
                ChatMessageLoader.getInstance().load(context, message, holder, (ViewGroup) holder.getContentRootView(), this);
                bindSendStatus(holder);
                bindForwardInfo(holder.forwardFromText, holder.comeFromText);
                holder.titleText.setText(message.getLinkTitle());
                holder.descText.setText(message.getLinkDescription());

                GlideImageLoader.with(context).load(message.getLinkIconUrl(), holder.imageIcon, MediaViewUtils.loadDrawable(R.drawable.ml_launch_default_app_icon));
                // The launch-app strip is optional in the layout. When present, it is shown with
                // the game's icon and name if the message carries a GameInfo, and hidden otherwise
                // so a reused row drops an earlier one.
                if (holder.launchAppLayout != null) {
                    GameInfo gameInfo = message.getLaunchApp();
                    if (gameInfo != null) {
                        holder.launchAppLayout.setVisibility(View.VISIBLE);
                        GlideImageLoader.with(context).load(gameInfo.getIconUrl(), holder.launchAppIcon,
                                MediaViewUtils.loadDrawable(R.drawable.launch_default_user_icon));
                        holder.launchAppName.setText(gameInfo.getName());
                    } else {
                        holder.launchAppLayout.setVisibility(View.GONE);
                    }
                }
    }
}
