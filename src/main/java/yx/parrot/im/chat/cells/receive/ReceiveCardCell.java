/*
 * Shows a received contact-card row with the card's avatar, display name and an add-contact
 * button. createView inflates the layout, or reuses the holder stored in the view tag. It then
 * runs bindCard to fill the content, passes the bubble to tagView and attaches the add button's
 * click handler. A click shows a progress dialog and sends a friend request for the card's user
 * id. On success the button's visibility is recomputed from the facade's friend check, and on
 * failure a toast is shown.
 */
package yx.parrot.im.chat.cells.receive;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.api.MessageQueryFacade;
import com.lanvevo.facade.net.request.user.friend.add.model.param.AddFriendRequest;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import parrot.im.utils.StringUtils;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatItemViewHolder;
import yx.parrot.im.chat.cells.group.receive.BaseGroupReceiveCell;
import parrot.im.utils.MediaViewUtils;
import parrot.im.utils.ProgressDialogUtils;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.widget.image.CustomRoundImage;

public abstract class ReceiveCardCell extends BaseGroupReceiveCell {

    /**
     * Holder of the row most recently created or reused by createView.
     */
    private ChatItemViewHolder holder;

    @Override
    public View createView(View cv, ViewGroup parent) {
        if (cv == null) {
            holder = new ChatItemViewHolder();
            // The layout id comes from onDataEmpty, which returns the card layout and can be
            // overridden.
            cv = LayoutInflater.from(context).inflate(onDataEmpty(), null);
            //名片头像
            holder.cardPortrait = (CustomRoundImage) cv.findViewById(R.id.CardPortrait);

            //名称
            holder.statusText = (TextView) cv.findViewById(R.id.tvName);

            //账号或描述
            holder.nameText = (TextView) cv.findViewById(R.id.tvNumber);

            holder.textField12 = (TextView) cv.findViewById(R.id.senderName);

            holder.cardLine = cv.findViewById(R.id.card_line);

            holder.addContactLayout = (LinearLayout) cv.findViewById(R.id.llAddContact);

            View v1 = cv.findViewById(R.id.llContentFrame);

            if (v1 != null) {
                holder.linearLayout2 = (LinearLayout) v1;
            }

            //头像
            holder.roundImage2 = (CustomRoundImage) cv.findViewById(R.id.ivPersonalChatImage);

            // The bubble is stored as the content root so it can go through tagView after binding.
            holder.setContentRootView(cv.findViewById(R.id.chatRowBubble));

            //时间文本字段
            holder.timeText = (TextView) cv.findViewById(R.id.chatRowTimeLabel);

            //已读
            holder.bodyText = (ImageView) cv.findViewById(R.id.chatRowStatusIcon);

            // 已读数量
            holder.subtitleText = (TextView) cv.findViewById(R.id.chatRowReadNumberLabel);

            holder.forwardFromText = (TextView) cv.findViewById(R.id.tvForwardFrom);

            holder.selectCheckBox = (CheckBox)cv.findViewById(R.id.selectorCheckbox);

            holder.iconField4 = (ImageView) cv.findViewById(R.id.ivCertification);

            cv.setTag(holder);
        } else {
            holder = (ChatItemViewHolder) cv.getTag();
        }

        // bindCard runs before bindAddButton on every call. The click listener is therefore
        // replaced each time, and it works on the holder passed at the latest bind.
        bindCard(holder);

        tagView(holder.getContentRootView());

        bindAddButton(holder);

        return cv;
    }

    /**
     * Supplies the inflated layout id despite its name.
     */
    protected int onDataEmpty() {
        return R.layout.chat_row_receive_card;
    }

    private void bindAddButton(final ChatItemViewHolder holder) {

        holder.addContactLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The dialog is shown before the request and dismissed in the callback for both
                // success and failure.
                ProgressDialogUtils.show(context);

                // The request targets the user shown on the card, not the message sender.
                AddFriendRequest request = new AddFriendRequest(message.getCardUserId());

                MessageQueryFacade.getInstance().sendAddFriendRequest(new MessageListener() {

                    @Override
                    public void onMessage(BaseMessage msg) {
                        ProgressDialogUtils.dismiss();
                        // On success the button is not simply hidden. Visibility is recomputed, so
                        // it disappears only once isFriend reports true.
                        if (msg.isSuccess()) {
                            updateAddButtonVisibility(holder);
                        } else {
                            String text = context.getString(R.string.add_friend_failed);
                            ToastUtils.showToastText(context, text);
                        }
                    }
                }, request);
            }
        });
    }

    /**
     * 根据是否已是好友显示或隐藏添加按钮
     *
     * @param holder
     */
    private void updateAddButtonVisibility(ChatItemViewHolder holder) {
        // Friends get both the divider line and the add button hidden. Everyone else sees both.
        final boolean isFriend = MessageQueryFacade.getInstance().isFriend(message.getCardUserId());
        if (isFriend) {
            holder.cardLine.setVisibility(View.GONE);
            holder.addContactLayout.setVisibility(View.GONE);
        } else {
            holder.cardLine.setVisibility(View.VISIBLE);
            holder.addContactLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 绑定名片不同的内容
     *
     * @param holder
     */
    private void bindCard(final ChatItemViewHolder holder) {

        // The avatar comes from the card's own avatar and name, not the sender's.
        MediaViewUtils.loadAvatar(holder.cardPortrait, message.getCardAvatar(), message.getCardName());

        // 保持显示名称与通讯录一致
        String title;
        // The contact remark name is preferred. An empty remark or any exception falls back to the
        // card name, so a remark of "" shows the card name.
        try{
            title = ContactManager.getInstance().getRemarkName(message.getCardUserId());
            if (StringUtils.isEmpty(title)) {
                title = message.getCardName();
            }
        } catch (Exception e){
            title = message.getCardName();
        }

        setTextColors(new TextView[] { holder.nameText, holder.statusText });

        holder.statusText.setText(title);

        // The second line always shows the review_robot string.
        holder.nameText.setText(R.string.review_robot);

        this.bindHeaderViews(holder.forwardFromText, holder.senderText);

        this.updateAddButtonVisibility(holder);

        bindTime(holder);

        setAvatar(holder);

        setSenderName(holder);

        bindCommon(holder);

        // The icon is hidden first and is shown only if bindCertification changes it.
        if (holder.iconField4 != null) {
            holder.iconField4.setVisibility(View.GONE);
            this.bindCertification(holder);
        }
    }

    @Override
    public ChatItemViewHolder getViewHolder() {
        return holder;
    }

}
