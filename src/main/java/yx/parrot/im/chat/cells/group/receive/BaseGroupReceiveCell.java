package yx.parrot.im.chat.cells.group.receive;

import android.view.View;

import com.app.core.base.common.util.AvatarUrlHelper;

import parrot.im.chat.cells.BaseChatRow;
import parrot.im.utils.StringUtils;
import yx.parrot.im.chat.ChatItemViewHolder;
import yx.parrot.im.chat.ui.text.NameFormatter;
import yx.parrot.im.widget.image.CustomRoundImage;

/**
 * The base of the rows of received messages: the sender's avatar, the sender's name (shown in
 * group chats only), and the check box, status views and certification badge every received row
 * has.
 */
public abstract class BaseGroupReceiveCell extends BaseChatRow {

    protected String getResString(int res) {
        return getString2(res);
    }

    protected int resolveColor(int res) {
        return getColor2(res);
    }

    /** Loads the sender's avatar into the row's avatar view, whichever the layout has. */
    protected void setAvatar(ChatItemViewHolder holder) {
        CustomRoundImage avatar = holder.roundImage2 != null ? holder.roundImage2
                : holder.avatarImage != null ? holder.avatarImage : holder.chatAvatarImage;
        if (avatar != null) {
            avatar.loadUrlWithName(AvatarUrlHelper.toAvatarUrl(message.getAvatarUrl()), message.getSenderName());
        }
    }

    /** Shows the sender's name above a message of a group chat; other chats hide it. */
    public void setSenderName(ChatItemViewHolder holder) {
        if (holder.textField12 == null) {
            return;
        }
        if (message.isGroupChat()) {
            holder.textField12.setVisibility(View.VISIBLE);
            if (StringUtils.isEmpty(message.getSenderName())) {
                NameFormatter.formatName(message.getSeq(), holder.textField12);
            } else {
                NameFormatter.formatName(message.getSenderName(), holder.textField12);
            }
        } else {
            holder.textField12.setVisibility(View.GONE);
        }
    }

    /** Moves the row's content below a header the layout may have. */
    public void adjustTopMargin(ChatItemViewHolder holder) {
    }

    /** The parts every received row shares: selection box, status views and badge. */
    protected void bindCommon(ChatItemViewHolder holder) {
        bindCheckBox(holder);
        bindStatusViews(holder);
        bindCertification(holder);
        setTextColors(holder.timeText);
    }
}
