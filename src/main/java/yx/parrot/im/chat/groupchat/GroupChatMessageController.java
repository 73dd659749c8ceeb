/*
 * Runs a secondary message list inside the group chat screen that shows only messages passing the
 * activity's isFollowMessage filter or isMessageOnTop check, and handles the long-press menu for
 * its rows. initListView must run first: it wires the list, stores the hint containers and creates
 * the adapter that every later call relies on. Loaded batches are filtered on TaskExecutor and
 * handed back to the main thread, while single incoming messages go straight to the adapter.
 * Adapter changes come back through onDataChange, which toggles the centred empty hints and pushes
 * the newest row to the activity. Menu choices and delete confirmations are sent back to the
 * activity.
 */
package yx.parrot.im.chat.groupchat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.core.base.common.util.AvatarUrlHelper;
import com.core.base.common.lib.util.LogUtil;
import parrot.im.utils.StringUtils;
import com.app.chat.message.text.body.TextBody;
import com.sdk.api.message.model.info.MessageConstants;
import com.app.chat.message.model.content.types.AudioFileContent;
import com.app.chat.message.model.content.types.FileContent;
import com.app.chat.message.model.content.types.GifContent;
import com.app.chat.message.model.content.types.ImageContent;
import com.app.chat.message.model.content.types.MessageContent;
import com.app.chat.message.model.content.types.PredefinedContent;
import com.app.chat.message.model.content.types.StickerContent;
import com.app.chat.message.model.content.types.TextContent;
import com.d.a.l.b.c.a.d.ChatEvent;
import com.d.a.l.b.c.a.type.SystemMessageType;
import com.google.common.base.Optional;
import com.lanvevo.android.cache.CacheUtils;
import com.lanvevo.android.cache.ContextUtils;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.api.GroupManager;
import com.lanvevo.chat.session.GroupChat;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatMessage;
import yx.parrot.im.chat.ChatMessageAdapter;
import yx.parrot.im.chat.ChatMessageAdapter2;
import yx.parrot.im.chat.ChatScrollCallback;
import yx.parrot.im.chat.MessageType;
import parrot.im.chat.cells.BaseChatRow;
import yx.parrot.im.chat.emoji.ChatInputBottomWidget;
import yx.parrot.im.chat.groupchat.layout.ChatLayoutHelper;
import yx.parrot.im.chat.rowmenu.RowMenuBuilder;
import yx.parrot.im.chat.rowmenu.RowMenuItem;
import yx.parrot.im.chat2.TaskExecutor;
import app.parrot.im.message.MessageSummaryFormatter;
import app.parrot.im.message.MessageTextFormatter;
import parrot.im.utils.AppUtils;
import parrot.im.utils.FileUtils;
import parrot.im.utils.MediaViewUtils;
import parrot.im.utils.MessageConverter;
import parrot.im.utils.ScreenUtils;
import yx.parrot.im.widget.AutoLinkTextView;
import yx.parrot.im.widget.ChatListView;
import yx.parrot.im.widget.actionsheet.ActionSheet;
import yx.parrot.im.widget.actionsheet.ActionSheetItemType;
import yx.parrot.im.widget.actionsheet.PopListItem;
import yx.parrot.im.widget.actionsheet.PopListItemClickListener;
import yx.parrot.im.widget.dialog.ConfirmDialog;

public class GroupChatMessageController
        implements ChatScrollCallback, ChatLayoutHelper.ChatLayoutListener
        , ChatMessageAdapter2.DataChangeListener, PopListItemClickListener {
    /**
     * Owning screen; nearly every menu, delete and state decision is delegated to it.
     */
    private GroupChatActivity activity;
    private ChatListView chatListView;
    /**
     * Per-row long-press menu; rebuilt on each long press and set to null once dismissed.
     */
    private ActionSheet popupMenu;
    /**
     * List position of the last long-pressed row; onPopListItemClick uses it for both the row menu
     * and the server-delete sheet.
     */
    private int longPressPosition;
    private ChatMessageAdapter adapter;
    private RelativeLayout topHintContainer;
    private LinearLayout bottomHintContainer;
    /**
     * Rebuilt on every non-owner delete request, so it only refers to the latest dialog.
     */
    public ConfirmDialog deleteDialog;
    private FrameLayout listContainer;
    private ChatInputBottomWidget inputWidget;
    /**
     * Owner-only delete choice sheet, created once and refilled on each show.
     */
    private ActionSheet serverDeletePopup;
    /**
     * Message whose menu is being built; buildPopupMenu reads it, so showMessageMenu sets it
     * first.
     */
    private ChatMessage selectedMessage;
    private ChatLayoutHelper layoutHelper;
    /**
     * Sequence numbers treated as on top; isMessageOnTop dereferences it, so setFollowMessageIds
     * must run before any message is checked.
     */
    private Set<Long> followMessageIds;

    /**
     * Empty-state hints, inflated lazily on the first empty update and reused afterwards.
     */
    private View topHintView;
    private View bottomHintView;

    public GroupChatMessageController(GroupChatActivity activity, ChatInputBottomWidget inputBottomWidget) {
        this.activity = activity;
        this.inputWidget = inputBottomWidget;
    }

    /**
     * If listView is null nothing is stored, including the containers and helper, and no adapter
     * is created.
     */
    protected void initListView(RelativeLayout topHintContainer, ChatListView listView, ChatLayoutHelper layoutHelper, LinearLayout bottomHintContainer, FrameLayout listContainer) {
        this.chatListView = listView;
        if (this.chatListView != null) {
            // 2 is View.OVER_SCROLL_NEVER, so the list draws no over-scroll glow.
            this.chatListView.setOverScrollMode(2);
            this.chatListView.disableLoadMore();
            this.chatListView.setIsLoadMore(false);
            this.topHintContainer = topHintContainer;
            this.bottomHintContainer = bottomHintContainer;
            this.listContainer = listContainer;
            this.layoutHelper = layoutHelper;
            // Layout callbacks from the helper come back to this controller.
            this.layoutHelper.setLayoutListener(this);
            this.chatListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped row is cast to BaseChatRow to reach its message.
                    if (chatListView != null && chatListView.getItemAtPosition(position) != null) {
                        ChatMessage message = ((BaseChatRow) chatListView.getItemAtPosition(position)).getMessage();

                        // The menu opens only when the second clause holds (the type is neither
                        // IMAGE nor GIF, or the message is not pinned) and when either the view's
                        // menu tag is a key held in CacheUtils.sharedCache or the row is TEXT
                        // shown in an AutoLinkTextView. For example, a pinned IMAGE row never gets
                        // a menu.
                        if (message != null && (message.getTextType() != MessageContent.ContentType.IMAGE && message.getTextType() != MessageContent.ContentType.GIF || !message.isPinned()) && (CacheUtils.sharedCache.isCached((String) view.getTag(RowMenuBuilder.getMenuViewId())) || message.getTextType() == MessageContent.ContentType.TEXT && view instanceof AutoLinkTextView)) {
                            showMessageMenu(view, message);
                            // Stored after the menu is shown, and read later when an item is
                            // clicked.
                            longPressPosition = position;
                        }
                    }
                    // Returning false leaves the long click unconsumed, so other handlers still
                    // receive it.
                    return false;
                }
            });
            this.initAdapter();
        }
    }

    /**
     * Public entry for opening a row menu; null view or message does nothing. It does not update
     * longPressPosition.
     */
    public void showMessageMenu(View view, ChatMessage message) {
        if (view != null) {
            if (message != null) {
                this.selectedMessage = message;
                this.showMenu(view);
                // buildPopupMenu leaves popupMenu null for UNKNOWN content, so no menu appears for
                // those messages.
                if (this.popupMenu != null) {
                    this.popupMenu.show();
                }

            }
        }
    }

    public void setFollowMessageIds(Set<Long> ids) {
        this.followMessageIds = ids;
    }

    /**
     * True when the sequence is in followMessageIds, or when the activity's ownerMessagesOnTop
     * flag is set and GroupManager marks the sequence as top for this room.
     */
    public boolean isMessageOnTop(long messageSeq) {
        return followMessageIds.contains(messageSeq) || (activity.ownerMessagesOnTop && GroupManager.getInstance().isMessageTop(activity.getRoomId(), messageSeq));
    }

    /**
     * Any open menu is closed and released first, so only one menu exists at a time.
     */
    private void showMenu(View view) {
        this.dismissPopupMenu();
        this.buildPopupMenu(view);
    }

    public ChatMessageAdapter getAdapter() {
        return this.adapter;
    }

    /**
     * Scroll callbacks from the adapter are accepted but ignored here.
     */
    @Override
    public void setScrollSpeed(double currentSpeedPx) {
    }

    @Override
    public void setScrolling(boolean isScrolling) {
    }

    @Override
    public void scrollToBottomForLink() {

    }

    /**
     * Nulling the field lets showMessageMenu tell whether a new menu was built.
     */
    protected void dismissPopupMenu() {
        if (this.popupMenu != null) {
            this.popupMenu.dismiss();
            this.popupMenu = null;
        }
    }

    /**
     * Items depend on the pinned flag: pinned messages get only REPLY, REVOKE and DELETE, while
     * other messages get copy, forward, mention, save, favourite, download and DELETE as they
     * apply. Nothing is built for UNKNOWN content.
     */
    private void buildPopupMenu(View view) {
        RowMenuBuilder builder = new RowMenuBuilder();
        ChatMessage message = this.selectedMessage;
        if (message.getTextType() != MessageContent.ContentType.UNKNOWN) {
            int audioFlag;
            // audioFlag is 1 only for AUDIO_CHAT content; it suppresses REVOKE and AT_SOMEONE.
            if (MessageContent.ContentType.AUDIO_CHAT == message.getTextType()) {
                audioFlag = 1;
            } else {
                audioFlag = 0;
            }

            if (message.isPinned()) {
                if (message.getTextType() == MessageContent.ContentType.TEXT && !this.activity.isInputDisabled() && !this.activity.isSearchMode) {
                    builder.addItem(RowMenuItem.REPLY);
                }

                // REVOKE needs an outgoing kind, a SERVER_RECEIVED or READ status, input enabled,
                // no search mode and no red-packet type, and getCurrentTime() minus getTtl() must
                // be at most 120000. A difference of 90000 qualifies; 150000 does not.
                if (audioFlag == 0 && !this.activity.isSearchMode && !this.activity.isInputDisabled() && (message.getKind() == MessageType.MESSAGE_GROUP_TO || message.getKind() == MessageType.MESSAGE_TO || message.getKind() == MessageType.MESSAGE_SECURED_TO) && (message.getSendResult() == MessageConstants.MessageStatus.SERVER_RECEIVED || message.getSendResult() == MessageConstants.MessageStatus.READ) && message.getTextType() != MessageContent.ContentType.GIVE_RED_PACKET && AvatarUrlHelper.getCurrentTime() - message.getTtl() <= 120000L && message.getTextType() != MessageContent.ContentType.RED_PACKET) {
                    builder.addItem(RowMenuItem.REVOKE);
                }

                // In search mode a pinned message gets no DELETE item.
                if (!this.activity.isSearchMode)
                    builder.addItem(RowMenuItem.DELETE);
            } else {
                if (message.getTextType() == MessageContent.ContentType.TEXT && !this.activity.isInputDisabled()) {
                    if (!this.activity.isSearchMode) {
                        builder.addItem(RowMenuItem.REPLY);
                    }
                    builder.addItem(RowMenuItem.COPY);
                }

                // IMAGE rows get COPY only when the long-pressed view is a text view and the
                // message has text.
                if (!this.activity.isInputDisabled() && message.getTextType() == MessageContent.ContentType.IMAGE && message.getTextView() != null && view instanceof AutoLinkTextView) {
                    builder.addItem(RowMenuItem.COPY);
                }

                if (this.activity.shouldShowForwardMenuItem(message)) {
                    builder.addItem(RowMenuItem.FORWARD);
                }

                if (audioFlag == 0 && message.getKind() == MessageType.MESSAGE_GROUP_FROM && !this.activity.isInputDisabled()) {
                    if (!this.activity.isSearchMode) {
                        builder.addItem(RowMenuItem.AT_SOMEONE);
                    }
                }

                // SAVE is offered for media only when a local or cached copy exists; video is
                // checked through getChannel() and files through getTextOrDefault().
                if ((message.getTextType() == MessageContent.ContentType.IMAGE || message.getTextType() == MessageContent.ContentType.GIF) && this.activity.isFileExist(message)) {
                    builder.addItem(RowMenuItem.SAVE);
                }

                if (message.getTextType() == MessageContent.ContentType.VIDEO && FileUtils.isFileExistsOrCached(message.getChannel())) {
                    builder.addItem(RowMenuItem.SAVE);
                }

                if ((message.getTextType() == MessageContent.ContentType.FILE || message.getTextType() == MessageContent.ContentType.AUDIO_FILE) && FileUtils.isFileExistsOrCached(message.getTextOrDefault())) {
                    builder.addItem(RowMenuItem.SAVE);
                }

                if (this.activity.isShowCollectionStickerMenu(message, view)) {
                    builder.addItem(RowMenuItem.FAVOURITE);
                }

                // DOWNLOAD is the counterpart of the video SAVE case above: it is shown only while
                // no copy exists.
                if (message.getTextType() == MessageContent.ContentType.VIDEO && !FileUtils.isFileExistsOrCached(message.getChannel())) {
                    builder.addItem(RowMenuItem.DOWNLOAD);
                }

                // Unpinned messages always get DELETE, even in search mode.
                builder.addItem(RowMenuItem.DELETE);
            }

            this.popupMenu = builder.build(this.activity);
            // Clicks are routed to onPopListItemClick.
            this.popupMenu.setListener(this);
        }
    }

    /**
     * Created only once; repeated calls keep the existing adapter.
     */
    protected void initAdapter() {
        if (this.adapter == null) {
            this.adapter = new ChatMessageAdapter(this.activity, this, false);
            this.adapter.setInputWidget(this.inputWidget);
            // Multi-select is switched on.
            this.adapter.setMultiSelect(true);
            this.chatListView.setAdapter(this.adapter);
            this.adapter.setScrollCallback(this);
        }
    }

    /**
     * Runs on each adapter change. It refreshes the empty hints, then reports the newest row to
     * the activity when its client id differs from the stored last message.
     */
    @Override
    public void onDataChange() {
        updateEmptyHint();

        if (adapter.getCount() > 0) {
            ChatMessage lastChatMessage = activity.getLastMessage();
            ChatMessage message = adapter.getCell(adapter.getCount() - 1).getMessage();
            // Nothing is reported when the activity has no last message, or no type for it, or
            // when the newest row is already that message.
            if (lastChatMessage == null || lastChatMessage.getTextType() == null || lastChatMessage.getClientId().equals(message.getClientId())) {
                return;
            }
            activity.setLastMessage(message);

            // The newest row counts as unread when its end time is past the activity's last follow
            // cursor; for example, cursor 100 and end time 150 set unread to true.
            if (activity.getLastFollowMessageCursor() < message.getEndTime()) {
                activity.setHasUnReadFollowMessage(true);
            } else {
                activity.setHasUnReadFollowMessage(false);
            }
            activity.showFollowUIWithState(activity.chatFollowFoldState, message);
            activity.setFollowFoldText(message);
        }
    }

    /**
     * Removes the message's row from the adapter; the delete paths in handlePopupItem call it
     * after the activity deletes the message.
     */
    public void addMessage(ChatMessage message) {
        this.adapter.removeMessage(message);
    }

    public void refresh() {
        if (this.adapter != null) {
            this.adapter.notifyDataChanged();
        }
    }

    /**
     * Looks the row up by client id; a negative position means the row is absent and nothing is
     * removed.
     */
    public void removeMessage(ChatMessage message) {
        int pos = this.adapter.findPosition(message.getClientId());
        if (pos >= 0) {
            this.adapter.removeAt(pos);
        }
    }

    /**
     * With rows present, the fold text is shown and both hints are detached. With an empty or
     * missing adapter, the hints are inflated if needed, the fold text is hidden and each hint is
     * centred in its container.
     */
    public void updateEmptyHint() {
        if (adapter != null && adapter.getCount() != 0) {
            activity.setChatFollowFoldTextVisible(true);

            topHintContainer.removeView(topHintView);
            bottomHintContainer.removeView(bottomHintView);
        } else {
            if (topHintView == null) {
                topHintView = LayoutInflater.from(activity).inflate(R.layout.chat_row_hint, null);
                ((TextView) topHintView.findViewById(R.id.hintText)).setText(activity.getResources().getString(R.string.no_follow_msg));
            }
            if (bottomHintView == null) {
                bottomHintView = LayoutInflater.from(activity).inflate(R.layout.chat_row_hint, null);
                ((TextView) bottomHintView.findViewById(R.id.hintText)).setText(activity.getResources().getString(R.string.no_follow_msg));
            }

            activity.setChatFollowFoldTextVisible(false);

            placeHintView(topHintContainer, topHintView);
            placeHintView(bottomHintContainer, bottomHintView);
        }
    }

    /**
     * Centres the hint horizontally on the screen and vertically in the parent, nudged up by 4 dp.
     * Example: screen 1080, hint 400 wide gives left 340; parent 600 high, hint 100 high and 12 px
     * for 4 dp gives top 238.
     */
    private void placeHintView(ViewGroup parent, View view) {
        if (view == null) {
            // A hint inflated here is local only and is not stored in the fields.
            view = LayoutInflater.from(activity).inflate(R.layout.chat_row_hint, null);
            ((TextView) view.findViewById(R.id.hintText)).setText(activity.getResources().getString(R.string.no_follow_msg));
        }
        // Detaching first keeps addView from failing when the hint is already attached.
        parent.removeView(view);

        int measuredWidth = view.getWidth();
        int measuredHeight = view.getHeight();
        // A view not laid out yet reports 0, so it is measured with spec 1, which is an
        // UNSPECIFIED MeasureSpec, to get its natural size.
        if (measuredWidth == 0) {
            view.measure(1, 1);
            measuredWidth = view.getMeasuredWidth();
            measuredHeight = view.getMeasuredHeight();
        }

        int parentHeight = parent.getHeight();
        if (parentHeight == 0) {
            parent.measure(1, 1);
            parentHeight = parent.getMeasuredHeight();
        }

        int screenWidth = ScreenUtils.getScreenWidth();
        // RelativeLayout params are used for both parents, including the LinearLayout bottom
        // container.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(screenWidth / 2 - measuredWidth / 2, parentHeight / 2 - measuredHeight / 2 - MediaViewUtils.dpToPx(4.0F), 0, 0);
        parent.addView(view, layoutParams);
    }

    /**
     * Null messages and types the activity filters out are ignored. Only messages that pass
     * isMessageOnTop reach the adapter.
     */
    public void onMessageReceived(ChatMessage message) {
        if (message != null && !this.activity.isFilterType(message.getTextType())) {
            if (this.activity.isMessageSelfDestructModeEnabled()) {
                // In self-destruct mode incoming messages are marked pinned, which limits their
                // menu to the pinned items.
                message.setPinned(true);
            }
            if (adapter != null && isMessageOnTop(message.getSeq())) {
                adapter.updateMessage(message);
                // The list follows new rows only if the user was already at the bottom.
                if (chatListView.isAtBottom()) {
                    activity.scrollToBottom();
                }
            }
        }
    }

    public void onMessagesLoaded(final List<ChatMessage> messages) {
        // The list is scrolled to the bottom when it holds fewer than 5 rows or when isAtBottom()
        // reports true. adapter must already exist here.
        if (adapter.getCount() < 5 || chatListView.isAtBottom()) {
            this.activity.scrollToBottom();
            // Holds the list at the bottom while rows are added, then releases it after 1500 ms.
            // The release is skipped if the list has been cleared by then.
            chatListView.holdBottom();

            ThreadUtils.postToMainDelayed(new Runnable() {
                @Override
                public void run() {
                    if (chatListView != null) {
                        chatListView.releaseBottom();
                    }
                }
            }, 1500L);
        }

        // Filtering runs on TaskExecutor and the adapter is updated back on the main thread; an
        // empty result leaves the adapter untouched.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final List<ChatMessage> followMessages = filterFollowMessages(messages);
                ThreadUtils.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        if (followMessages.size() > 0) {
                            adapter.loadMessages(followMessages);
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns a new list, empty for null input, with only the messages the activity treats as
     * follow messages, kept in input order.
     */
    private List<ChatMessage> filterFollowMessages(List<ChatMessage> messages) {
        List<ChatMessage> followMessages = new ArrayList<>();
        if (messages != null) {
            for (ChatMessage message : messages) {
                if (activity.isFollowMessage(message)) {
                    followMessages.add(message);
                }
            }
        }
        return followMessages;
    }

    /**
     * Handles clicks from both the row menu and the server-delete sheet, and acts on the last
     * long-pressed position.
     */
    @Override
    public void onPopListItemClick(int tag, PopListItem popListItem, int itemPosition) {
        this.dismissPopupMenu();
        handlePopupItem(longPressPosition, tag);
    }

    private void handlePopupItem(int position, int itemId) {
        // The position is checked against the current count, because the list may have changed
        // since the long press.
        if (chatListView.getCount() > position && chatListView.getItemAtPosition(position) != null) {
            ChatMessage message = ((BaseChatRow) chatListView.getItemAtPosition(position)).getMessage();
            if (message != null) {
                // 21 and 22 are the tags of the server-delete action sheet items
                if (itemId == 21) {
                    // Tag 21 runs the activity's ordinary delete; tag 22 runs the supervisor
                    // delete. Either way the row is then removed from this list.
                    this.activity.deleteMessage(position, message);
                    this.addMessage(message);
                    return;
                } else if (itemId == 22) {
                    this.activity.deleteMessageBySupervisor(position, message);
                    this.addMessage(message);
                    return;
                }

                // Tags that map to no RowMenuItem, or to items without a case below, are ignored.
                RowMenuItem action = RowMenuItem.from(itemId);
                if (action != null) {
                    switch (action) {
                        case COPY:
                            this.activity.onClickPopupMenuItemCopy(message);
                            break;
                        case AT_SOMEONE:
                            // Mentioning and replying are skipped while the activity is in bot
                            // mode.
                            if (!this.activity.isInBotMode()) {
                                this.activity.onClickPopupMenuItemAt(message);
                            }
                            break;
                        case REPLY:
                            if (!this.activity.isInBotMode()) {
                                this.activity.onClickPopupMenuItemReply(message);
                            }
                            break;
                        case FAVOURITE:
                            this.activity.onClickPopupMenuItemAddToCustomSticker(message);
                            break;
                        case DELETE:
                            this.confirmDeleteMessage(position, message);
                            break;
                        case FORWARD:
                            this.activity.forwardMessage(message);
                            break;
                        case SAVE:
                            this.activity.onClickPopupMenuItemSave(message);
                            break;
                        case DOWNLOAD:
                            this.activity.onClickPopupMenuItemDownload(position, message);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Group owners get the two-choice server-delete sheet instead of the dialog; other users
     * confirm a plain delete of that position.
     */
    public void confirmDeleteMessage(final int position, final ChatMessage message) {
        if (this.activity.checkGroupOwner()) {
            this.showServerDeletePopup();
        } else {
            if (this.deleteDialog != null) {
                this.deleteDialog = null;
            }
            // A fresh dialog is built each time, so its listener always holds the current position
            // and message.
            this.deleteDialog = new ConfirmDialog(this.activity);
            this.deleteDialog.setCancelable(true);
            this.deleteDialog.setMessage(R.string.confirm_to_delete_message);
            this.deleteDialog.setTitle(R.string.dialog_title_msg_operation_delete_msg);
            this.deleteDialog.getConfirmButton().setText(R.string.delete);
            this.deleteDialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.deleteMessage(position, message);
                }
            });
            this.deleteDialog.show();
            // The input panel and keyboard are hidden so they do not cover the dialog.
            if (inputWidget != null)
                inputWidget.hidePanelKeyboard();
        }
    }

    /**
     * clear() runs before the items are added, so showing the sheet again does not duplicate them.
     * Its clicks return through onPopListItemClick with tags 21 and 22.
     */
    public void showServerDeletePopup() {
        if (this.serverDeletePopup == null) {
            this.serverDeletePopup = new ActionSheet(this.activity);
            this.serverDeletePopup.setListener(this);
        }

        this.serverDeletePopup.clear();
        this.serverDeletePopup.addItem(ActionSheetItemType.NORMAL, this.activity.getString(R.string.activity_groupchat_serverdelete_cancel), 21);
        this.serverDeletePopup.addItem(ActionSheetItemType.NORMAL, this.activity.getString(R.string.activity_groupchat_serverdelete_ok), 22);
        this.serverDeletePopup.show();
    }

    @Override
    public void onViewOffset(View view, float offset) {
    }

    /**
     * Moves both hint containers down by the helper's top offset. Any failure, such as params that
     * are not FrameLayout params, is logged and ignored.
     */
    private void adjustLayoutMargins() {
        try {
            int offset = layoutHelper.getTopOffset();
            FrameLayout.LayoutParams params = ((FrameLayout.LayoutParams) topHintContainer.getLayoutParams());
            params.setMargins(0, offset, 0, 0);
            topHintContainer.setLayoutParams(params);

            params = ((FrameLayout.LayoutParams) bottomHintContainer.getLayoutParams());
            params.setMargins(0, offset, 0, 0);
            bottomHintContainer.setLayoutParams(params);
        } catch (Exception e) {
            LogUtil.log("avoid add view if exist");
        }
    }

    /**
     * Public entry that reapplies the hint container margins.
     */
    public void refreshLayout() {
        adjustLayoutMargins();
    }

    /**
     * Builds a one-line text for a message from its content converted to GroupChat; it returns
     * null when the message or its type is null.
     */
    public String getMessageSummary(ChatMessage message) {
        if(message != null && message.getTextType() != null) {
            String summary;
            GroupChat messagePo = MessageConverter.toGroupChat(message);
            MessageContent content = messagePo.getContent();
            switch (message.getTextType()) {
                case TEXT:
                    // Text goes through MessageTextFormatter together with the message's
                    // participants and reactions.
                    summary = MessageTextFormatter.formatText(((TextContent) content).getText(),
                            message.getParticipants(), message.getReactions());
                    break;
                case SYSTEM:
                    // This check has an empty body, so SYSTEM falls through to the VIBRATION case
                    // and also uses MessageSummaryFormatter.
                    if(message.getTextType() == MessageContent.ContentType.SYSTEM &&
                            ((ChatEvent) content).getEventType() == SystemMessageType.MEMBER_KICKED_OUT_OF_GROUP) {
                    }
                case VIBRATION:
                    summary = MessageSummaryFormatter.getSummary(messagePo);
                    break;
                case SOUND:
                    summary = ContextUtils.getSharedContext().getString(R.string.MessageItem_shengyin);
                    break;
                case VIDEO:
                    summary = ContextUtils.getSharedContext().getString(R.string.MessageItem_video);
                    break;
                case IMAGE:
                    summary = ContextUtils.getSharedContext().getString(R.string.MessageItem_tupian);
                    // The image label is followed by the caption text when one is present and not
                    // empty.
                    Optional<TextBody> imageBodyOptional = ((ImageContent) content).getTextBody();
                    String body = imageBodyOptional.isPresent() ? imageBodyOptional.get().getText() : "";
                    if (!StringUtils.isEmpty(body)) {
                        summary += body;
                    }
                    break;
                case LOCATION:
                    summary = ContextUtils.getSharedContext().getString(R.string.MessageItem_weizhi);
                    break;
                case STICKER:
                    // Stickers are shown as their URL in square brackets.
                    String refKey = ((StickerContent) content).getUrl();
                    summary = "[" + refKey + "]";
                    break;
                case FILE:
                    summary = ((FileContent) content).getFileName();
                    break;
                case AUDIO_FILE:
                    AudioFileContent audioFileContent = (AudioFileContent) content;
                    // Uses the audio title, or the file key when the title is absent or empty.
                    summary = StringUtils.isEmpty(audioFileContent.getTitle().or("")) ? audioFileContent.getFileKey() : audioFileContent.getTitle().or("");
                    break;
                case PREDEFINED:
                    // POKE maps to the poke string; every other predefined type gets the fixed
                    // bracketed literal.
                    summary = ((PredefinedContent) content).getPredefinedType() == PredefinedContent.PredefinedType.POKE ?
                            ContextUtils.getSharedContext().getString(R.string.poke) : "[预定义信息]";
                    break;
                case PERSONAL_CARD:
                    summary = "[" + ContextUtils.getSharedContext().getString(R.string.card_message) + "]";
                    break;
                case GROUP_CARD:
                    summary = "[" + ContextUtils.getSharedContext().getString(R.string.group_card_message) + "]";
                    break;
                case BOT_USER_CARD:
                    summary = "[" + ContextUtils.getSharedContext().getString(R.string.card_message) + "]";
                    break;
                case GIF:
                    summary = ContextUtils.getSharedContext().getString(R.string.MessageItem_tupian);
                    // A null GIF URL becomes an empty string, so only the label is shown in that
                    // case.
                    String url1 = Optional.fromNullable(((GifContent)content).getGifUrl()).or("");
                    if (!StringUtils.isEmpty(url1)) {
                        summary += url1;
                    }
                    break;
                case WALLET_NOTIFY:
                    summary = "[" + ContextUtils.getApplication().getResources().getString(R.string.wallet_message) + "]";
                    break;
                case TRANSFER_CREATE:
                    summary = "[" + ContextUtils.getApplication().getResources().getString(R.string.transfer_message) + "]";
                    break;
                case RED_PACKET:
                    summary = "[" + ContextUtils.getApplication().getResources().getString(R.string.red_packet_message) + "]";
                    break;
                case SHARE_INNER_GAME:
                    summary = "[" + ContextUtils.getApplication().getResources().getString(R.string.app_message) + "]";
                    break;
                case UNKNOWN:
                    // Unknown content is extracted by MessageConverter and then formatted by
                    // ScreenUtils.
                    String unknownText = MessageConverter.getUnknownText(message);
                    summary = ScreenUtils.formatUnknownText(unknownText);
                    break;
                default:
                    // Types without a case use the app's alternative message text.
                    summary = AppUtils.getAlternativeMessage();
                    break;
            }
            return summary;
        }
        return null;
    }
}
