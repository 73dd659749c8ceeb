/*
 * Renders an outgoing sticker row. getView inflates or reuses a view whose holder is kept as its
 * tag, then hides the failed-send icon. bindSticker downloads the sticker image into the GIF view
 * from the url in the message's rich content. When that content is missing, it logs an error and
 * leaves the GIF view invisible instead.
 */
package yx.parrot.im.chat.cells.location;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvevo.android.cache.CacheConstants;
import com.lanvevo.android.cache.CacheManager;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatItemViewHolder;
import yx.parrot.im.http.DownloadManager;
import parrot.im.utils.MediaViewUtils;
import yx.parrot.im.widget.GifMovieView;
import yx.parrot.im.widget.image.CustomRoundImage;

/**
 * 发送表情 cellView
 */
public abstract class SendStickerChatRow extends BaseChatCell {

    /**
     * Holder of the view last bound by getView, returned by getHolder.
     */
    private ChatItemViewHolder holder;

    protected int getLayoutId() {
        return R.layout.chat_row_send_sticker;
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {

        // A new view is inflated without a parent and its holder is stored as the tag, so recycled
        // views skip the lookups.
        if (convertView == null) {
            holder = new ChatItemViewHolder();

            convertView = LayoutInflater.from(context).inflate(getLayoutId(),
                    null);

            holder.linearLayout3 = (LinearLayout) convertView
                    .findViewById(R.id.chatContainer);
            holder.forwardFromText = (TextView) convertView
                    .findViewById(R.id.tvForwardFrom);
            holder.senderText = (TextView) convertView
                    .findViewById(R.id.tvComeForm);
            holder.roundImage2 = (CustomRoundImage) convertView
                    .findViewById(R.id.ivPersonalChatImage);
            holder.viewField6 = convertView.findViewById(R.id.flHeaderLayout);

            holder.gifView = (GifMovieView) convertView.findViewById(R.id.gmvPlayView);

            holder.linearLayout5 = (LinearLayout) convertView
                    .findViewById(R.id.messageStatusLayout);
            holder.bodyText = (ImageView) convertView
                    .findViewById(R.id.chatRowStatusIcon);
            holder.timeText = (TextView) convertView
                    .findViewById(R.id.chatRowTimeLabel);
            holder.subtitleText = (TextView) convertView
                    .findViewById(R.id.chatRowReadNumberLabel);
            holder.stateIcon = (ImageView) convertView
                    .findViewById(R.id.ivSendStatusFailed);
            holder.selectCheckBox = (CheckBox) convertView
                    .findViewById(R.id.selectorCheckbox);
            convertView.setTag(holder);
        } else {
            holder = (ChatItemViewHolder) convertView.getTag();
        }

        // The failed-send icon is hidden for this row before any binding runs.
        holder.stateIcon.setVisibility(View.GONE);

        bindSticker(holder);

        bindCommonViews(holder);

        registerContentView(holder.gifView);

        return convertView;
    }

    @Override
    public ChatItemViewHolder getHolder() {
        return holder;
    }

    private void bindSticker(final ChatItemViewHolder holder) {
        if (holder.gifView != null) {
            holder.gifView.setMaxGifSize(-1);
        }

        MediaViewUtils.showViews(holder.viewField8, holder.gifView);

        // Missing rich content is logged instead of starting a download. The GIF view is set to
        // INVISIBLE, which keeps its space in the layout.
        if (message.getRichContent() == null) {
            CacheManager.getInstance().logError("SendStickerChatRow messageExtendedEmotionContentData() is null");
            if (holder.gifView != null) {
                holder.gifView.setVisibility(View.INVISIBLE);
            }
        } else {
            // The sticker is fetched from the rich content url and shown in the GIF view.
            DownloadManager.getInstance().startGifDownload(
                    message.getRichContent().getUrl(),
                    holder.gifView
                    , "", true, CacheConstants.DEFAULT);
        }

        registerContentView(holder.gifView);

        // Status views are refreshed, then the forward info fills the forwarded-from and sender
        // labels found in getView.
        refreshStatusViews(holder);
        bindForwardInfo(holder.forwardFromText, holder.senderText);
    }
}
