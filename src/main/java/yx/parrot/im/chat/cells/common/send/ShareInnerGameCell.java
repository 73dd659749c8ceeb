package yx.parrot.im.chat.cells.common.send;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.chat.message.model.content.GameInfo;
import com.app.chat.message.model.content.types.ShareInnerGameContent;
import com.app.core.base.common.util.AvatarUrlHelper;

import parrot.im.utils.Glide.GlideImageLoader;
import yx.parrot.im.R;
import yx.parrot.im.chat.ChatItemViewHolder;
import yx.parrot.im.chat.cells.location.BaseChatCell;
import yx.parrot.im.widget.image.CustomRoundImage;

/**
 * Sender-side row of a shared in-app game: the game's name, avatar and picture, the game id, the
 * forward header and the send state. Subclasses give the message type.
 */
public abstract class ShareInnerGameCell extends BaseChatCell {

    private ChatItemViewHolder holder;

    protected int getLayoutResource() {
        return R.layout.chat_row_send_share_game;
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ChatItemViewHolder();
            convertView = LayoutInflater.from(context).inflate(getLayoutResource(), parent, false);
            holder.forwardFromText = (TextView) convertView.findViewById(R.id.tvForwardFrom);
            holder.comeFromText = (TextView) convertView.findViewById(R.id.tvComeForm);
            holder.extraImage2 = (CustomRoundImage) convertView.findViewById(R.id.chatRowShareGameIcon);
            holder.extraText12 = (TextView) convertView.findViewById(R.id.chatRowShareGameName);
            holder.extraText13 = (TextView) convertView.findViewById(R.id.chatRowShareContent);
            holder.extraIcon1 = (ImageView) convertView.findViewById(R.id.chatRowShareImage);
            holder.linearLayout5 = (LinearLayout) convertView.findViewById(R.id.messageStatusLayout);
            holder.timeText = (TextView) convertView.findViewById(R.id.chatRowTimeLabel);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.chatRowStatusIcon);
            holder.subtitleText = (TextView) convertView.findViewById(R.id.chatRowReadNumberLabel);
            holder.stateIcon = (ImageView) convertView.findViewById(R.id.ivSendStatusFailed);
            holder.selectCheckBox = (CheckBox) convertView.findViewById(R.id.selectorCheckbox);
            holder.setContentRootView(convertView.findViewById(R.id.chatRowBubble));
            convertView.setTag(holder);
        } else {
            holder = (ChatItemViewHolder) convertView.getTag();
        }
        setViewHolder(holder);
        bindShareGame(holder);
        bindCommonViews(holder);
        bindForwardInfo(holder.forwardFromText, holder.comeFromText);
        registerContentView(holder.getContentRootView());
        return convertView;
    }

    @Override
    public ChatItemViewHolder getHolder() {
        return holder;
    }

    protected void bindShareGame(ChatItemViewHolder holder) {
        GameInfo gameInfo = message.getGameInfo();
        if (gameInfo != null) {
            holder.extraImage2.setVisibility(View.VISIBLE);
            holder.extraIcon1.setVisibility(View.VISIBLE);
            holder.extraText12.setText(gameInfo.getName());
            holder.extraImage2.loadUrlWithName(AvatarUrlHelper.toAvatarUrl(gameInfo.getAvatarUrl()), gameInfo.getName());
            GlideImageLoader.with(context).load(gameInfo.getIconUrl(), holder.extraIcon1);
        } else {
            holder.extraText12.setText("");
            holder.extraImage2.setVisibility(View.INVISIBLE);
            holder.extraIcon1.setVisibility(View.INVISIBLE);
        }
        if (message.getContent() instanceof ShareInnerGameContent) {
            holder.extraText13.setText(((ShareInnerGameContent) message.getContent()).getGameId());
        }
    }
}
