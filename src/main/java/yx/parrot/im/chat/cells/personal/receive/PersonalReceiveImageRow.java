/*
 * Shows a received image in a personal chat on top of the shared image cell. After the base
 * content binding it hides the send-status view. When the layout has a launch-app strip, it fills
 * the strip from the message's game info or hides it. Placeholders follow the global switch, and
 * the time label stands in for the status layout.
 */
package yx.parrot.im.chat.cells.personal.receive;

import android.view.View;

import com.app.chat.message.model.content.GameInfo;
import yx.parrot.im.R;
import yx.parrot.im.chat.ChatItemViewHolder;
import yx.parrot.im.chat.ChatPlaceholders;
import parrot.im.chat.cells.ChatCellFactory.MessageType;
import yx.parrot.im.chat.cells.receive.ImageCell;
import parrot.im.utils.Glide.GlideImageLoader;
import parrot.im.utils.MediaViewUtils;

public final class PersonalReceiveImageRow extends ImageCell {

    @Override
    public MessageType getType() {
        return MessageType.PERSONAL_RECEIVE_IMAGE;
    }

    @Override
    protected int getRowLayout() {
        return R.layout.chat_row_personal_receive_image;
    }

    @Override
    protected boolean usePlaceholder() {
        return ChatPlaceholders.isEnabled();
    }

    @Override
    protected void bindContent(ChatItemViewHolder holder) {
        super.bindContent(holder);
        MediaViewUtils.hideViews(new View[]{holder.sendStatusView});
        // Layouts without the launch-app strip skip this. With one, each bind sets it to VISIBLE
        // or GONE, so a holder reused from a message with game info does not keep showing the
        // strip.
        if (holder.launchAppLayout != null) {
            GameInfo gameInfo = message.getGameInfo();
            if (gameInfo != null) {
                holder.launchAppLayout.setVisibility(View.VISIBLE);
                GlideImageLoader.with(context).load(gameInfo.getIconUrl(), holder.launchAppIcon, MediaViewUtils.loadDrawable(R.drawable.launch_default_user_icon));
                holder.launchAppName.setText(gameInfo.getName());
            } else {
                holder.launchAppLayout.setVisibility(View.GONE);
            }
        }
    }

	@Override
	protected View getStatusLayout(ChatItemViewHolder holder) {
		return holder.timeText;
    }
}
