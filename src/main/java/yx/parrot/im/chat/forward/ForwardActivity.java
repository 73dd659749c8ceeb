/*
 * Shows a two-page picker of recent conversations and contacts, from which the user chooses where
 * to forward messages, then confirms and opens the chosen chat. The intent extras read in
 * setForwardMessage pick one of four modes. Link items and file items are handed to
 * MessageForwarder. A prepared list found in AppDataCache under "FORWARD_MESSAGES" is put back
 * there. Otherwise a single message named by uuid is loaded by loadPendingMessage and converted to
 * a ChatMessage. Each onSelected* callback confirms, caches the outgoing list under that key, and
 * then openPersonalChat, openGroupChat or openSecuredChat finishes this screen and starts the
 * target.
 */
package yx.parrot.im.chat.forward;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.common.base.Optional;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.api.BlacklistManager;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.api.ConversationListFacade;
import com.lanvevo.facade.api.GroupChatService;
import com.lanvevo.facade.api.MessageQueryFacade;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.chat.roster.RosterEntry;
import com.lanvevo.chat.account.AccountCore;
import com.lanvevo.chat.account.GeneralAccount;
import com.lanvevo.chat.session.GroupChat;
import com.lanvevo.core.account.settings.AccountSettings;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.facade.event.handler.listener.BaseStatusListener;
import com.lanvevo.facade.network.protocol.chat.group.event.room.RoomStatus;
import com.app.core.base.common.util.AvatarUrlHelper;
import parrot.im.utils.StringUtils;
import com.core.base.common.lib.util.Task;
import com.im.client.model.user.AccountStatus;
import com.common.domain.entity.contact.PointDrawer;
import app.parrot.im.message.Conversation;
import com.core.client.chat.data.session.type.ConversationType;
import com.sdk.api.message.model.info.MessageConstants.Reference;
import com.kit.core.model.message.info.MessageInfo;
import com.app.chat.message.model.content.types.MessageContent;
import com.core.data.chat.type.ChatType;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatMessage;
import yx.parrot.im.chat.ContactListAdapter;
import yx.parrot.im.chat.ForwardParams;
import yx.parrot.im.chat.MessageType;
import yx.parrot.im.chat.PersonalChatActivity;
import yx.parrot.im.chat.chatfile.FileTabLayout;
import yx.parrot.im.chat.groupchat.GroupChatActivity;
import yx.parrot.im.chat.securedchat.SecuredChatActivity;
import yx.parrot.im.components.popmenu.GroupPopMenu;
import yx.parrot.im.components.popmenu.PopMenu;
import yx.parrot.im.dialog.ConfirmDialog3;
import yx.parrot.im.group.MyGroupForwardMessageActivity;
import yx.parrot.im.group.model.GroupMember;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import app.parrot.im.message.ConversationListAdapter;
import yx.parrot.im.chat2.TaskExecutor;
import parrot.im.utils.AppDataCache;
import parrot.im.utils.AppUtils;
import parrot.im.utils.MessageConverter;
import parrot.im.utils.MessageForwarder;
import parrot.im.utils.ProgressDialogUtils;
import yx.parrot.im.widget.AutoResetHorizontalScrollView;
import yx.parrot.im.widget.maxwin.XListView;

/**
 * The three ForwardSelectionListener callbacks are where a chosen target enters. The tab listener
 * is implemented with an empty body.
 */
public class ForwardActivity extends ShanLiaoActivityWithBack implements FileTabLayout.OnTabChangedListener, ForwardSelectionListener {
    /**
     * These four keys name the extras that getResult reads back from the group chooser's result
     * intent.
     */
    public static final String PARAMS_GROUP_ID = "params_group_id";
    public static final String PARAMS_ICON_URL = "params_icon_url";
    public static final String PARAMS_MODE = "params_mode";
    public static final String PARAMS_NAME = "params_name";
    /**
     * Request code used to start MyGroupForwardMessageActivity. onActivityResult acts only on a
     * result carrying this code.
     */
    public static final int CHOOSE_GROUP_REQUEST = 2222;
    /**
     * Current pager page, set in onPageSelected: 0 is conversations and 1 is contacts. startSearch
     * uses it to pick which pop menu to show.
     */
    public int index;
    /**
     * Refilled by rebuildGroupItems with one GroupMember per contact, and handed to GroupPopMenu
     * together with contactItems.
     */
    protected final List<GroupMember> groupItems = new ArrayList<>();
    protected final List<RosterEntry> contactItems = new ArrayList<>();
    protected ForwardParams forwardInfo;
    protected ConversationListAdapter messageAdapter;
    protected ChatType roomType;
    /**
     * When either flag is set, the confirm handlers hand the items to MessageForwarder and skip
     * the message-based paths. Links are checked before files.
     */
    private boolean forwardLinks = false;
    private boolean forwardFiles = false;
    /**
     * Both ids default to -1 when the extra is missing. loadPendingMessage treats userId != -1 as
     * a private-chat source and otherwise looks in groupId.
     */
    private long userId;
    private long groupId;
    private XListView messageListView;
    private ListView contactListView;
    private ViewPager viewPager;
    private TextView sessionTab;
    private TextView contactsTab;
    /**
     * Filled from the cache in setForwardMessage. When it is not empty it takes priority over the
     * single pending message. onSelectedSecured replaces it with a sound-free copy.
     */
    private List<ChatMessage> forwardMessages = new ArrayList();
    /**
     * When true, shouldHideSecuredChats hides secured chats whatever the message list holds.
     */
    private boolean containsSound = false;

    private List<String> tabTitles = new ArrayList<>();
    private List<View> tabViews = new ArrayList<>();

    /**
     * Returned by supportSlideBack and updated on every page change, so slide-back only works on
     * the conversations page.
     */
    private boolean slideBackEnabled = true;

    /**
     * At most one of these two is set by loadPendingMessage, depending on whether the source was a
     * private or a group chat.
     */
    private MessageInfo pendingPrivateChat;

    private GroupChat pendingGroupChat;

    /**
     * Guard for loadPendingMessage, so the lookup runs once whether the worker task or a confirm
     * click reaches it first.
     */
    private boolean pendingLoaded;

    /**
     * Rebuilt from the current account each time initSelfContact runs.
     */
    private AccountCore selfContact;

    private PopMenu popMenu;

    private GroupPopMenu groupPopMenu;

    @Override
    protected boolean isSearchVisible() {
        return false;
    }

    @Override
    protected void onSearchClick(View view) {
        startSearch();
    }

    /**
     * Copies the forwarding request from the intent into fields. onCreate calls it before
     * initMessageList, because loadConversations reads containsSound and forwardMessages to decide
     * whether secured chats are listed.
     */
    public void setForwardMessage() {
        // May be null or empty. In that case loadPendingMessage finds nothing, and the confirm
        // handlers fall back to the cached list or do nothing.
        final String forwardUuid = getIntent().getStringExtra("INTENT_KEY_FORWARD_MESSAGE_UUID");
        userId = getIntent().getLongExtra("INTENT_KEY_USERID", -1);
        groupId = getIntent().getLongExtra("INTENT_KEY_GROUPID", -1);
        forwardLinks = getIntent().getBooleanExtra("CHAT_LINK_SHOW", false);
        forwardFiles = getIntent().getBooleanExtra("CHAT_FILE_SHOW", false);

        forwardInfo = new ForwardParams(forwardUuid, userId, groupId);

        // Null when the extra is absent.
        roomType = (ChatType) getIntent().getSerializableExtra("ROOM_TYPE");

        containsSound = getIntent().getBooleanExtra("INTENT_KEY_FORWARD_CONTAINS_SOUND_MESSAGE", false);

        // The single pending message is only loaded when neither links nor files are being
        // forwarded, since those paths go through MessageForwarder instead. The lookup runs on a
        // worker thread, and a confirmed target waits for it to finish.
        if (!forwardLinks && !forwardFiles) {
            TaskExecutor.getInstance().submit(new Task() {

                @Override
                public void execute() {
                    loadPendingMessage();
                }
            });
        }

        // Messages the caller cached under "FORWARD_MESSAGES" are copied into this screen's list.
        // A value that is not a List is ignored, and the element type is not checked.
        final Object object = AppDataCache.getInstance().get("FORWARD_MESSAGES");
        if (object != null && (object instanceof List)) {
            forwardMessages.addAll((List) object);
        }

    }

    /**
     * Synchronized, so the worker task and a confirm click on the UI thread cannot run the lookup
     * together. A second caller blocks until the first caller finishes, then returns at the guard
     * with the fields already set.
     */
    private synchronized void loadPendingMessage() {
        if (pendingLoaded) {
            return;
        }
        // The flag is set before the lookup. An empty uuid or a message that is not found leaves
        // both pending fields null and is never retried.
        pendingLoaded = true;
        final String forwardUuid = getIntent().getStringExtra("INTENT_KEY_FORWARD_MESSAGE_UUID");
        if (!StringUtils.isEmpty(forwardUuid)) {
            if (userId != -1) {
                // An absent Optional becomes null, and the confirm handlers read that as "nothing
                // to forward".
                pendingPrivateChat = BlacklistManager.getInstance().findMessage(forwardUuid).orNull();
            } else {
                pendingGroupChat = GroupChatService.getInstance().findMessage(groupId, forwardUuid).orNull();
            }
        }
    }


    /**
     * Page 0 shows PopMenu over the adapter's current conversations, and any other page shows
     * GroupPopMenu over groupItems and contactItems. Each menu is created on first use, then
     * reused and refreshed with fresh data on every call.
     */
    public void startSearch() {
        if (index == 0) {
            if (popMenu == null) {
                popMenu = new PopMenu(this);
            }
            popMenu.setConversations(messageAdapter.getConversations());
            popMenu.show(rootLayout, navigationBarLayout);
        } else {
            if (groupPopMenu == null) {
                groupPopMenu = new GroupPopMenu(this);
            }
            groupPopMenu.setItems(groupItems, contactItems);
            groupPopMenu.show(rootLayout, navigationBarLayout);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forward);

        viewPager = (ViewPager) this.findViewById(R.id.vp);
        sessionTab = (TextView) this.findViewById(R.id.tv_tab1);
        contactsTab = (TextView) this.findViewById(R.id.tv_tab2);

        TextView tvSearch = (TextView) findViewById(R.id.tvSearch);
        tvSearch.setHint(R.string.search);
        findViewById(R.id.rlVirtualSearchRoot).setOnClickListener(v -> startSearch());

        addTabTitles();
        rebuildGroupItems();

        // Must come after rebuildGroupItems but before the two list builders, because the
        // conversation filter and the contact adapter's forwardInfo depend on the fields it sets.
        setForwardMessage();

        initMessageList();
        initContactList();
        initViewPager();

    }

    // Adds the titles of the two tabs.
    private void addTabTitles() {
        tabTitles.add(getString(R.string.session));
        tabTitles.add(getString(R.string.contacts));
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.forward);
    }

    @Override
    public void onSelectedUser(boolean pinned, final long userID, final String name, String url) {
        final ConfirmDialog3 dialog = new ConfirmDialog3(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setTitle(getString(R.string.dialog_title_send_group));
        dialog.setMessage(getString(R.string.forward_confirm_label) + name);
        dialog.setPositiveButton(getString(R.string.forward), new ConfirmDialog3.OnPositiveListener() {
            @Override
            public void onPositiveClick(final ConfirmDialog3 positiveDialog) {
                Reference reference = null;
                if (forwardLinks) {
                    // The second argument is true for a personal target. onSelectedGroup passes
                    // false with the group id.
                    MessageForwarder.forwardTextItems(pinned, true, userID);
                    openPersonalChat(userID, name);
                } else if (forwardFiles) {
                    MessageForwarder.forwardMediaItems(pinned, true, userID);
                    openPersonalChat(userID, name);
                } else if (!forwardMessages.isEmpty()) {

                    // The dialog is closed before the progress dialog appears. The cache write
                    // runs on a worker thread and the chat opens back on the UI thread. onDestroy
                    // dismisses the progress dialog once openPersonalChat finishes this screen.
                    dialog.dismiss();
                    ProgressDialogUtils.show(ForwardActivity.this);
                    TaskExecutor.getInstance().submit(new Task() {

                        @Override
                        public void execute() {
                            AppDataCache.getInstance().put("FORWARD_MESSAGES", forwardMessages);

                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    openPersonalChat(userID, name);
                                }
                            });
                        }
                    });
                } else {
                    ChatMessage chatMessage = null;
                    // Waits for, or performs, the one-time lookup, so the pending fields are final
                    // before they are read below.
                    loadPendingMessage();
                    if (pendingPrivateChat != null) {
                        chatMessage = MessageConverter.toChatMessage(pendingPrivateChat, userID);
                        // An existing quote on the original is kept. Otherwise a Reference is
                        // built from the original sender id, sender name (used for both name
                        // fields), content and timestamp.
                        if (pendingPrivateChat.getReference().isPresent()) {
                            reference = pendingPrivateChat.getReference().get();
                        } else {
                            reference = new Reference(pendingPrivateChat
                                    .getSenderId(), pendingPrivateChat.getSenderName(), pendingPrivateChat.getSenderName(), pendingPrivateChat
                                    .getContent(), pendingPrivateChat.getTimestamp());
                        }
                    } else if (pendingGroupChat != null) {
                        chatMessage = MessageConverter.toChatMessage(pendingGroupChat);
                        if (pendingGroupChat.getReference().isPresent()) {
                            reference = pendingGroupChat.getReference().get();
                        } else {
                            // For a group source, the sender's name comes from ContactManager by
                            // sender id and fills both name fields of the new Reference.
                            String referenceId = ContactManager.getInstance().getUserName(pendingGroupChat.getSenderId());
                            reference = new Reference
                                    (pendingGroupChat.getSenderId(), referenceId, referenceId,
                                            pendingGroupChat.getContent(), pendingGroupChat.getTimestamp());
                        }
                    }
                    // When neither pending message was found, this click caches nothing and stays
                    // on this screen.
                    if (chatMessage != null) {
                        chatMessage.setPinned(pinned);
                        // The media id is rebuilt with AvatarUrlHelper from the current media id
                        // and the default text.
                        chatMessage.setMediaId(AvatarUrlHelper.buildUrl(chatMessage.getMediaId(), chatMessage.getDefaultText()));
                        // reference is non-null here, because every branch that sets chatMessage
                        // also sets reference, and Optional.of requires a non-null value.
                        chatMessage.setReference(Optional.of(reference));
                        List<ChatMessage> chatMessages = new ArrayList<>();
                        chatMessages.add(chatMessage);
                        // A one-element list overwrites whatever was cached under the shared key.
                        AppDataCache.getInstance().put("FORWARD_MESSAGES", chatMessages);
                        openPersonalChat(userID, name);
                    }

                }
            }
        });
        dialog.setNegativeButton(getString(R.string.cancel), cancelDialog -> cancelDialog.dismiss());
        dialog.show();
    }

    @Override
    public void onSelectedGroup(boolean pinned, final long groupID, final String name, String url) {
        final ConfirmDialog3 dialog = new ConfirmDialog3(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setMessage(getString(R.string.forward_confirm_label) + name);
        dialog.setTitle(getString(R.string.dialog_title_send_group));
        dialog.setPositiveButton(getString(R.string.forward), new ConfirmDialog3.OnPositiveListener() {
            @Override
            public void onPositiveClick(final ConfirmDialog3 positiveDialog) {
                Reference reference = null;
                if (forwardLinks) {
                    MessageForwarder.forwardTextItems(pinned, false, groupID);
                    openGroupChat(groupID);
                } else if (forwardFiles) {
                    MessageForwarder.forwardMediaItems(pinned, false, groupID);
                    openGroupChat(groupID);
                } else if (!forwardMessages.isEmpty()) {

                    dialog.dismiss();

                    ProgressDialogUtils.show(ForwardActivity.this);
                    TaskExecutor.getInstance().submit(new Task() {

                        @Override
                        public void execute() {
                            AppDataCache.getInstance().put("FORWARD_MESSAGES", forwardMessages);
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    openGroupChat(groupID);
                                }
                            });
                        }
                    });

                } else {

                    ChatMessage chatMessage = null;
                    loadPendingMessage();
                    if (pendingPrivateChat != null) {
                        // -1 is passed as the peer id because the target is a group, not a user.
                        chatMessage = MessageConverter.toChatMessage(pendingPrivateChat, -1);
                        if (pendingPrivateChat.getReference().isPresent()) {
                            reference = pendingPrivateChat.getReference().get();
                        } else {
                            reference = new Reference(pendingPrivateChat
                                    .getSenderId(), pendingPrivateChat.getSenderName(), pendingPrivateChat.getSenderName(), pendingPrivateChat
                                    .getContent(), pendingPrivateChat.getTimestamp());
                        }
                    } else if (pendingGroupChat != null) {
                        chatMessage = MessageConverter.toChatMessage(pendingGroupChat);
                        if (pendingGroupChat.getReference().isPresent()) {
                            reference = pendingGroupChat.getReference().get();
                        } else {
                            String referenceId = ContactManager.getInstance().getUserName(pendingGroupChat.getSenderId());
                            reference = new Reference
                                    (pendingGroupChat.getSenderId(), referenceId, referenceId,
                                            pendingGroupChat.getContent(), pendingGroupChat.getTimestamp());
                        }
                    }

                    if (chatMessage != null) {

                        // The copy is rewritten as an outgoing group message. setStartTime
                        // receives the group id, and the sender fields are taken from the own
                        // account; a group card keeps its group's avatar in senderNick.
                        chatMessage.setKind(MessageType.MESSAGE_GROUP_TO);
                        chatMessage.setStartTime(groupID);

                        // The own signature becomes the sub text, or an empty string when none is
                        // set.
                        chatMessage.setSubText(AccountManager2.getInstance().getSignature().or(""));
                        if (chatMessage.getTextType() != MessageContent.ContentType.GROUP_CARD) {
                            chatMessage.setSenderNick(AccountManager2.getInstance().getNickname());
                        }
                        // The copy carries the own account's uuid.
                        chatMessage.setUuid(AccountManager2.getInstance().getUuid());

                        chatMessage.setReference(Optional.of(reference));
                        chatMessage.setPinned(pinned);
                        chatMessage.setMediaId(AvatarUrlHelper.buildUrl(chatMessage.getMediaId(), chatMessage.getDefaultText()));
                        // A fresh random client id keeps the copy distinct from the original
                        // message.
                        chatMessage.setClientId(UUID.randomUUID().toString());

                        List<ChatMessage> chatMessages = new ArrayList<ChatMessage>();
                        chatMessages.add(chatMessage);
                        AppDataCache.getInstance().put("FORWARD_MESSAGES", chatMessages);

                        openGroupChat(groupID);
                    }
                }
            }
        });
        dialog.setNegativeButton(getString(R.string.cancel), cancelDialog -> cancelDialog.dismiss());
        dialog.show();
    }

    @Override
    public void onSelectedSecured(boolean pinned, final long sendId, final long roomId, final String name, String url) {
        final ConfirmDialog3 dialog = new ConfirmDialog3(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setMessage(getString(R.string.forward_confirm_label) + name);
        dialog.setTitle(getString(R.string.dialog_title_send_group));
        dialog.setPositiveButton(getString(R.string.forward), new ConfirmDialog3.OnPositiveListener() {
            @Override
            public void onPositiveClick(final ConfirmDialog3 positiveDialog) {

                Reference reference = null;
                if (forwardLinks) {
                    MessageForwarder.forwardTextItems(pinned, true, sendId);
                    openSecuredChat(sendId, roomId, name);
                } else if (forwardFiles) {
                    MessageForwarder.forwardMediaItems(pinned, true, sendId);
                    openSecuredChat(sendId, roomId, name);
                } else if (!forwardMessages.isEmpty()) {

                    dialog.dismiss();

                    // Sound messages are dropped before caching, and the field itself is replaced.
                    // For example, [text, sound, image] becomes [text, image]. If every message
                    // was sound, an empty list is cached and the chat still opens.
                    forwardMessages = filterSoundMessages(forwardMessages);

                    ProgressDialogUtils.show(ForwardActivity.this);
                    TaskExecutor.getInstance().submit(new Task() {

                        @Override
                        public void execute() {
                            AppDataCache.getInstance().put("FORWARD_MESSAGES", forwardMessages);
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    openSecuredChat(sendId, roomId, name);
                                }
                            });
                        }
                    });
                } else {

                    ChatMessage chatMessage = null;
                    loadPendingMessage();
                    if (pendingPrivateChat != null) {
                        // The peer user id, not the room id, is passed to the converter.
                        chatMessage = MessageConverter.toChatMessage(pendingPrivateChat, sendId);
                        if (pendingPrivateChat.getReference().isPresent()) {
                            reference = pendingPrivateChat.getReference().get();
                        } else {
                            reference = new Reference(pendingPrivateChat
                                    .getSenderId(), pendingPrivateChat.getSenderName(), pendingPrivateChat.getSenderName(), pendingPrivateChat
                                    .getContent(), pendingPrivateChat.getTimestamp());
                        }
                    } else if (pendingGroupChat != null) {
                        chatMessage = MessageConverter.toChatMessage(pendingGroupChat);
                        if (pendingGroupChat.getReference().isPresent()) {
                            reference = pendingGroupChat.getReference().get();
                        } else {
                            String referenceId = ContactManager.getInstance().getUserName(pendingGroupChat.getSenderId());
                            reference = new Reference
                                    (pendingGroupChat.getSenderId(), referenceId, referenceId,
                                            pendingGroupChat.getContent(), pendingGroupChat.getTimestamp());
                        }
                    }
                    if (chatMessage != null) {
                        // Like the group path with its group id, setStartTime receives the room
                        // id.
                        chatMessage.setStartTime(roomId);
                        chatMessage.setPinned(pinned);
                        chatMessage.setMediaId(AvatarUrlHelper.buildUrl(chatMessage.getMediaId(), chatMessage.getDefaultText()));
                        chatMessage.setReference(Optional.of(reference));
                        List<ChatMessage> chatMessages = new ArrayList<>();
                        chatMessages.add(chatMessage);
                        AppDataCache.getInstance().put("FORWARD_MESSAGES", chatMessages);
                        openSecuredChat(sendId, roomId, name);
                    }

                }
            }
        });
        dialog.setNegativeButton(getString(R.string.cancel), cancelDialog -> cancelDialog.dismiss());
        dialog.show();
    }

    // True when secured chats are to be hidden: the forward is flagged as sound, or holds only sound messages.
    private boolean shouldHideSecuredChats() {
        if (containsSound) {
            return true;
        }
        // An empty list gives false. For example, [sound, sound] gives true and [sound, text]
        // gives false, because the first non-sound message ends the loop.
        if (!forwardMessages.isEmpty()) {
            for (ChatMessage message : forwardMessages) {
                if (message.getTextType() != MessageContent.ContentType.SOUND) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Builds a new list without SECURED_PRIVATE_CHAT entries and keeps the order of the rest. The
     * input list is not modified.
     */
    private List<Conversation> filterSecuredChats(List<Conversation> conversations) {
        List<Conversation> originConversations = new ArrayList<>();
        for (Conversation conversation : conversations) {
            if (conversation.getConversationType() != ConversationType.SECURED_PRIVATE_CHAT) {
                originConversations.add(conversation);
            }
        }
        return originConversations;
    }

    // Loads the conversation list into the adapter.
    protected void loadConversations() {
        List<Conversation> conversations = ConversationListFacade.getInstance().getConversations();
        if (shouldHideSecuredChats()) {
            conversations = filterSecuredChats(conversations);
        }
        // The adapter takes the possibly filtered list, and startSearch later reads it back
        // through getConversations.
        messageAdapter.setConversationsFromList(conversations);
    }

    /**
     * Builds a new list without SOUND messages and keeps the order of the rest. The input list is
     * left untouched.
     */
    private List<ChatMessage> filterSoundMessages(List<ChatMessage> chatMessages) {
        List<ChatMessage> originMessages = new ArrayList<>();
        for (ChatMessage chatMessage : chatMessages) {
            if (chatMessage.getTextType() != MessageContent.ContentType.SOUND) {
                originMessages.add(chatMessage);
            }
        }
        return originMessages;
    }

    /**
     * Finishes this screen and closes any open SecuredChatActivity through AppUtils. It then
     * starts a new one with CLEAR_TOP, carrying the user id, room id and name. The parameter
     * userId hides the field of the same name.
     */
    protected void openSecuredChat(long userId, long roomId, String userName) {
        finish();
        AppUtils.finishActivity(SecuredChatActivity.class);
        final Intent intent = new Intent(this, SecuredChatActivity.class);
        intent.putExtra("INTENT_KEY_USERID", userId);
        intent.putExtra("INTENT_KEY_ROOM_ID", roomId);
        intent.putExtra("INTENT_KEY_USER_NAME", userName);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Same steps as openSecuredChat, but for GroupChatActivity, and only the group id is passed.
     */
    protected void openGroupChat(long groupId) {
        finish();
        AppUtils.finishActivity(GroupChatActivity.class);
        final Intent intent = new Intent(this, GroupChatActivity.class);
        intent.putExtra("INTENT_KEY_GROUPID", groupId);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Same steps as openSecuredChat, but for PersonalChatActivity, with the user id and name.
     */
    protected void openPersonalChat(long userId, String userName) {
        finish();
        AppUtils.finishActivity(PersonalChatActivity.class);
        final Intent intent = new Intent(this, PersonalChatActivity.class);
        intent.putExtra("INTENT_KEY_USERID", userId);
        intent.putExtra("INTENT_KEY_USER_NAME", userName);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Builds page 0: a divider-less XListView with pull refresh and the footer turned off, backed
     * by ConversationListAdapter. It must run before initViewPager, which adds messageListView as
     * the first page.
     */
    private void initMessageList() {
        messageListView = new XListView(this);
        messageListView.setDividerHeight(0);
        messageListView.setDivider(null);
        messageAdapter = new ConversationListAdapter(this);
        messageListView.setAdapter(messageAdapter);
        messageListView.setPullRefreshEnable(false);
        messageListView.hideFooter();
        messageListView.setOnInterceptTouchEventListener(new XListView.OnInterceptTouchListener() {
            @Override
            public void onInterceptTouch(int pointPosition, View view) {
                for (int i = 0; i < messageListView.getChildCount(); i++) {
                    // pointPosition is an adapter position, and child i sits at
                    // getFirstVisiblePosition() + i. For example, with position 5 first on screen
                    // and a touch at 7, children 0, 1, 3 and onward are reset and child 2 keeps
                    // its scroll.
                    if (pointPosition != messageListView.getFirstVisiblePosition() + i) {
                        View childView = messageListView.getChildAt(i);
                        if (childView instanceof AutoResetHorizontalScrollView) {
                            ((AutoResetHorizontalScrollView) childView).reset();
                        }
                    }
                }
            }
        });
        // Runs last, after the adapter is attached, and depends on the fields set earlier by
        // setForwardMessage.
        loadConversations();
    }

    @SuppressWarnings("unchecked")
    private void initContactList() {
        contactListView = new ListView(this);
        contactListView.setDivider(null);
        final ContactListAdapter adapter = new ContactListAdapter(this, true, forwardInfo);
        adapter.setOnHeaderClickListener(v -> {
            Intent intentToGroup = new Intent(this, MyGroupForwardMessageActivity.class);
            gotoActivityForResult(intentToGroup, CHOOSE_GROUP_REQUEST);
        });
        List<AccountCore> contacts = new ArrayList<AccountCore>();
        contacts.addAll(MessageQueryFacade.getInstance().getContacts());
        initSelfContact();

        adapter.setContacts(contacts);
        contactListView.setAdapter(adapter);
    }

    /**
     * Builds a GeneralAccount from the current account's user id, alias (empty when absent),
     * uuid-based PointDrawer, display name, phone and settings flag. The status is UNKNOWN and -1
     * fills the numeric slot. The settings object is cast to AccountSettings.
     */
    private void initSelfContact() {
        selfContact = new GeneralAccount(AccountManager2.getInstance().getUserId(),
                AccountManager2.getInstance().getAlias().or(""), new PointDrawer(AccountManager2.getInstance().getUuid(), "", ""),
                AccountManager2.getInstance().getDisplayName(), -1, AccountStatus.UNKNOWN, AccountManager2.getInstance().getAccountPhone(), true, ((AccountSettings) AccountManager2.getInstance().getSettings())
                .getFlag());
    }

    // Rebuilds the group list items from the contacts.
    protected void rebuildGroupItems() {
        // The list is cleared first, so repeated calls from GroupChangeListener replace the items
        // instead of appending duplicates.
        List<AccountCore> resultUsers = MessageQueryFacade.getInstance().getContacts();
        groupItems.clear();
        for (AccountCore user : resultUsers) {
            GroupMember contact = new GroupMember(user);
            groupItems.add(contact);
        }
        initSelfContact();
    }

    /**
     * The order of tabViews must match tabTitles and the index values used elsewhere:
     * conversations first, contacts second.
     */
    private void initViewPager() {
        tabViews.add(messageListView);
        tabViews.add(contactListView);

        // Tapping a tab label moves the pager, and the page listener below then updates index and
        // the highlighted label.
        View.OnClickListener clickListener = v -> {
            switch (v.getId()) {
                case R.id.tv_tab1:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.tv_tab2:
                    viewPager.setCurrentItem(1);
                    break;
            }
        };
        sessionTab.setOnClickListener(clickListener);
        contactsTab.setOnClickListener(clickListener);

        MyAdapter myAdapter = new MyAdapter(tabViews, tabTitles);
        // Labels are set from the adapter's titles, and the session tab starts selected to match
        // the pager's initial page 0.
        sessionTab.setText(myAdapter.getPageTitle(0));
        contactsTab.setText(myAdapter.getPageTitle(1));

        sessionTab.setSelected(true);
        viewPager.setAdapter(myAdapter);
        // 监听页面选中
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // A single page change updates the search mode, the slide-back flag and the tab
                // highlight together.
                index = position;
                slideBackEnabled = (position == 0);
                updateTabSelection(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Both labels are cleared first. Position 1 selects contacts, and any other value falls to the
     * session tab.
     */
    private void updateTabSelection(int position) {
        sessionTab.setSelected(false);
        contactsTab.setSelected(false);
        switch (position) {
            case 1:
                contactsTab.setSelected(true);
                break;
            case 0:
            default:
                sessionTab.setSelected(true);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the progress dialog the confirm handlers may have shown, since those handlers
        // finish this screen when the chat opens.
        ProgressDialogUtils.dismiss();
        super.onDestroy();
    }

    @Override
    public void onTabChanged(int index) {

    }

    @Override
    public boolean supportSlideBack() {
        return slideBackEnabled;
    }

    /**
     * Returned by createPresenterFactory. On each room status change it rebuilds groupItems on the
     * UI thread and refreshes the group menu, but only if that menu has already been created.
     */
    private class GroupChangeListener extends BaseStatusListener {

        @Override
        public void onRoomStatusChanged(RoomStatus roomStatus) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rebuildGroupItems();
                    if (groupPopMenu != null) {
                        groupPopMenu.setItems(groupItems, contactItems);
                    }
                }
            });
        }
    }

    /**
     * The pager's pages are the pre-built list views themselves. instantiateItem adds the view at
     * a position and returns it as the page key, destroyItem removes it, and isViewFromObject
     * compares by identity.
     */
    public static class MyAdapter extends PagerAdapter {
        private List<View> tabViews;
        private List<String> tabTitles;

        public MyAdapter(List<View> tabViews, List<String> tabTitles) {
            super();
            this.tabViews = tabViews;
            this.tabTitles = tabTitles;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(tabViews.get(position));
            return tabViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(tabViews.get(position));
        }

        @Override
        public int getCount() {
            return tabViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply to CHOOSE_GROUP_REQUEST is handled. Cancelled or other results
        // are ignored.
        if (requestCode == CHOOSE_GROUP_REQUEST && resultCode == Activity.RESULT_OK) {
            getResult(data);
        }
    }

    /**
     * A null intent does nothing. Otherwise the chosen group runs the same confirm flow as a
     * direct pick. The group id defaults to 0 and pinned defaults to false when the extras are
     * missing.
     */
    public void getResult(Intent data) {
        if (data != null) {
            boolean pinned = data.getBooleanExtra(PARAMS_MODE, false);
            long groupId = data.getLongExtra(PARAMS_GROUP_ID, 0);
            String groupName = data.getStringExtra(PARAMS_NAME);
            String iconUrl = data.getStringExtra(PARAMS_ICON_URL);
            onSelectedGroup(pinned, groupId, groupName, iconUrl);
        }
    }

    @Override
    protected RxEventHandler createPresenterFactory() {
        return new GroupChangeListener();
    }
}
