package yx.parrot.im.chat.cells.location;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvevo.android.cache.CacheConstants;

import parrot.im.utils.MediaViewUtils;
import yx.parrot.im.R;
import yx.parrot.im.chat.ChatItemViewHolder;
import yx.parrot.im.http.DownloadManager;
import yx.parrot.im.widget.GifMovieView;

/**
 * Sender-side GIF row: the animation from the message's rich content, the forward header and the
 * send state. A tap on the failed-send icon retries through the hooks, in this order:
 * sendMessage, resetSendState, handleClick, resendMessage; each chat type fills those it needs.
 */
public abstract class BaseSendGifCell extends BaseChatCell {

    private ChatItemViewHolder holder;

    protected int getLayoutResource() {
        return R.layout.chat_row_personal_send_gif;
    }

    protected void sendMessage() {
    }

    protected void resetSendState() {
    }

    protected void handleClick() {
    }

    protected void resendMessage() {
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ChatItemViewHolder();
            convertView = LayoutInflater.from(context).inflate(getLayoutResource(), parent, false);
            holder.gifView = (GifMovieView) convertView.findViewById(R.id.gmvPlayView);
            holder.forwardFromText = (TextView) convertView.findViewById(R.id.tvForwardFrom);
            holder.comeFromText = (TextView) convertView.findViewById(R.id.tvComeForm);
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
        bindGif(holder);
        bindCommonViews(holder);
        bindForwardInfo(holder.forwardFromText, holder.comeFromText);
        registerContentView(holder.gifView);
        holder.stateIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
                sendMessage();
                resetSendState();
                handleClick();
                resendMessage();
            }
        });
        return convertView;
    }

    @Override
    public ChatItemViewHolder getHolder() {
        return holder;
    }

    private void bindGif(ChatItemViewHolder holder) {
        holder.gifView.setMaxGifSize(-1);
        MediaViewUtils.showViews(holder.gifView);
        // Without rich content there is no address to load, and the view stays empty.
        if (message.getRichContent() != null) {
            DownloadManager.getInstance().startGifDownload(message.getRichContent().getUrl(), holder.gifView,
                    "", true, CacheConstants.DEFAULT);
        }
    }
}
