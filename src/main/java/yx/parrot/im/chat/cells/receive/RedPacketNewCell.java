/*
 * Builds the row for a received red packet content message in its newer layout. bindRedPacketNew
 * casts the message content to RedPacketContent and chooses one of two displays. For action 302 it
 * shows only a hint line built by RedPacketTextFactory with a clickable part. For any other action
 * it shows the packet body with remark, label, icon, background and optional avatar and name. The
 * subclass hook usePlaceholder decides whether avatar and name appear, and time and common binding
 * run in both cases.
 */
package yx.parrot.im.chat.cells.receive;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanvevo.core.chat.AccountManager;
import com.lanvevo.facade.api.FileCacheManager;
import com.app.chat.data.model.CachedFile;
import com.app.chat.message.model.content.types.RedPacketContent;

import java.io.File;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatItemViewHolder;
import parrot.im.chat.cells.RedPacketTextFactory;
import yx.parrot.im.chat.cells.group.receive.BaseGroupReceiveCell;
import parrot.im.utils.AppUtils;
import parrot.im.utils.Glide.GlideImageLoader;

public abstract class RedPacketNewCell extends BaseGroupReceiveCell {

    private ChatItemViewHolder holder;

    @Override
    public ChatItemViewHolder getViewHolder() {
        return holder;
    }

    @Override
    public View createView(View view, ViewGroup parent) {
        if (view == null) {
            holder = new ChatItemViewHolder();
            view = LayoutInflater.from(context).inflate(getLayoutResId(), null);
            holder.textField12 = view.findViewById(R.id.senderName);
            holder.timeText = view.findViewById(R.id.chatRowTimeLabel);
            holder.textField2 = view.findViewById(R.id.redPacketGreetings);
            holder.iconField1 = view.findViewById(R.id.redPacketIcon);
            holder.textField10 = view.findViewById(R.id.redPacketType);
            holder.viewField3 = view.findViewById(R.id.chatRowBubble);
            holder.textField3 = view.findViewById(R.id.hintText);
            holder.viewField1 = view.findViewById(R.id.redPacketRoot);

            holder.viewField4 = view.findViewById(R.id.rlPersonalChatImageRoot);
            holder.roundImage2 = view.findViewById(R.id.ivPersonalChatImage);


            view.setTag(holder);
        } else {
            holder = (ChatItemViewHolder) view.getTag();
        }
        bindRedPacketNew(holder);
        tagView(holder.viewField3);
        return view;
    }

    protected int getLayoutResId() {
        return R.layout.chat_row_receive_red_packet_new;
    }

    protected void bindRedPacketNew(ChatItemViewHolder holder) {

        // The message content must be a RedPacketContent; any other content fails this cast.
        RedPacketContent packet = (RedPacketContent) message.getContent();

        //判断当前是红包，还是领取提醒
        if (packet.getIntAction() == 302) {
            holder.viewField1.setVisibility(View.GONE);
            holder.textField3.setVisibility(View.VISIBLE);

            // The click handler reads holder.clickListener when tapped, not when built, and does
            // nothing while it is null.
            CharSequence text = RedPacketTextFactory.build(packet, message.getSenderId(), message.getReceiverId(),view -> {
                    if (holder.clickListener != null) {
                        holder.clickListener.onClick(view);
                    }
                }
            );
            // When AppUtils.isBlueFontWrapped accepts the text, its string form is parsed as HTML;
            // otherwise the CharSequence is set as it is. LinkMovementMethod lets clickable spans
            // respond to taps.
            if (AppUtils.isBlueFontWrapped(text.toString())) {
                holder.textField3.setText(Html.fromHtml(text.toString()));
            } else {
                holder.textField3.setText(text);
            }
            holder.textField3.setMovementMethod(LinkMovementMethod.getInstance());
            holder.textField3.setHighlightColor(Color.TRANSPARENT);
        } else {
            holder.textField3.setVisibility(View.GONE);
            holder.viewField1.setVisibility(View.VISIBLE);

            holder.textField2.setText(packet.getRemark());
            // The sender uid string is compared with the current user id turned into a string,
            // e.g. uid "1001" and user id 1001 give true; the result and the kind choose the
            // label.
            boolean isSelf = TextUtils.equals(packet.getSenderUid(), String.valueOf(AccountManager.getInstance().getUserId()));
            holder.textField10.setText(RedPacketTextFactory.buildLabel(isSelf, packet.getKind()));


            // Kind 301 gets the red_transfer icon; every other kind gets red_opentransfer.
            switch (packet.getKind()) {
                case 301:
                    holder.iconField1.setImageResource(R.drawable.red_transfer);
                    break;
                default:
                    holder.iconField1.setImageResource(R.drawable.red_opentransfer);
                    break;
            }

            if (usePlaceholder()) {
                holder.viewField4.setVisibility(View.VISIBLE);
                setAvatar(holder);
                holder.textField12.setVisibility(View.VISIBLE);
                setSenderName(holder);
            } else {
                holder.viewField4.setVisibility(View.GONE);
                holder.textField12.setVisibility(View.GONE);
            }


            // A null or non-numeric subject id throws NumberFormatException, which is printed and
            // skipped, so only the image loading is dropped and the rest of the binding still
            // runs.
            try {
                loadRedPacketImages(Integer.parseInt(packet.getSubjectId()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            updateBubbleBackground(holder, packet);


        }
        bindTime(holder);
        bindCommon(holder);
    }

    /**
     * Does nothing unless the file cache has an entry for subjectId with a size above zero; then
     * its main and thumbnail paths are both passed to the loader with no target view.
     */
    private void loadRedPacketImages(int subjectId){
        CachedFile cachedFile = FileCacheManager.getInstance().getCachedFile(subjectId);
        if (cachedFile != null && cachedFile.getSize() > 0) {
            GlideImageLoader.with(context).load(new File(cachedFile.getPath()));
            GlideImageLoader.with(context).load(new File(cachedFile.getThumbPath()));
        }
    }

    private void updateBubbleBackground(ChatItemViewHolder holder, RedPacketContent packet) {

        // Layouts without the bubble view skip this. The view is cast to ImageView; kind 301 picks
        // the transfer background, any other kind the other one.
        if (holder.viewField3 != null) {
            //更新背景
            int resID = packet.getKind() == 301 ? R.drawable.ml_chat_from_bg_transfer : R.drawable.ml_chat_from_bg_enter;
            ((ImageView) holder.viewField3).setImageResource(resID);
        }
    }


    /**
     * Tells whether the packet-body display shows the avatar container and the sender name.
     */
    public abstract boolean usePlaceholder();
}
