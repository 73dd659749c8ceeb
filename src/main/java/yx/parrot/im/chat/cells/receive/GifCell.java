/*
 * Binds a chat row that shows a GIF. createView inflates the subclass's layout once and stores the
 * holder both on the view tag and in a field returned by getViewHolder. It then binds the nickname
 * and the content inside two try blocks, so failures are logged and the row is still returned. The
 * binding log includes the client id and the result of querying the cache manager with it.
 * bindValues fills the time, avatar, common fields, header views and sender name before starting
 * the GIF download into the GifMovieView.
 */
package yx.parrot.im.chat.cells.receive;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevo.android.cache.CacheConstants;
import com.lanvevo.android.cache.CacheManager;
import com.lanvevo.android.cache.CacheUtils;
import com.lanvevo.android.cache.Logger;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatItemViewHolder;
import yx.parrot.im.chat.cells.group.receive.BaseGroupReceiveCell;
import yx.parrot.im.chat.ui.text.NameFormatter;
import yx.parrot.im.http.DownloadManager;
import parrot.im.utils.MediaViewUtils;
import yx.parrot.im.widget.GifMovieView;
import yx.parrot.im.widget.image.CustomRoundImage;

public abstract class GifCell extends BaseGroupReceiveCell {
    /**
     * Holds the holder of the row bound most recently; each createView call overwrites it.
     */
    private ChatItemViewHolder holder;
    @Override
    public ChatItemViewHolder getViewHolder() {
        return holder;
    }

    @Override
    public View createView(View view, ViewGroup parent) {
        // Only a null view triggers inflation; a non-null view is taken to carry a
        // ChatItemViewHolder tag.
        if (view == null) {
            holder = new ChatItemViewHolder();
            view = LayoutInflater.from(context).inflate(getRowLayout(), parent, false);

            holder.roundImage2 = (CustomRoundImage) view.findViewById(R.id.ivPersonalChatImage);
            holder.forwardFromText = (TextView) view.findViewById(R.id.tvForwardFrom);
            holder.comeFromText = (TextView) view.findViewById(R.id.tvComeForm);
            holder.gifView = (GifMovieView) view.findViewById(R.id.gmvPlayView);
            holder.senderText = (TextView) view.findViewById(R.id.senderName);
            holder.timeText = (TextView) view.findViewById(R.id.chatRowTimeLabel);
            holder.selectCheckBox = (CheckBox) view.findViewById(R.id.selectorCheckbox);
            holder.subtitleText = (TextView) view.findViewById(R.id.chatRowReadNumberLabel);
            view.setTag(holder);
            holder.iconField4=(ImageView) view.findViewById(R.id.ivCertification);

        } else {
            holder = (ChatItemViewHolder) view.getTag();
        }
        try {
            NameFormatter.showNickname(message.getUuid(), holder.senderText);
        } catch (Exception e) {
            Logger.getInstance().log("getNickname" + CacheUtils.LocalPathUtils.getStackTrace(e));
        }
        try {
            bindValues(holder,view);
        } catch (Exception e) {
            Logger.getInstance().log("setValues:" + "\nUuid:" + message.getClientId() + "\nDB DATA:" + CacheManager.getInstance().query(message.getClientId()) + "\nException:" + CacheUtils.LocalPathUtils.getStackTrace(e));
        }
        tagView(holder.gifView);
        return view;
    }

    @Override
    public void onBindExtras(ChatItemViewHolder holder) {

    }

    protected void bindValues(ChatItemViewHolder viewHolder, View view) {
        bindTime(viewHolder);
        setAvatar(viewHolder);
        // Work tied to this row view is cancelled before any download for the current message is
        // started below.
        DownloadManager.getInstance().cancelViewDownload(view);

        bindCommon(viewHolder);
        bindHeaderViews(viewHolder.forwardFromText, viewHolder.comeFromText);
        setSenderName(viewHolder);

        // Without rich content nothing is downloaded and the GIF view keeps whatever visibility it
        // had.
        if (message.getRichContent() != null) {
            MediaViewUtils.hideViews(viewHolder.autoLinkTextView);
            MediaViewUtils.showViews(viewHolder.gifView);
            DownloadManager.getInstance().startGifDownload(message.getRichContent().getUrl(), viewHolder.gifView, "", true, CacheConstants.DEFAULT_CACHE);
        }
        // The certification badge exists only in some layouts; when present it is hidden first and
        // then passed to bindCertification.
        if(viewHolder.iconField4!=null){
            viewHolder.iconField4.setVisibility(View.GONE);
            bindCertification(viewHolder);
        }
    }

    /**
     * The layout resource inflated for the row, supplied by each subclass.
     */
    protected abstract int getRowLayout() ;
}
