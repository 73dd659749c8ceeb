/*
 * Lets the user pick a chat to share a contact card or bot card into, then hands the card to the
 * chosen chat screen. A single ChatMessage in the inherited chatAdapter field is created by
 * createCardMessage, which createConversationList runs first, and is filled from the fields
 * readExtras loads. Picking a person, group or secured chat shows a confirmation dialog. On
 * confirm, the message gets its target fields and is stored as a one-item list under
 * FORWARD_MESSAGES in AppDataCache. The matching chat activity then opens and MainTabActivity is
 * finished. The contact list passes the same message to its adapter through ForwardParams.
 */
package yx.parrot.im.chat.sharecard;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.zenlavio.SimpleReading;
import parrot.im.utils.StringUtils;
import com.sdk.api.message.model.info.MessageConstants;
import com.app.chat.message.model.content.types.MessageContent;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.api.ConversationListFacade;
import com.lanvevo.facade.api.MessageQueryFacade;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatMessage;
import yx.parrot.im.chat.ContactListAdapter;
import yx.parrot.im.chat.ForwardParams;
import yx.parrot.im.chat.PersonalChatActivity;
import yx.parrot.im.chat.groupchat.GroupChatActivity;
import yx.parrot.im.chat.securedchat.SecuredChatActivity;
import yx.parrot.im.dialog.ConfirmDialog3;
import yx.parrot.im.group.BaseShareMessageToOther;
import yx.parrot.im.mainview.MainTabActivity;
import app.parrot.im.message.ConversationListAdapter;
import parrot.im.utils.AppDataCache;
import parrot.im.utils.AppUtils;
import parrot.im.utils.MediaViewUtils;
import yx.parrot.im.widget.AutoResetHorizontalScrollView;
import yx.parrot.im.widget.maxwin.XListView;

public final class ShareCardToOthersActivity extends BaseShareMessageToOther {

    /**
     * Card details copied from the intent by readExtras and read by fillShareMessage, which parses
     * the id and phone strings to long.
     */
    private String cardId;
    private String cardHeadUrl;
    private String cardName;
    private String cardMobileNumber;
    private int cardCountryCode;
    private boolean isBotCard;
    private String cardUserName;

    @Override
    protected String getTitleText() {
        return getString(R.string.share_card);
    }

    // Reads the card data passed in the intent.
    @Override
    protected void readExtras() {
        cardId = getIntent().getStringExtra("CARD_ID");
        cardHeadUrl = getIntent().getStringExtra("CARD_HEAD_URL");
        cardName = getIntent().getStringExtra("CARD_NAME");
        cardMobileNumber = getIntent().getStringExtra("CARD_MOBILENUMBER");
        // A missing country code extra falls back to 86, which is later paired with the phone
        // number in SimpleReading.
        cardCountryCode = getIntent().getIntExtra("CARD_COUNTRY_CODE", 86);
        cardUserName = getIntent().getStringExtra("CARD_USER_NAME");
        isBotCard = getIntent().getBooleanExtra("IS_BOT", false);
    }

    // Fills the card message from the card data.
    @Override
    protected void fillShareMessage() {
        // Bot cards take only the bot content type and an optional user name. The uuid, SENDING
        // status, contact source and phone number below are set only for personal cards.
        if (isBotCard) {
            chatAdapter.setContentType(MessageContent.ContentType.BOT_USER_CARD);
            if (!StringUtils.isEmpty(cardUserName)) {
                chatAdapter.setCardUserName(cardUserName);
            }
        } else {
            chatAdapter.setContactSource(ChatMessage.ContactSource.FRIENDS);

            // Each call makes a new UUID, so every fresh ChatMessage built by createCardMessage
            // gets its own id.
            chatAdapter.setMessageUuid(UUID.randomUUID().toString());

            chatAdapter.setStatus(MessageConstants.MessageStatus.SENDING);

            chatAdapter.setContentType(MessageContent.ContentType.PERSONAL_CARD);

            // An absent or empty number becomes "-1", so the parse yields -1. For example, no
            // CARD_MOBILENUMBER with the default code gives SimpleReading(86, -1). The field
            // itself keeps "-1" afterwards, and a non-numeric number makes Long.parseLong throw
            // NumberFormatException.
            if (StringUtils.isEmpty(cardMobileNumber)) {
                cardMobileNumber = "-1";
            }
            chatAdapter.setCardPhoneNumber(new SimpleReading(cardCountryCode, Long.parseLong(cardMobileNumber)));
        }
        // Id, avatar and name are copied for both card kinds, but only when non-empty, so empty
        // extras leave the message's own values in place. A non-numeric id throws from
        // Long.parseLong.
        if (!StringUtils.isEmpty(cardId)) {
            chatAdapter.setCardUserId(Long.parseLong(cardId));
        }
        if (!StringUtils.isEmpty(cardHeadUrl)) {
            chatAdapter.setCardAvatarUrl(cardHeadUrl);
        }
        if (!StringUtils.isEmpty(cardName)) {
            chatAdapter.setCardName(cardName);
        }
        chatAdapter.setShareCard(true);
    }

    /**
     * Asks for confirmation before sharing to a one-to-one chat, and cancelling only dismisses the
     * dialog and leaves the message unchanged. On confirm, the target user and secret flag are
     * written onto the message before it is cached. The chat activity then starts, and the main
     * tab activity is finished.
     */
    @Override
    protected void sendToUser(boolean isSecret, final long userId, final String userName) {
        ConfirmDialog3 dialog = new ConfirmDialog3(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setMessage(getString(R.string.share_card_to_personal) + userName);
        dialog.setTitle(getString(R.string.share_card));
        dialog.setPositiveButton(getString(R.string.share), new ConfirmDialog3.OnPositiveListener(){
            @Override
            public void onPositiveClick(ConfirmDialog3 from) {
                chatAdapter.setTargetUserId(userId);
                chatAdapter.setSecret(isSecret);
                forwardMessage(chatAdapter);
                Intent intent = new Intent(ShareCardToOthersActivity.this, PersonalChatActivity.class);
                intent.putExtra("INTENT_KEY_USERID", userId);
                intent.putExtra("INTENT_KEY_USER_NAME", userName);
                gotoActivity(intent);
                AppUtils.finishActivity(MainTabActivity.class);
            }
        });
        dialog.setNegativeButton(getString(R.string.cancel), new ConfirmDialog3.OnNegativeListener(){
            @Override
            public void onNegativeClick(ConfirmDialog3 from) {
                from.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Wraps the single card message in a new list and stores that list in AppDataCache under
     * FORWARD_MESSAGES, and a null message stores nothing. The parameter shadows the field of the
     * same name.
     */
    private void forwardMessage(ChatMessage chatAdapter) {
        if (chatAdapter != null) {
            List<ChatMessage> messages = new ArrayList<>();
            messages.add(chatAdapter);
            AppDataCache.getInstance().put("FORWARD_MESSAGES", messages);
        }
    }

    /**
     * Unlike the personal path, this one also stamps the current account's nickname and id from
     * AccountManager2 onto the message before caching it. Only the group id is put in the intent.
     */
    @Override
    protected void sendToGroup(boolean isSecret, final long groupId, final String groupName) {
        ConfirmDialog3 dialog = new ConfirmDialog3(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setMessage(getString(R.string.share_card_to_group) + groupName);
        dialog.setTitle(getString(R.string.dialog_title_share_to_other));
        dialog.setPositiveButton(getString(R.string.share), new ConfirmDialog3.OnPositiveListener(){
            @Override
            public void onPositiveClick(ConfirmDialog3 from) {
                chatAdapter.setGroupId(groupId);
                chatAdapter.setSecret(isSecret);

                chatAdapter.setFromName(AccountManager2.getInstance().getNickName());

                chatAdapter.setFromId(AccountManager2.getInstance().getCurrentAccountId());

                forwardMessage(chatAdapter);
                Intent intent = new Intent(ShareCardToOthersActivity.this, GroupChatActivity.class);
                intent.putExtra("INTENT_KEY_GROUPID", groupId);
                gotoActivity(intent);
                AppUtils.finishActivity(MainTabActivity.class);
            }
        });
        dialog.setNegativeButton(getString(R.string.cancel), new ConfirmDialog3.OnNegativeListener(){
            @Override
            public void onNegativeClick(ConfirmDialog3 from) {
                from.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The room id is stored in the message's group id field alongside the target user, and the
     * intent carries user id, room id and user name.
     */
    @Override
    protected void sendToSecured(boolean isSecret, final long userId, final long roomId,  final String userName) {
        ConfirmDialog3 dialog = new ConfirmDialog3(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setMessage(getString(R.string.share_card_to_personal) + userName);
        dialog.setTitle(getString(R.string.dialog_title_share_secued));
        dialog.setPositiveButton(getString(R.string.share), new ConfirmDialog3.OnPositiveListener(){
            @Override
            public void onPositiveClick(ConfirmDialog3 from) {
                chatAdapter.setTargetUserId(userId);

                chatAdapter.setSecret(isSecret);

                chatAdapter.setGroupId(roomId);

                forwardMessage(chatAdapter);
                Intent intent = new Intent(ShareCardToOthersActivity.this, SecuredChatActivity.class);
                intent.putExtra("INTENT_KEY_USERID", userId);
                intent.putExtra("INTENT_KEY_ROOM_ID", roomId);
                intent.putExtra("INTENT_KEY_USER_NAME", userName);
                gotoActivity(intent);
                AppUtils.finishActivity(MainTabActivity.class);
            }
        });
        dialog.setNegativeButton(getString(R.string.cancel), new ConfirmDialog3.OnNegativeListener(){
            @Override
            public void onNegativeClick(ConfirmDialog3 from) {
                from.dismiss();
            }
        });
        dialog.show();
    }

    // Builds the contact list.
    @Override
    protected void createContactList() {
        listView = new ListView(this);
        listView.setDivider(null);
        // Passes whatever message chatAdapter holds at this moment; within this class only
        // createCardMessage assigns it.
        ForwardParams forwardParams = new ForwardParams(chatAdapter);
        ContactListAdapter contactListAdapter = new ContactListAdapter(this, true, forwardParams);
        contactListAdapter.setContacts(MessageQueryFacade.getInstance().getContacts());
        listView.setAdapter(contactListAdapter);
        FrameLayout.LayoutParams genLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Leaves 42 dp free at the bottom of the frame, while the conversation list leaves 44 dp.
        genLP.bottomMargin = MediaViewUtils.dpToPx(42f);
        listView.setLayoutParams(genLP);
    }

    // Builds the conversation list.
    @Override
    protected void createConversationList() {
        // Builds a fresh card message first, replacing any earlier one, so the confirm handlers
        // write their targets onto a new message with a new uuid.
        createCardMessage();
        xListView = new XListView(this);
        FrameLayout.LayoutParams genLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        genLP.bottomMargin = MediaViewUtils.dpToPx(44f);
        xListView.setLayoutParams(genLP);
        xListView.setDividerHeight(0);
        xListView.setDivider(null);
        ConversationListAdapter rosterAdapter = new ConversationListAdapter(this);
        xListView.setAdapter(rosterAdapter);
        // Pull-to-refresh and the footer are turned off, so the list shows only the conversations
        // loaded once at the end of this method.
        xListView.setPullRefreshEnable(false);
        xListView.disableFooter();
        xListView.setOnInterceptTouchEventListener(new XListView.OnInterceptTouchListener(){

            @Override
            public void onInterceptTouch(int positon, View view) {
                // Child i shows adapter position getFirstVisiblePosition() + i, and every visible
                // AutoResetHorizontalScrollView row except the touched one is reset. For example,
                // with first visible 5 and touched position 7, child 2 is skipped while children
                // 0, 1, 3 and onward are reset.
                for (int i = 0; i < xListView.getChildCount(); i++) {
                    if (positon != xListView.getFirstVisiblePosition() + i) {
                        View v = xListView.getChildAt(i);
                        if (v instanceof AutoResetHorizontalScrollView) {
                            ((AutoResetHorizontalScrollView) v).reset();
                        }
                    }
                }
            }
        });
        rosterAdapter.setConversationsFromList(ConversationListFacade.getInstance().getConversations());
    }

    // Creates a fresh card message.
    private void createCardMessage() {
        // Replaces the inherited chatAdapter with a blank ChatMessage so nothing from an earlier
        // fill carries over, then fills it from the card fields.
        chatAdapter = new ChatMessage();
        fillShareMessage();
    }

}
