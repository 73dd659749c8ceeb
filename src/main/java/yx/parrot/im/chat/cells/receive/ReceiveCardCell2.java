/*
 * Renders a received contact-card row in a chat list. createView inflates the layout given by
 * onDataEmpty() only when no view is being recycled, caches the child views in a
 * ChatItemViewHolder stored as the view's tag, and then calls bindCard for the current message.
 * bindCard loads the avatar, resolves two certification badges from the CertificationManager cache
 * or by an async request, picks a display name, and calls updateContactVisibility to decide
 * whether the add-contact strip shows. That strip's click opens one of two activities. The holder
 * field is overwritten on every createView call and is what getViewHolder returns.
 */
package yx.parrot.im.chat.cells.receive;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.api.MessageQueryFacade;
import com.lanvevo.facade.certification.CertificationManager;
import com.lanvevo.facade.protocol.core.model.common.contact.ContactSource;
import com.lanvevo.facade.model.api.bean.response.query.certification.CertificationListResponse;
import com.zenlavio.CertificationInfo;
import com.zenlavio.LegacyUserCertificationInfo;
import parrot.im.utils.StringUtils;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatItemViewHolder;
import yx.parrot.im.chat.ChatMessage;
import yx.parrot.im.chat.cells.group.receive.BaseGroupReceiveCell;
import parrot.im.contact.AddContactsByPhoneNumberActivity;
import yx.parrot.im.contact.verify.SendApplyAppContactActivity;
import yx.parrot.im.mainview.ShanLiaoActivity;
import parrot.im.utils.MediaViewUtils;
import yx.parrot.im.widget.image.CustomRoundImage;

public abstract class ReceiveCardCell2 extends BaseGroupReceiveCell{

    /**
     * The holder from the most recent createView call, whether newly built or recovered from a
     * recycled view's tag.
     */
    private ChatItemViewHolder holder;


    @Override
    public View createView(View convertView, ViewGroup adParent) {
        // A null convertView means nothing can be recycled. The layout is inflated with a null
        // parent, and every child lookup happens only here.
        if (convertView == null) {


            holder = new ChatItemViewHolder();

            convertView = LayoutInflater.from(context).inflate(onDataEmpty(),null);

            holder.avatarImage = ((CustomRoundImage) convertView.findViewById(R.id.CardPortrait));
            holder.senderNameText = ((TextView) convertView.findViewById(R.id.senderName));
            holder.statusText = ((TextView) convertView.findViewById(R.id.tvName));
            holder.nameText = ((TextView) convertView.findViewById(R.id.tvNumber));
            holder.dividerView = ((View) convertView.findViewById(R.id.card_line));
            holder.bodyLayout = ((LinearLayout) convertView.findViewById(R.id.llAddContact));
            // llContentFrame is optional in the layout. When it is absent, contentFrame is not
            // assigned by this method.
            View mContentFrame = convertView.findViewById(R.id.llContentFrame);
            if (mContentFrame != null) {
                holder.contentFrame = (LinearLayout) mContentFrame;
            }
            holder.chatAvatarImage = ((CustomRoundImage) convertView.findViewById(R.id.ivPersonalChatImage));

            holder.setContentRootView(convertView.findViewById(R.id.chatRowBubble));
            holder.timeText = ((TextView) convertView.findViewById(R.id.chatRowTimeLabel));
            holder.bodyText = ((ImageView) convertView.findViewById(R.id.chatRowStatusIcon));
            holder.countText = ((TextView) convertView.findViewById(R.id.chatRowReadNumberLabel));
            holder.forwardFromText = ((TextView) convertView.findViewById(R.id.tvForwardFrom));
            holder.selectCheckBox = ((CheckBox) convertView.findViewById(R.id.selectorCheckbox));
            holder.certificationIcon = (ImageView) convertView.findViewById(R.id.ivCertification);
            holder.cardCertificationIcon = (ImageView) convertView.findViewById(R.id.ivCertificationCard);
            // Storing the holder as the tag is what lets the else branch skip every findViewById
            // call for recycled rows.
            convertView.setTag(holder);

        } else {
            holder = (ChatItemViewHolder) convertView.getTag();
        }

        // The card is bound before the bubble is tagged and before the click listener is attached,
        // so the listener always belongs to the row as it was last bound.
        bindCard(holder, message);
        tagView(holder.getContentRootView());
        bindAddContactClick(holder);
        return convertView;
    }

    /**
     * Layout resource used for inflation. Subclasses can override it, but the layout must contain
     * every id that createView casts and later dereferences.
     */
    protected int onDataEmpty() {
        return R.layout.chat_row_receive_card;
    }

    /**
     * The listener reads the message field when it is clicked, not when it is attached. It
     * therefore sees whatever message the cell holds at click time.
     */
    private void bindAddContactClick(ChatItemViewHolder holder) {
        holder.bodyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // This extra survives only on the non-FRIENDS path, because the FRIENDS branch
                // replaces the whole intent with the one built by getStartIntent.
                intent.putExtra("INTENT_KEY_USER_NAME",
                        message.getSessionName());
                if (message.getSource() == ChatMessage.ContactSource.FRIENDS) {
                    intent = SendApplyAppContactActivity.getStartIntent(context, message.getSendTime(),
                            ContactSource.SourceType.NAME_CARD);
                } else {
                    intent.setClass(context, AddContactsByPhoneNumberActivity.class);
                    intent.putExtra("INTENT_PHONE_NUMBER",
                            message.getSenderName());
                }
                ((ShanLiaoActivity) context).gotoActivityForResult(intent,
                        1234);
            }
        });
    }

    /**
     * The divider and the add-contact strip always share one visibility. Both are hidden when
     * getSendTime() equals the current account's user id. With a null send callback or a
     * non-FRIENDS source, they are hidden when the phone is a known phone contact. Otherwise they
     * are hidden when isFriend is true or when at least one common group exists, and shown in all
     * remaining cases.
     */
    private void updateContactVisibility(ChatItemViewHolder holder) {
        if (message.getSendTime() == AccountManager2.getInstance().getUserId()) {
            holder.dividerView.setVisibility(View.GONE);
            holder.bodyLayout.setVisibility(View.GONE);
            return ;
        }


        if (message.getSendCallback() == null || message.getSource() != ChatMessage.ContactSource.FRIENDS) {
            // A null or empty receiver name becomes "" before the phone-contact lookup, so the
            // lookup never receives null.
            String phone = StringUtils.isEmpty(message.getReceiverName()) ? "" : message.getReceiverName();
            if (MessageQueryFacade.getInstance().isPhoneContact(phone)) {
                holder.dividerView.setVisibility(View.GONE);
                holder.bodyLayout.setVisibility(View.GONE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
                holder.bodyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (MessageQueryFacade.getInstance().isFriend(message.getSendTime())) {
                holder.dividerView.setVisibility(View.GONE);
                holder.bodyLayout.setVisibility(View.GONE);
            } else if (MessageQueryFacade.getInstance()
                    .getCommonGroups(message.getSendCallback()).size() > 0) {
                holder.dividerView.setVisibility(View.GONE);
                holder.bodyLayout.setVisibility(View.GONE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
                holder.bodyLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void bindCard(ChatItemViewHolder holder, ChatMessage message) {
        MediaViewUtils.loadAvatar(holder.avatarImage, message.getSenderNick(), message.getSessionName());
        // Some layouts have no ivCertification, so this badge is optional. It is hidden first so
        // that a recycled row never keeps the previous message's badge.
        if (holder.certificationIcon != null) {
            holder.certificationIcon.setVisibility(View.GONE);
            final CertificationInfo certificationInfo = CertificationManager.getInstance()
                    .getCachedCertification(message.getSeq());
            // A cached entry with a level is applied at once. Otherwise a request keyed by the seq
            // as a string is sent, and only the first returned item with a level can show the
            // badge.
            if (certificationInfo != null && certificationInfo.hasLevel()) {//查询缓存
                updateCertificationIcon(certificationInfo, holder);
            } else {//请求查询
                CertificationManager.getInstance().requestCertifications(response -> {
                    CertificationListResponse certificationInfoResponse = (CertificationListResponse) response;
                    if (certificationInfoResponse.getItems() != null && certificationInfoResponse.getItems().size() > 0) {
                        CertificationInfo result = (CertificationInfo) certificationInfoResponse.getItems().get(0);
                        if (result != null && result.hasLevel()) {
                            updateCertificationIcon(result, holder);
                        }
                    }
                }, String.valueOf(message.getSeq()));
            }
        }

        if (holder.cardCertificationIcon != null) {
            holder.cardCertificationIcon.setVisibility(View.GONE);
            // The sender key is stored on the badge view. The async callback returns early if the
            // view has since been rebound to a different sender, so a late response cannot change
            // a recycled row.
            final String certKey = String.valueOf(message.getSendTime());
            holder.cardCertificationIcon.setTag(certKey);
            LegacyUserCertificationInfo info = CertificationManager.getInstance()
                    .getCachedCertification(message.getSendTime());
            // Any cached entry decides the result immediately, including one without a level,
            // which keeps the badge hidden. No request is made in that case.
            if (info != null) {
                applyCertificationVisibility(info, holder);
            } else {
                CertificationManager.getInstance().requestCertifications(response -> {
                    if (!certKey.equals(holder.cardCertificationIcon.getTag())) return;
                    CertificationListResponse certificationInfoResponse = (CertificationListResponse) response;
                    if (certificationInfoResponse.getItems() != null && certificationInfoResponse.getItems().size() > 0) {
                        CertificationInfo result = (CertificationInfo) certificationInfoResponse.getItems().get(0);
                        applyCertificationVisibility(result, holder);
                    } else {
                        // An empty or missing item list keeps the card badge hidden.
                        holder.cardCertificationIcon.setVisibility(View.GONE);
                    }
                }, String.valueOf(message.getSendTime()));
            }
        }

        bindHeaderViews(holder.forwardFromText, holder.senderText);

        // The display name comes from ContactManager by getSendTime(). An empty result or any
        // exception falls back to the session name.
        String name;
        try {
            name = ContactManager.getInstance().getDisplayName(message.getSendTime());
            if (StringUtils.isEmpty(name)) {
                name = message.getSessionName();
            }
        } catch (Exception ex) {
            name = message.getSessionName();
        }
        setTextColors(holder.nameText, holder.statusText);
        holder.statusText.setText(name);
        updateContactVisibility(holder);
        bindTime(holder);
        setAvatar(holder);
        setSenderName(holder);
        bindCommon(holder);
    }

    /**
     * The card badge is visible only for a non-null info with a level. In every other case it is
     * GONE.
     */
    private void applyCertificationVisibility(CertificationInfo info, ChatItemViewHolder holder) {
        if (info != null && info.hasLevel()) {
            holder.cardCertificationIcon.setVisibility(View.VISIBLE);
        } else {
            holder.cardCertificationIcon.setVisibility(View.GONE);
        }
    }

    /**
     * This only ever shows the badge, and only when the message is also isAutoDownload(). Hiding
     * relies on the reset to GONE in bindCard.
     */
    private void updateCertificationIcon(CertificationInfo certificationInfo, ChatItemViewHolder holder) {
        if (certificationInfo != null && certificationInfo.hasLevel() && message.isAutoDownload()) {
            holder.certificationIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ChatItemViewHolder getViewHolder() {
        return holder;
    }


}
