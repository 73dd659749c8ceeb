/*
 * Runs a search screen over the user's conversations, friends, groups and remote strangers. When
 * the screen is created, a local data set is loaded for the starting mode. Each keyword change
 * queues doSearch on the main thread, replacing any search still waiting. doSearch starts a remote
 * stranger search, then matches the local lists on TaskExecutor and posts the results back,
 * dropping them if the keyword has changed in the meantime. updateUi rebuilds the visible rows for
 * the current mode; in CHAT_ALL it shows up to previewLimit rows per kind under section headers.
 * Tapping a row opens a chat or detail screen and closes this one.
 */
package yx.parrot.im.contact.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.common.base.Optional;
import com.lanvevo.android.util.AvatarUtils;
import com.lanvevo.android.util.NetworkUtil;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.chat.account.AccountCore;
import com.lanvevo.core.protocol.api.model.bean.user.contact.ContactApplyData;
import com.lanvevo.facade.api.ContactFacade;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.protocol.core.model.common.contact.ContactSource;
import com.lanvevo.facade.proto.model.search.result.response.contact.SearchResultData;
import com.core.client.chat.data.session.type.ConversationType;
import com.core.im.model.user.UserInfo;
import com.platform.common.core.lib.result.ApiResult;
import com.core.base.common.lib.util.Task;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.bot.NewBotDetailActivity;
import yx.parrot.im.chat.PersonalChatActivity;
import yx.parrot.im.chat.groupchat.GroupChatActivity;
import yx.parrot.im.chat.securedchat.SecuredChatActivity;
import yx.parrot.im.chat.ui.text.NameFormatter;
import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.contact.search.result.ConversationItem;
import yx.parrot.im.contact.search.result.FriendItem;
import yx.parrot.im.contact.search.result.GroupItem;
import yx.parrot.im.contact.search.result.SearchItem;
import yx.parrot.im.contact.search.result.StrangerItem;
import yx.parrot.im.dialog.LoadingDialog;
import yx.parrot.im.group.adapter.MemberGroup;
import yx.parrot.im.group.model.GroupMember;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import app.parrot.im.message.Conversation;
import app.parrot.im.message.StrangerChatConversationListActivity;
import yx.parrot.im.personal.NewPersonDetailActivity;
import com.lanvevo.android.util.ActivityUtils;
import parrot.im.utils.AppUtils;
import parrot.im.utils.MediaViewUtils;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.widget.SearchBar;
import yx.parrot.im.widget.image.CustomRoundImage;

/**
 * Subclasses must supply the starting mode and the hint resource. They can override the empty
 * protected hooks at the end to add rows, handle other item types or widen the search to every
 * kind.
 */
public abstract class BaseSearchActivity extends ShanLiaoActivityWithBack implements View.OnClickListener {
    // -- view
    private SearchBar searchBar;
    private ListView resultListView;
    /**
     * Adapter for resultListView; updateUi gives it displayResults on each refresh.
     */
    private ResultAdapter resultAdapter;
    private LinearLayout emptyLayout;
    protected TextView emptyTitleView;
    protected TextView emptyExplainView;
    private TextView switchAllView;
    private TextView switchOtherView;
    private View switchModeLayout;

    // -- data
    protected List<SearchItem> displayResults = new ArrayList<>();
    /**
     * Replaced by getInitialSearchMode() in preCreate, and later changed by switchMode when the
     * user picks another kind.
     */
    protected SearchItem.ItemType searchMode = SearchItem.ItemType.GROUP;
    /**
     * Rows shown per kind in the CHAT_ALL preview. A kind with more results than this gets a
     * "more" link in its section header.
     */
    private final int previewLimit = 3;
    /**
     * Held as one instance so ThreadUtils.removeCallbacks can drop a search that is queued but has
     * not run yet.
     */
    private Runnable searchRunnable = () -> doSearch();
    /**
     * Handle of the latest remote stranger search. Each new search overwrites it, and onDestroy
     * cancels whichever one it holds.
     */
    private Optional<ApiResult> pendingSearch = Optional.absent();

    protected Activity activity;

    /**
     * Last trimmed search text. Async callbacks compare their own keyword with this one and
     * discard their results if the two differ.
     */
    protected String keyword;
    /**
     * Source lists filled by the load methods. The *Results lists hold the matches for the current
     * keyword.
     */
    protected List<Conversation> conversations;
    protected List<SearchItem> strangerResults;
    protected List<SearchItem> conversationResults;
    protected List<SearchItem> friendResults;
    protected List<SearchItem> groupResults;
    protected List<SearchItem> friends;
    protected List<SearchItem> groups;
    /**
     * Friend requests gathered page by page by loadApplyList.
     */
    protected List<ContactApplyData.ContactApplyInfo> applies;

    public SearchBar getSearchBar() {
        return searchBar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the field is set for any override the superclass
        // reaches during its own onCreate.
        activity =  this;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_search);
        setContentViewFullScreenMode(true);

        // Reads searchMode, so preCreate must already have set the subclass's initial mode. The
        // following calls use views that onContentAttached looks up, so those must be assigned by
        // this point.
        loadDataByMode();
        updateSwitchModeView();

        setSearchHint(getSearchHintRes());
        focusSearchBarDelayed();
    }

    private void focusSearchBarDelayed() {
        // Waits 200 ms, then puts the search bar into search mode, gives its EditText focus and
        // asks for the soft keyboard.
        ThreadUtils.postDelayed(() -> {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                searchBar.setSearchMode(true);
                searchBar.getEditTextView().setFocusable(true);
                searchBar.getEditTextView().setFocusableInTouchMode(true);
                searchBar.getEditTextView().requestFocus();
                imm.showSoftInput(searchBar.getEditTextView(), InputMethodManager.SHOW_IMPLICIT);
        }, 200);
    }

    private void setSearchHint(int resId) {
        // A resource id of 0 or less means no hint, so the current hint is left as it is.
        if (getEditText() != null && resId > 0) {
            this.getEditText().setHint(resId);
        }
    }

    private EditText getEditText() {
        return searchBar.getEditTextView();
    }

    private void updateSwitchModeView() {
        // searchesAllKinds() is false by default, which hides the mode switch bar
        // completely.
        if (!searchesAllKinds()){
            switchModeLayout.setVisibility(View.GONE);
            return;
        }

        // With no rows there is nothing to switch between, so the bar stays hidden.
        if (displayResults == null || displayResults.isEmpty()) {
            switchModeLayout.setVisibility(View.GONE);
            return;
        }

        switchModeLayout.setVisibility(View.VISIBLE);

        // Default colours mark the specific kind as active: black on the kind, grey on "All". The
        // default branch reverses this.
        setSwitchTextColor(switchOtherView, true);
        setSwitchTextColor(switchAllView, false);

        switch (searchMode) {
            case CONVERSATION:
                switchOtherView.setVisibility(View.VISIBLE);
                switchOtherView.setText(R.string.session);
                break;
            case GROUP:
                switchOtherView.setVisibility(View.VISIBLE);
                switchOtherView.setText(R.string.group_);
                break;
            case STRANGER:
                switchOtherView.setVisibility(View.VISIBLE);
                switchOtherView.setText(R.string.stranger);
                break;
            case FRIEND:
                switchOtherView.setVisibility(View.VISIBLE);
                switchOtherView.setText(R.string.tab_contacts);
                break;
            // CHAT_ALL and every other unlisted mode hide the kind label and highlight "All"
            // instead.
            default:
                switchOtherView.setVisibility(View.GONE);
                setSwitchTextColor(switchOtherView, false);
                setSwitchTextColor(switchAllView, true);
                break;
        }
    }

    private void setSwitchTextColor(TextView view, boolean blackColor) {
        if (view != null) {
            view.setTextColor(getResources().getColor(blackColor ? R.color.black : R.color.color_888888));
        }
    }

    abstract protected SearchItem.ItemType getInitialSearchMode();

    abstract protected int getSearchHintRes ();

    @Override
    protected void preCreate() {
        searchMode = getInitialSearchMode();
    }

    private void loadDataByMode() {
        // STRANGER and any unlisted mode load nothing locally. Their rows come only from the
        // remote stranger search.
        switch (searchMode) {
            case CONVERSATION:
                loadConversations();
                break;
            case GROUP:
                loadGroups();
                break;
            case FRIEND:
                loadFriends();
                break;
            case CHAT_ALL:
                loadAllChats();
                break;
            case APPLY_LIST:
                loadApplyList();
                break;
            case PHONE_CONTACT:
                loadPhoneContacts();
                break;
        }
    }

    /**
     * Hook for PHONE_CONTACT mode; empty here.
     */
    protected void loadPhoneContacts() {

    }

    /** The friend requests this user received, page after page, for the request search. */
    protected void loadApplyList() {
        // Reset before page 1, so repeated loads do not keep requests from an earlier run.
        applies = new ArrayList<>();
        loadApplyPage(1);
    }

    private void loadApplyPage(int page) {
        // Pages start at 1. Each successful page is appended and page + 1 is requested; the first
        // failed response ends the chain. For example, successes for pages 1 and 2 followed by a
        // failure on page 3 leave pages 1 and 2 in applies.
        ContactFacade.getInstance().loadApplyList(result -> {
            if (result.isSuccess()) {
                applies.addAll(((ContactApplyData) result).getApplyList());
                loadApplyPage(page + 1);
            }
        }, page);
    }

    protected void loadAllChats() {
        LoadingDialog.show(activity);
        // Runs off the main thread. Fresh lists are created first and then filled in a single
        // call, so the three fields are replaced rather than added to.
        TaskExecutor.getInstance().execute((Task) () -> {
            conversations = new ArrayList<>();
            friends = new ArrayList<>();
            groups = new ArrayList<>();

            ContactSearchManager.getInstance().fillAll(groups, conversations, friends);
            LoadingDialog.dismiss();
        });
    }

    protected void loadConversations() {
        LoadingDialog.show(activity);
        // The loaded list replaces the field reference, and the loading dialog closes in the same
        // callback.
        ContactSearchManager.getInstance().loadMessages(conversationList -> {
            conversations = conversationList;
            LoadingDialog.dismiss();
        });
    }

    protected void loadFriends() {
        LoadingDialog.show(activity);
        ContactSearchManager.getInstance().loadContacts(items -> {
            friends = items;
            LoadingDialog.dismiss();
        });
    }

    protected void loadGroups() {
        LoadingDialog.show(activity);
        ContactSearchManager.getInstance().loadGroups(items -> {
            groups = items;
            LoadingDialog.dismiss();
        });
    }

    @Override
    protected void onContentAttached() {
        // Looks up every view the rest of the class uses. The later lifecycle and update methods
        // depend on these fields being set here.
        searchBar = (SearchBar) findViewById(R.id.slSearchBar);
        switchModeLayout = findViewById(R.id.llSwitchMode);
        switchAllView = (TextView) findViewById(R.id.tvSwitchAll);
        switchOtherView = (TextView) findViewById(R.id.tvSwitchOther);

        resultListView = (ListView) findViewById(R.id.lv_result);
        resultAdapter = new ResultAdapter();
        resultListView.setAdapter(resultAdapter);

        emptyLayout = (LinearLayout) findViewById(R.id.ll_search_empty);
        emptyLayout.setOnClickListener(this);
        emptyTitleView = (TextView) findViewById(R.id.tv_search_empty);
        emptyExplainView = (TextView) findViewById(R.id.tv_search_explain);

        emptyLayout.setVisibility(View.GONE);

        // Hides the keyboard as soon as the user drags or flings the list. Idle scroll states are
        // ignored.
        resultListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING: {
                        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        break;
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @Override
    protected void onContentLoaded() {
        // Cancel on the search bar closes the whole screen.
        searchBar.setOnCancelClickListener(view -> finish());
        getEditText().setOnEditorActionListener((textView, i, keyEvent) -> {
            // Only ENTER key-down is consumed here; the matching key-up falls through and returns
            // false, so one press searches once.
            if (null != keyEvent && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode() && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                String keyword = getEditText().getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    showToast(R.string.location_tag_empty);
                } else {
                    onKeywordChanged(keyword);
                }
                return true;
            }
            return false;
        });

        // Every edit triggers onKeywordChanged. That method ignores edits that leave the trimmed
        // keyword unchanged.
        getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String keyword = getEditText().getText().toString().trim();
                onKeywordChanged(keyword);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Only the "All" label gets a click listener; the kind label next to it has none.
        switchAllView.setOnClickListener(this);
    }

    private void onKeywordChanged(String keyword) {
        // Typing a trailing space after "ab" still trims to "ab", so no new search starts.
        if (TextUtils.equals(keyword, this.keyword)) {
            return;
        }

        this.keyword = keyword;
        // Clearing the text empties the results in place and redraws without queuing a search, so
        // the empty-state panel stays hidden.
        if (TextUtils.isEmpty(keyword)) {
            clearResults();
            updateUi();
        } else {
            // Removing before posting keeps at most one queued search, and that search reads the
            // newest keyword when it runs.
            ThreadUtils.removeCallbacks(searchRunnable);
            ThreadUtils.post(searchRunnable);
        }
    }

    private void doSearch() {
        // 0. 数据
        final String keyword = this.keyword;
        // While shouldSearchNow() returns true, as it does by default, keywords shorter than 4
        // characters skip the remote search. For example, "abc" (length 3) clears the stranger
        // rows, and "abcd" searches remotely if the mode allows it.
        if ((null == keyword) || (keyword.length() < 4 && shouldSearchNow())) {
            clearStrangerResults();
        } else if(searchMode == SearchItem.ItemType.CHAT_ALL || searchMode==SearchItem.ItemType.FRIEND || searchMode == SearchItem.ItemType.STRANGER || searchesAllKinds()){
            searchStrangers(keyword);
        }else{
            this.clearStrangerResults();
        }
        // onKeywordSearch runs on the calling thread. It runs after the stranger search has started and
        // before the local search is queued.
        onKeywordSearch(keyword);

        //1. 搜索会话，好友和群组
        TaskExecutor.getInstance().execute((Task) () -> {
            List<SearchItem> conversationResults = null;
            List<SearchItem> friendResults = null;
            List<SearchItem> groupResults = null;

            // Conversation matching runs in CHAT_ALL and CONVERSATION modes. In other modes
            // conversationResults stays null, unless searchesAllKinds() is true.
            if (searchMode == SearchItem.ItemType.CHAT_ALL || searchMode == SearchItem.ItemType.CONVERSATION || searchesAllKinds()) {
                // 1.1 查找conversation
                conversationResults = ContactSearchManager.getInstance().searchMessages(keyword, conversations);
            }

            // 1.2 在contactItem中搜索
            if (searchMode == SearchItem.ItemType.CHAT_ALL || searchMode == SearchItem.ItemType.FRIEND || searchesAllKinds()) {
                // conversationResults is still null here in FRIEND mode unless
                // searchesAllKinds() is true. In CHAT_ALL mode, contacts that already
                // appear as conversations are removed so each person is listed once.
                List<SearchItem> contactResults = ContactSearchManager.getInstance().searchGroupItems(keyword, friends);
                // 1.3 去除已有conversation的contactItem
                friendResults = ContactSearchManager.getInstance().excludePrivateChats(conversationResults, contactResults);
            }

            // 1.4 查找群组
            if (searchMode == SearchItem.ItemType.CHAT_ALL || searchMode == SearchItem.ItemType.GROUP || searchesAllKinds()) {
                // Groups are filtered by keyword, and groups that already appear in
                // conversationResults are then removed.
                List<SearchItem> groupsResult = ContactSearchManager.getInstance().filterContacts(groups, keyword);
                groupResults = ContactSearchManager.getInstance().excludeGroups(conversationResults, groupsResult);
            }
            // 1.5 显示
            final List<SearchItem> resultConversationResults = conversationResults;
            final List<SearchItem> resultFriendResults = friendResults;
            final List<SearchItem> resultGroupResults = groupResults;
            ThreadUtils.post(() -> {
                // Drops results that are out of date. If a search for "ab" finishes after the user
                // has typed "abc", this.keyword is "abc" and nothing is stored.
                if(!TextUtils.equals(this.keyword, keyword) || isFinishing()) {
                    return;
                }
                // The three result fields are only written on the main thread, right before
                // updateUi reads them.
                BaseSearchActivity.this.conversationResults = resultConversationResults;
                BaseSearchActivity.this.friendResults = resultFriendResults;
                BaseSearchActivity.this.groupResults = resultGroupResults;
                updateUi();
            });
        });
    }

    /**
     * Clears the list in place and keeps the same object; a null list stays null.
     */
    private void clearStrangerResults() {
        if (strangerResults != null) {
            strangerResults.clear();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels only the latest remote search; any earlier handle was already overwritten.
        if (pendingSearch.isPresent()) {
            pendingSearch.get().cancel();
        }
    }

    protected void searchStrangers(String text) {
        if (TextUtils.isEmpty(text)) {
            clearStrangerResults();
            return;
        }

        // On a failed response the callback returns early, so the stranger rows from the previous
        // keyword stay in place.
        pendingSearch = ContactSearchManager.getInstance().startContactSearch(text, result -> {
            if (!result.isSuccess()) {
                return;
            }
            SearchResultData resultData = (SearchResultData) result;

            // The app's friends, those with a chat included, are no strangers, whether or not their rows show yet.
            List<SearchResultData.ContactItem> strangers = resultData.getContacts();
            if (strangers != null) {
                // Removes friends from the list returned by getContacts, in place, before it is
                // turned into rows.
                strangers.removeIf(contact -> ContactManager.getInstance().isFriend(contact.getAccountId()));
            }
            // The stale check runs after filtering but before any field is touched, so a late
            // response cannot overwrite newer rows.
            if (!TextUtils.equals(this.keyword, text) || isFinishing()) {
                return;
            }

            // Created on first use, then cleared and refilled, so the field keeps the same list
            // object.
            if (strangerResults == null) {
                strangerResults = new ArrayList<>();
            }
            strangerResults.clear();

            if (strangers != null && !strangers.isEmpty()) {
                for (int i = 0; i < strangers.size(); i++) {
                    SearchResultData.ContactItem stranger = strangers.get(i);
                    strangerResults.add(new StrangerItem(stranger));
                }
            }
            updateUi();
        });
    }

    private void onResultClick(SearchItem item) {
        // Each known kind casts to its item class and opens the matching screen. Any other type is
        // passed to the onItemClickDefault hook.
        switch (item.getType()) {
            case CONVERSATION:
                ConversationItem conversationItem = (ConversationItem) item;
                unregisterPresenter(conversationItem.getMessage());
                break;
            case GROUP:
                GroupItem groupItem = (GroupItem) item;
                onGroupItemClick(groupItem.getGroup());
                break;
            case STRANGER:
                StrangerItem strangerItem = (StrangerItem) item;
                onContactItemClick(strangerItem.getStranger());
                break;
            case FRIEND:
                FriendItem friendItem = (FriendItem) item;
                onFriendClick(friendItem.getFriend());
                break;
            default:
                onItemClickDefault(item);
        }
    }

    protected void onContactItemClick(SearchResultData.ContactItem contactItem) {
        if(contactItem != null)
        {
            // BOT and GENERAL users go to their own helpers. Any other user type runs the same
            // access check inline and opens the person detail screen, showing a toast with the
            // returned hint if access is refused.
            switch (contactItem.getUserType()){
                case BOT:
                    openBotDetail(contactItem);
                    break;
                case GENERAL:
                    openPersonDetail(contactItem);
                    break;
                default:
                    ContactSearchManager.getInstance().checkContactAccess(this, contactItem, (result, hint) -> {
                            if (result) {
                                gotoActivity(NewPersonDetailActivity.getStartIntent(activity, contactItem.getUserId(), contactItem.getIdentity().getName(), AppUtils.getContactSourceType(contactItem.getSearchType())));
                                finish();
                            } else {
                                showToast(hint);
                            }
                    });
                    break;
            }
        }
    }

    private void openBotDetail(SearchResultData.ContactItem contactItem) {
        // Opens the bot detail screen and closes search only if checkContactAccess reports
        // success; otherwise the returned hint is shown as a toast.
        ContactSearchManager.getInstance().checkContactAccess(activity, contactItem, (result, hint) -> {
            if (result) {
                Intent intent = new Intent(activity, NewBotDetailActivity.class);
                intent.putExtra("INTENT_KEY_USERID", contactItem.getUserId());
                intent.putExtra("INTENT_KEY_USER_NAME", contactItem.getIdentity().getName());
                intent.putExtra("INTENT_KEY_USER_HEAD_URL", contactItem.getAvatarUrl());
                intent.putExtra("IS_BOT", true);
                gotoActivity(intent);
                finish();
            } else {
                ToastUtils.show(activity, hint);
            }
        });
    }

    private void openPersonDetail(SearchResultData.ContactItem contactItem) {
        // Same gate as openBotDetail, but opens the person detail screen and passes the source
        // type taken from the item's search type.
        ContactSearchManager.getInstance().checkContactAccess(activity, contactItem, (result, hint) -> {
            if (result) {
                gotoActivity(NewPersonDetailActivity.getStartIntent(activity, contactItem.getUserId(), contactItem.getIdentity().getName(), AppUtils.getContactSourceType(contactItem.getSearchType())));
                finish();
            } else {
                ToastUtils.show(activity, hint);
            }
        });
    }

    protected void onFriendClick(GroupMember friend) {
        // Unlike the stranger path, no access check is done. Bots get the bot detail intent;
        // everyone else opens person detail with ADDRESS_BOOK as the source.
        AccountCore accountCore = friend.getChatInfo();
        Intent intent;
        if (accountCore.getAccountType() == UserInfo.ContactType.BOT) {
            intent = new Intent(activity, NewBotDetailActivity.class);
            intent.putExtra("INTENT_KEY_USERID", accountCore.getUserId());
            intent.putExtra("INTENT_KEY_USER_NAME", accountCore.getIdentity().getName());
            intent.putExtra("INTENT_KEY_USER_HEAD_URL", accountCore.getDisplayName());
        } else {
            intent = NewPersonDetailActivity.getStartIntent(activity, accountCore.getUserId(), accountCore.getIdentity().getName(), ContactSource.SourceType.ADDRESS_BOOK);
        }
        startActivity(intent);
        finish();
    }

    protected void onGroupItemClick(MemberGroup group) {
        // Opens the chat with only the group id and name; the conversation route adds more extras.
        openGroupChat(group.getId(), group.getName());
    }

    protected void unregisterPresenter(Conversation conversation) {
        // Chooses the screen from the conversation's chat type. Any other chat type opens nothing
        // and the search screen stays open.
        if(conversation.getChatType() == ConversationType.GROUP_CHAT) {
            openGroupChatFromConversation(conversation);
        } else if(conversation.getChatType() == ConversationType.PRIVATE_CHAT) {
            openPrivateChat(conversation);
        } else if(conversation.getChatType() == ConversationType.SECURED_PRIVATE_CHAT) {
            openSecuredChat(conversation);
        } else if(conversation.getChatType() == ConversationType.STRANGER_CHAT_ARCHIVE) {
            openStrangerList();
        }
    }

    private void openGroupChat(long groupId, String groupName) {
        Intent intent = new Intent(activity, GroupChatActivity.class);
        intent.putExtra("INTENT_KEY_GROUPID", groupId);
        intent.putExtra("INTENT_KEY_GROUPNAME", groupName);
        startActivity(intent);

        finish();
    }

    /**
     * Passes owner, notification flag, group number and follow-message state taken from the
     * conversation, along with id and title.
     */
    private void openGroupChatFromConversation(Conversation conversation) {
        Intent intent = new Intent(activity, GroupChatActivity.class);
        intent.putExtra("INTENT_KEY_GROUPID", conversation.getRoomId());
        intent.putExtra("INTENT_KEY_GROUPNAME", conversation.getTitle());
        intent.putExtra("INTENT_KEY_GROUPOWNER", conversation.getOwnerId());
        intent.putExtra("INTENT_KEY_GROUP_NOTIFICATION_ON", conversation.enableNotification);
        intent.putExtra("INTENT_KEY_GROUP_NUMBER", conversation.getGroupNumber());
        intent.putExtra("ENTER_CHAT_ROOM_FROM_MAIN_TAB", true);
        intent.putExtra("IS_HAS_FOLLOW_MESSAGE", conversation.hasFollowMessage());
        startActivity(intent);

        finish();
    }

    private void openPrivateChat(Conversation conversation) {
        long userId = conversation.getUserId();
        Intent intent = new Intent(activity, PersonalChatActivity.class);
        intent.putExtra("INTENT_KEY_USERID", userId);
        intent.putExtra("INTENT_KEY_USER_HEAD_URL", conversation.getAvatarUrl());
        intent.putExtra("INTENT_KEY_USER_NAME", conversation.getTitle());
        intent.putExtra("ENTER_CHAT_ROOM_FROM_MAIN_TAB", true);
        startActivity(intent);

        finish();

    }

    /**
     * The room id is sent under both INTENT_KEY_ROOM_ID and INTENT_KEY_GROUPID.
     */
    private void openSecuredChat(Conversation conversation) {
        long userId = conversation.getUserId();
        Intent intent = new Intent(activity, SecuredChatActivity.class);
        intent.putExtra("INTENT_KEY_USERID", userId);
        intent.putExtra("INTENT_KEY_ROOM_ID", conversation.getRoomId());
        intent.putExtra("INTENT_KEY_USER_HEAD_URL", conversation.getAvatarUrl());
        intent.putExtra("INTENT_KEY_GROUPID", conversation.getRoomId());
        intent.putExtra("INTENT_KEY_USER_NAME", conversation.getTitle());
        intent.putExtra("ENTER_CHAT_ROOM_FROM_MAIN_TAB", true);
        startActivity(intent);

        finish();
    }

    private void openStrangerList() {
        // Archived stranger chats open as a list screen, not as a single chat.
        startActivity(new Intent(activity, StrangerChatConversationListActivity.class));
        finish();
    }

    @Override
    public void onClick(View view) {
        // Tapping the empty-state panel hides the keyboard if it is showing; a second tap, with
        // the keyboard hidden, closes the screen.
        switch (view.getId()) {
            case R.id.tvSwitchAll:
                switchMode(SearchItem.ItemType.CHAT_ALL);
                break;
            case R.id.ll_search_empty: {
                if (ActivityUtils.isSoftInputShown(this)) {
                    ActivityUtils.hideSoftInput(this, getEditText());
                } else {
                    finish();
                }
            }
            break;
        }
    }

    /**
     * Only changes which stored results are shown; no new search runs.
     */
    public void switchMode(SearchItem.ItemType ItemType) {
        searchMode = ItemType;
        updateUi();
    }

    public void updateUi() {
        // Rows are built first, because the switch bar and the empty-state check both depend on
        // whether displayResults is empty.
        buildDisplayResults(searchMode);

        updateSwitchModeView();

        // The empty state shows only for a non-empty keyword with no rows. With no network it
        // shows the network error and hides the explanation line.
        if (!TextUtils.isEmpty(keyword) && displayResults.isEmpty()) {
            if (!NetworkUtil.isNetworkAvailable()) {
                emptyTitleView.setText(R.string.response_error_network);
                emptyExplainView.setVisibility(View.GONE);
            } else {
                emptyTitleView.setText(R.string.search_no_result);
                emptyExplainView.setVisibility(View.VISIBLE);
                emptyExplainView.setText(R.string.reset_key_word_to_continue);
            }

            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }

        // Passes the same list object again; setItems tells the list to redraw.
        resultAdapter.setItems(displayResults);
    }

    /**
     * Empties the existing lists in place rather than nulling them, so later reads find empty
     * lists.
     */
    protected void clearResults() {
        if (conversationResults != null) {
            conversationResults.clear();
        }
        if (friendResults != null) {
            friendResults.clear();
        }
        if (groupResults != null) {
            groupResults.clear();
        }

        clearStrangerResults();
    }

    private void buildDisplayResults(SearchItem.ItemType searchMode) {
        // Single-kind modes show full lists, and FRIEND mode lists friends first, then strangers.
        // Unlisted modes hand the empty list to onListLoaded, which subclasses may fill.
        displayResults.clear();
        switch (searchMode) {
            case CONVERSATION:
                addResultsPreview(displayResults, conversationResults, false);
                break;
            case GROUP:
                addResultsPreview(displayResults, groupResults, false);
                break;
            case STRANGER:
                addResultsPreview(displayResults, strangerResults, false);
                break;
            case FRIEND:
                addResultsPreview(displayResults, friendResults, false);
                addResultsPreview(displayResults, strangerResults, false);
                break;
            case CHAT_ALL:
                addAllPreviews(displayResults);
                break;
            default:
                onListLoaded(displayResults);
        }
    }

    /**
     * Sections always come in this order: conversations, friends, strangers, groups. Each is
     * capped at previewLimit rows.
     */
    private void addAllPreviews(List<SearchItem> items) {
        addResultsPreview(items, conversationResults, true);
        addResultsPreview(items, friendResults, true);
        addResultsPreview(items, strangerResults, true);
        addResultsPreview(items, groupResults, true);

    }

    /**
     * When onlyPreview is set, a list of 5 adds its first 3 rows and a list of 2 adds both. When
     * it is not set, the whole list is added. Null or empty lists add nothing.
     */
    private void addResultsPreview(List<SearchItem> previewItems, List<SearchItem> contactResults, boolean onlyPreview) {
        if (null != contactResults && !contactResults.isEmpty()) {
            if (onlyPreview && contactResults.size() >= previewLimit) {
                previewItems.addAll(contactResults.subList(0, previewLimit));
                return;
            }

            previewItems.addAll(contactResults);
        }
    }

    protected ViewHolder bindConversationView(int position, View convertView, SearchItem item) {
        ConversationItem conversationItem = (ConversationItem) item;
        // Conversation rows build and bind their own views, using the current keyword.
        return conversationItem.getView(activity, convertView, position, keyword);
    }

    /**
     * Reuses the holder stored in convertView's tag. This works because the adapter's view types
     * give a FRIEND row only recycled views of the same layout.
     */
    protected ViewHolder bindFriendView(View convertView, SearchItem item) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            viewHolder.inflateItem(activity, R.layout.item_search_conversation);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (item instanceof FriendItem) {
            FriendItem friendItem = (FriendItem) item;
            GroupMember friend = friendItem.getFriend();
            // The display name is used as the avatar path and the identity name as the fallback
            // shown with the image.
            viewHolder.avatar.loadUrlWithName(AvatarUtils.getFullUrl(friend.getChatInfo().getDisplayName()), friend.getChatInfo().getIdentity().getName());
            viewHolder.titleText.setText(friend.getChatInfo().getIdentity().getName());
            MediaViewUtils.showViews(viewHolder.messageOwnerText);
            AppUtils.showFriendMatch(viewHolder.messageOwnerText, friend, keyword);
        }
        return viewHolder;
    }

    protected ViewHolder bindStrangerView(View convertView, SearchItem item) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            viewHolder.inflateItem(activity, R.layout.item_search_conversation);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A row that is not a StrangerItem keeps whatever the recycled holder last showed.
        if (item instanceof StrangerItem) {
            StrangerItem strangerItem = (StrangerItem) item;
            SearchResultData.ContactItem stranger = strangerItem.getStranger();
            viewHolder.avatar.loadUrlWithName(AvatarUtils.getFullUrl(stranger.getAvatarUrl()), stranger.getIdentity().getName());
            viewHolder.titleText.setText(stranger.getIdentity().getName());
            AppUtils.showContactMatch(viewHolder.messageOwnerText, stranger, keyword);
        }
        return viewHolder;
    }

    protected ViewHolder bindGroupView(View convertView, SearchItem item) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            viewHolder.inflateItem(activity, R.layout.item_search_conversation);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (item instanceof GroupItem) {
            GroupItem groupItem = (GroupItem) item;
            MemberGroup group = groupItem.getGroup();

            // Group rows share the conversation row layout, so the second text line is hidden
            // here; friend rows show it.
            MediaViewUtils.hideViews(viewHolder.messageOwnerText);
            viewHolder.avatar.loadUrlWithName(group.getDescription(), group.getName());
            NameFormatter.setName(group.getName(), viewHolder.titleText);
        }
        return viewHolder;
    }

    /**
     * Hook for custom row types. Returning null makes the adapter use an empty placeholder view.
     */
    protected ViewHolder createDefaultView(View convertView, SearchItem item, int position) {
        return null;
    }

    private class ResultAdapter extends BaseAdapter {
        private List<SearchItem> items;

        @Override
        public Object getItem(int position) {
            return getSearchItem(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Stores the reference rather than a copy, then asks the list to redraw.
         */
        public void setItems(List<SearchItem> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public int getViewTypeCount() {
            // Android requires every value from getItemViewType to lie between 0 and this count
            // minus 1, so the ItemType values must stay in that range.
            return SearchItem.ItemType.values().length;
        }

        @Override
        public int getItemViewType(int position) {
            // Positions outside the list fall back to the UNKOWN type, which getView routes to the
            // default branch.
            int type = position < 0 || position >= items.size() ?
                    SearchItem.ItemType.UNKOWN.getValue() :
                    items.get(position).getType().getValue();
            return type;
        }

        public SearchItem getSearchItem(int position) {
            return items.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rtnView;
            ViewHolder viewHolder;
            int itemViewType = getItemViewType(position);
            final SearchItem item = getSearchItem(position);
            // The item's selected flag and keyword field carry the section-start state and section
            // title over to bindSectionHeader.
            item.setSelected(isSectionStart(position));
            item.setKeyword(getSectionTitle(itemViewType));
            switch (SearchItem.ItemType.from(itemViewType)) {
                case CONVERSATION:
                    viewHolder = bindConversationView(position, convertView, item);
                    rtnView = viewHolder.itemView;
                    break;
                case GROUP:
                    viewHolder = bindGroupView(convertView, item);
                    rtnView = viewHolder.itemView;
                    break;
                case STRANGER:
                    viewHolder = bindStrangerView(convertView, item);
                    rtnView = viewHolder.itemView;
                    break;
                case FRIEND:
                    viewHolder = bindFriendView(convertView, item);
                    rtnView = viewHolder.itemView;
                    break;
                default:
                    // Subclass views take priority. Otherwise a recycled view's holder is reused,
                    // or a bare placeholder is created.
                    viewHolder = createDefaultView(convertView, item, position);
                    if (null == viewHolder) {
                        if (convertView == null) {
                            viewHolder = new ViewHolder();
                            viewHolder.createPlaceholder(activity);
                        } else {
                            viewHolder = (ViewHolder) convertView.getTag();
                        }
                    }
                    rtnView = viewHolder.itemView;
                    break;
            }
            // Runs after binding so the header reflects this row, even when a recycled view last
            // held a header.
            bindSectionHeader(item, viewHolder, position);
            // Listeners are set again on each bind, because a recycled view still holds the
            // previous row's item.
            rtnView.setOnClickListener(view -> onResultClick(item));
            rtnView.setOnLongClickListener(view -> BaseSearchActivity.this.onItemLongClick(item));
            AppUtils.highlightKeyword(viewHolder.titleText, keyword);
            AppUtils.highlightKeyword(viewHolder.messageOwnerText, keyword);
            return rtnView;
        }

        /**
         * FRIEND rows and every unlisted type get the contacts title.
         */
        private String getSectionTitle(int itemViewType) {
            String title;
            switch (SearchItem.ItemType.from(itemViewType)) {
                case CONVERSATION:
                    title = getString(R.string.session);
                    break;
                case GROUP:
                    title = getString(R.string.group_);
                    break;
                case STRANGER:
                    title = getString(R.string.stranger);
                    break;
                default:
                    title = getString(R.string.tab_contacts);
            }
            return title;
        }

        private void bindSectionHeader(final SearchItem item, ViewHolder viewHolder, int position) {
            // Holders without section views, such as placeholders, are left untouched.
            if (null == viewHolder || null == viewHolder.kindLayout ||
                    null == viewHolder.kindTitle || null == viewHolder.kindMore) {
                return;
            }
            if (null == item || !item.isSelected()) {
                viewHolder.kindLayout.setVisibility(View.GONE);
                return;
            }
            viewHolder.kindLayout.setVisibility(View.VISIBLE);
            viewHolder.kindTitle.setText(item.getKeyword());

            boolean hasMore = shouldShowMore(item.getType(), position);
            if (!hasMore) {
                // INVISIBLE rather than GONE, so the header keeps its layout size when the link is
                // hidden.
                viewHolder.kindMore.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.kindMore.setVisibility(View.VISIBLE);
                // The kind is stored in the view's tag, and the click listener reads it from there
                // when it switches mode.
                viewHolder.kindMore.setTag(item.getType());

                viewHolder.kindMore.setOnClickListener(view -> {
                    SearchItem.ItemType ItemType = (SearchItem.ItemType) view.getTag();
                    searchMode = ItemType;
                    switchMode(ItemType);
                });
            }
        }

        private boolean shouldShowMore(SearchItem.ItemType type, int position) {
            // For example, with 7 rows a header at position 5 gives 5 + 3 - 1 = 7, which is not
            // below 7, so no link is shown. At position 0 the test passes and the decision falls
            // to hasEnoughItems.
            if (items == null || items.size() < previewLimit) {
                return false;
            }
            if (position + previewLimit - 1 >= items.size()) {
                return false;
            }
            return hasEnoughItems(type);
        }

        /**
         * A link appears only when a kind has more results than the preview shows. Exactly 3
         * results fit in the preview, so no link is shown.
         */
        protected boolean hasEnoughItems(SearchItem.ItemType type) {
            boolean hasEnoughItems = false;
            switch (type) {
                case CONVERSATION:
                    hasEnoughItems = (conversationResults != null && conversationResults.size() > previewLimit);
                    break;
                case GROUP:
                    hasEnoughItems = (groupResults != null && groupResults.size() > previewLimit);
                    break;
                case STRANGER:
                    hasEnoughItems = (strangerResults != null && strangerResults.size() > previewLimit);
                    break;
                case FRIEND:
                    hasEnoughItems = (friendResults != null && friendResults.size() > previewLimit);
                    break;
            }
            return hasEnoughItems;
        }

        /**
         * Section headers appear only in CHAT_ALL mode and only when searchesAllKinds()
         * returns true. A row starts a section at position 0, or when its type differs from the
         * row above.
         */
        private boolean isSectionStart(int position) {
            if (!searchesAllKinds() || searchMode != SearchItem.ItemType.CHAT_ALL){
                return false;
            }

            if (position <= 0) {
                return true;
            }

            // Compares the view types of this row and the row above; a change of kind starts a new
            // section.
            int current = getItemViewType(position);
            int last = getItemViewType(position - 1);
            if (current != last) {
                return true;
            }
            return false;
        }
    }

    /**
     * inflateItem fills the row fields. A placeholder holder leaves every field except itemView
     * null.
     */
    public static class ViewHolder {
        public View itemView;

        public TextView kindTitle;
        public TextView kindMore;
        public View kindLayout;

        public CustomRoundImage avatar;
        public TextView titleText;
        public TextView messageOwnerText;

        public TextView extraText;


        public void createPlaceholder(Context context) {
            // The holder is stored as the view's tag so a recycled placeholder returns the same
            // holder.
            itemView = new View(context);
            itemView.setTag(this);
        }

        public void inflateItem(Context context, int itemLayout) {
            itemView = View.inflate(context, itemLayout, null);

            avatar = (CustomRoundImage) itemView.findViewById(R.id.ivPortrait);
            titleText = (TextView) itemView.findViewById(R.id.tvGroupTitle);
            messageOwnerText = (TextView) itemView.findViewById(R.id.tvGroupMessageOwner);
            kindTitle = (TextView) itemView.findViewById(R.id.tvSearchKindTitle);
            kindMore = (TextView) itemView.findViewById(R.id.tvSearchKindMore);
            kindLayout = itemView.findViewById(R.id.rlSearchKind);

            // Recycled rows read this tag back to reuse the holder without looking up the views
            // again.
            itemView.setTag(this);
        }
    }

    /**
     * Click hook for types onResultClick does not handle; empty here.
     */
    protected void onItemClickDefault(SearchItem item) {

    }

    /**
     * Called on the main thread for every non-null keyword, after the remote search has started.
     */
    protected void onKeywordSearch(String keyword) {

    }

    /**
     * Lets subclasses fill the rows for modes buildDisplayResults does not handle; the list
     * arrives already cleared.
     */
    protected void onListLoaded(List<SearchItem> displayResults) {
    }

    protected boolean onItemLongClick(SearchItem item) {
        // The value is returned from the long-click listener. False means the long press is not
        // consumed.
        return false;
    }

    protected boolean shouldSearchNow() {
        // Returning false lets keywords shorter than 4 characters reach the remote stranger
        // search.
        return true;
    }

    protected boolean searchesAllKinds() {
        // Returning true turns on all-kind matching, the mode switch bar and section headers in
        // CHAT_ALL.
        return false;
    }

    public int getCount() {
        // Returns 0 until onContentAttached has created the adapter.
        return resultAdapter == null ? 0 : resultAdapter.getCount();
    }
}
