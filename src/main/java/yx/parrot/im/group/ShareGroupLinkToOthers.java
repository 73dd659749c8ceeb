/*
 * Builds a group-card chat message for a group invite link and sends it to a person, group or
 * secured chat that the user picks from the contact or conversation list. readExtras() supplies
 * the link hash, room id and avatar, which fillShareMessage() copies into shareMessage, and
 * createConversationList() rebuilds that message before building its list. Each send method asks
 * for confirmation in a ConfirmDialog, writes the target into the shared message and puts it in
 * AppDataCache. It then opens the target chat, broadcasts FINISH_NEW_GROUP_DETAIL_ACTIVITY and
 * finishes. A local broadcast receiver, registered from onCreate() to onDestroy(), can also close
 * this screen.
 */
package yx.parrot.im.group;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.google.common.collect.ImmutableList;
import com.lanvevo.facade.api.ConversationListFacade;
import com.lanvevo.facade.api.GroupManager;
import com.lanvevo.facade.api.MessageQueryFacade;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.chat.state.ChatState;
import com.sdk.api.message.model.info.MessageConstants;
import com.app.chat.message.model.content.types.MessageContent;
import com.d.a.l.b.c.a.card.GroupCard;
import com.im.base.core.model.user.contact.ContactUser;
import parrot.im.utils.StringUtils;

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
import app.parrot.im.message.ConversationListAdapter;
import parrot.im.utils.AppDataCache;
import parrot.im.utils.MediaViewUtils;
import yx.parrot.im.widget.AutoResetHorizontalScrollView;
import yx.parrot.im.widget.dialog.ConfirmDialog;
import yx.parrot.im.widget.maxwin.XListView;

public final class ShareGroupLinkToOthers extends BaseShareMessageToOther {
    /**
     * Invite link hash from the launch extras; it is stored in the message's file path field when
     * not empty.
     */
    private String groupInviteLinkHash;
    /**
     * The one message shared by all send paths; each confirmation writes its target into this same
     * object before forwarding it.
     */
    private ChatMessage shareMessage;
    private long roomId;
    /**
     * Read from the extras and stored in the message's sender nickname field when a room id is
     * present.
     */
    private String groupAvatar;

    @Override
    protected String getTitleText() {
        return getString(R.string.share_group_invite_link_title);
    }

    /**
     * Only reads the launch extras. roomId falls back to -1, which fillShareMessage() treats
     * as no room, so the group details are skipped.
     */
    @Override
    protected void readExtras() {
        groupInviteLinkHash = getIntent().getStringExtra("GROUP_INVITE_LINK_HASH_STR");
        roomId = getIntent().getLongExtra("INTENT_KEY_ROOM_ID", -1);
        groupAvatar = getIntent().getStringExtra("GROUP_AVATAR");
    }

    /**
     * Closes this activity when the local broadcast with the finish action arrives; the action
     * check repeats the registered filter.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if ("FINISH_SHARE_GROUP_LINK_TO_OTHERS_ACTIVITY".equals(intent.getAction())) {
                    finish();
                }
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered with LocalBroadcastManager, so only broadcasts sent within this app through
        // that manager reach it; onDestroy() unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver,
                new IntentFilter("FINISH_SHARE_GROUP_LINK_TO_OTHERS_ACTIVITY"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
    }

    @Override
    protected void createContactList() {
        // ForwardParams receives shareMessage as it is at this point. If this runs before
        // createConversationList(), the value is still null.
        listView = new ListView(this);
        listView.setDivider(null);
        ForwardParams forwardParams = new ForwardParams(shareMessage);
        ContactListAdapter adapter = new ContactListAdapter(this, true, forwardParams);

        adapter.setContacts(MessageQueryFacade.getInstance().getContacts());
        listView.setAdapter(adapter);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.bottomMargin = MediaViewUtils.dpToPx(42);
        listView.setLayoutParams(layoutParams);

    }

    /**
     * The empty message is replaced at once by fillShareMessage().
     */
    private void rebuildShareMessage() {
        shareMessage = new ChatMessage();
        fillShareMessage();
    }

    @Override
    protected void createConversationList() {
        // Rebuilding the message here gives it the values read by readExtras(), provided that
        // method ran first.
        rebuildShareMessage();
        xListView = new XListView(this);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.bottomMargin = MediaViewUtils.dpToPx(44);
        xListView.setLayoutParams(lp);
        xListView.setDividerHeight(0);
        xListView.setDivider(null);
        ConversationListAdapter adapter = new ConversationListAdapter(this);
        xListView.setAdapter(adapter);
        // Pull-to-refresh is off, and the rows are set once, below, from ConversationListFacade.
        xListView.setPullRefreshEnable(false);
        xListView.resetState();
        xListView.setOnInterceptTouchEventListener(new XListView.OnInterceptTouchListener() {
            @Override
            public void onInterceptTouch(int position, View childview) {
                // Resets the horizontal scroll of every visible row except the touched one; child
                // i sits at adapter position getFirstVisiblePosition() + i. With the first visible
                // position at 5 and a touch on 7, children 0, 1 and 3 (positions 5, 6 and 8) are
                // reset.
                for (int i = 0; i < xListView.getChildCount(); i++) {
                    if (position != xListView.getFirstVisiblePosition() + i) {
                        View v = xListView.getChildAt(i);
                        if (v instanceof AutoResetHorizontalScrollView) {
                            ((AutoResetHorizontalScrollView) v).resetScroll();
                        }
                    }
                }
            }
        });


        adapter.setConversationsFromList(ConversationListFacade.getInstance().getConversations());
    }

    @Override
    protected void fillShareMessage() {
        // Each call starts a new message with a random UUID string, marked as sending and typed as
        // a group card, so target fields written earlier are dropped.
        shareMessage = new ChatMessage(UUID.randomUUID().toString());
        shareMessage.setSendResult(MessageConstants.MessageStatus.SENDING);
        shareMessage.setMessageCategory(MessageContent.ContentType.GROUP_CARD);

        if (!StringUtils.isEmpty(groupInviteLinkHash)) {
            shareMessage.setFilePath(groupInviteLinkHash);
        }
        // Group details are added only for a positive room id, so both the -1 default and 0 skip
        // them. The room id goes into the duration field.
        if (roomId > 0) {
            shareMessage.setDuration(roomId);
            ChatState chatState = GroupManager.getInstance().getChatState(roomId);
            ImmutableList<ContactUser> contactUsers = GroupManager.getInstance().getMembers(roomId);
            // The thumbnail is copied only when the chat state has one.
            if (chatState.getThumbnail().isPresent()) {
                shareMessage.setThumbPath(chatState.getThumbnail().get());
            }
            // Mentions receive the card member list, or null when getMembers() returned null.
            shareMessage.setMentions(convertMembers(contactUsers) != null ? convertMembers(contactUsers) : null);
            shareMessage.setSenderNick(groupAvatar);
        }

        shareMessage.setVisible(true);
    }

    /**
     * Turns each member into a GroupCard.GroupMember made of name and group nickname, storing an
     * empty nickname as null. A null input gives null, and an empty one gives an empty immutable
     * list.
     */
    private ImmutableList<GroupCard.GroupMember> convertMembers(ImmutableList<ContactUser> contactUsers) {
        ImmutableList<GroupCard.GroupMember> members = null;
        if (contactUsers != null) {
            List<GroupCard.GroupMember> groupMembers = new ArrayList<>();
            for (ContactUser contactUser : contactUsers) {
                if (!StringUtils.isEmpty(contactUser.getGroupNickname())) {
                    groupMembers.add(new GroupCard.GroupMember(contactUser.getName(), contactUser.getGroupNickname()));
                } else {
                    groupMembers.add(new GroupCard.GroupMember(contactUser.getName(), null));
                }
            }
            members = ImmutableList.copyOf(groupMembers);
        }
        return members;
    }

    @Override
    protected void sendToUser(final boolean isPinned, final long userId, final String userName) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setMessage(getString(R.string.share_group_invite_link_to_personal) + userName);
        confirmDialog.getConfirmButton().setText(getString(R.string.share));
        confirmDialog.setTitle(getString(R.string.dialog_title_line_other));
        confirmDialog.getCancelButton().setText(getString(R.string.cancel));
        confirmDialog.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The recipient's user id goes into the message's seq field, and the pinned flag
                // is copied from the picked row.
                shareMessage.setSeq(userId);
                shareMessage.setPinned(isPinned);
                // The message reaches the chat screen through AppDataCache, not through the
                // intent, which carries only the user id and name.
                forwardMessage(shareMessage);
                Intent intent = new Intent(ShareGroupLinkToOthers.this, PersonalChatActivity.class);
                intent.putExtra("INTENT_KEY_USERID", userId);
                intent.putExtra("INTENT_KEY_USER_NAME", userName);
                gotoActivity(intent);
                // Tells the group detail screen to close too, before this one finishes.
                LocalBroadcastManager.getInstance(getActivityContext()).sendBroadcast(new Intent("FINISH_NEW_GROUP_DETAIL_ACTIVITY"));
                finish();
            }
        });

        confirmDialog.show();
    }

    @Override
    protected void sendToGroup(final boolean isPinned, final long groupId, final String groupName) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setMessage(getString(R.string.share_group_invite_link_to_group) + "\"" + groupName + "\"?");
        confirmDialog.getConfirmButton().setText(getString(R.string.share));
        confirmDialog.setTitle(getString(R.string.dialog_title_line_other));
        confirmDialog.getCancelButton().setText(getString(R.string.cancel));
        confirmDialog.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target group id goes into the start time field, and the sender's name and
                // uuid are taken from AccountManager2.
                shareMessage.setStartTime(groupId);
                shareMessage.setPinned(isPinned);
                shareMessage.setSubText(AccountManager2.getInstance().getUserName());
                shareMessage.setUuid(AccountManager2.getInstance().getUserUuid());
                forwardMessage(shareMessage);
                Intent intent = new Intent(ShareGroupLinkToOthers.this, GroupChatActivity.class);
                intent.putExtra("INTENT_KEY_GROUPID", groupId);
                gotoActivity(intent);
                LocalBroadcastManager.getInstance(getActivityContext()).sendBroadcast(new Intent("FINISH_NEW_GROUP_DETAIL_ACTIVITY"));
                finish();
            }
        });
        confirmDialog.show();
    }

    /**
     * Wraps the message in a one-item list and stores it in AppDataCache under "FORWARD_MESSAGES";
     * a null message leaves the cache untouched.
     */
    private void forwardMessage(ChatMessage forwardMessage) {
        if (forwardMessage != null) {
            List<ChatMessage> chatMessages = new ArrayList<>();
            chatMessages.add(forwardMessage);
            AppDataCache.getInstance().put("FORWARD_MESSAGES", chatMessages);
        }
    }

    @Override
    protected void sendToSecured(final boolean isPinned, final long userId, final long roomId, final String userName) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setMessage(getString(R.string.share_group_invite_link_to_personal) + userName);
        confirmDialog.getConfirmButton().setText(getString(R.string.share));
        confirmDialog.setTitle(getString(R.string.dialog_title_line_other));
        confirmDialog.getCancelButton().setText(getString(R.string.cancel));
        confirmDialog.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareMessage.setSeq(userId);
                shareMessage.setPinned(isPinned);
                // Here roomId is the parameter, the secured chat's room, which hides the field
                // read from the extras; it fills both the start time field and the intent.
                shareMessage.setStartTime(roomId);
                forwardMessage(shareMessage);
                Intent intent = new Intent(ShareGroupLinkToOthers.this, SecuredChatActivity.class);
                intent.putExtra("INTENT_KEY_USERID", userId);
                intent.putExtra("INTENT_KEY_ROOM_ID", roomId);
                intent.putExtra("INTENT_KEY_USER_NAME", userName);
                gotoActivity(intent);
                LocalBroadcastManager.getInstance(getActivityContext()).sendBroadcast(new Intent("FINISH_NEW_GROUP_DETAIL_ACTIVITY"));
                finish();
            }
        });
        confirmDialog.show();
    }
}
