/*
 * Base screen for sharing a message. It shows two pager tabs, recent conversations and contacts,
 * and hands the chosen target to a subclass through the abstract send methods. onCreate fixes the
 * build order: views are found, the subclass reads its extras and fills the share preview, both
 * lists are created, then the pager and account list are set up and chats are loaded last.
 * Selections arriving through ForwardSelectionListener go straight to sendToUser, sendToGroup or
 * sendToSecured. The current page index decides which search menu startSearch opens and whether
 * slide-back is allowed.
 */
package yx.parrot.im.group;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.parrot.im.message.Conversation;
import com.core.client.chat.data.session.type.ConversationType;
import com.core.model.entity.profile.Gender;
import com.core.model.entity.profile.PhoneNumber;
import com.lanvevo.facade.api.ConversationListFacade;
import com.lanvevo.facade.api.MessageQueryFacade;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.chat.roster.RosterEntry;
import com.lanvevo.chat.account.AccountCore;
import com.lanvevo.chat.account.GeneralAccount;
import com.lanvevo.facade.data.session.SessionInfo;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatMessage;
import yx.parrot.im.chat.ContactListAdapter;
import yx.parrot.im.chat.chatfile.FileTabLayout;
import yx.parrot.im.chat.forward.ForwardActivity;
import yx.parrot.im.chat.forward.ForwardSelectionListener;
import yx.parrot.im.components.popmenu.ShareMessageChatMenu;
import yx.parrot.im.components.popmenu.ShareUserMenu;
import yx.parrot.im.group.model.GroupMember;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import app.parrot.im.message.ConversationListAdapter;
import parrot.im.utils.MediaViewUtils;
import yx.parrot.im.widget.AutoResetHorizontalScrollView;
import yx.parrot.im.widget.maxwin.XListView;

public abstract class BaseShareMessageToOther extends ShanLiaoActivityWithBack implements FileTabLayout.OnTabChangedListener, ForwardSelectionListener {
    protected ListView listView;
    protected XListView xListView;
    protected ChatMessage chatAdapter;
    protected ConversationListAdapter messageAdapter;
    private FileTabLayout tabLayout;
    private ViewPager viewPager;
    private List<String> tabTitles = new ArrayList<>();
    private List<View> tabViews = new ArrayList<>();
    private TextView tab1Text;
    private TextView tab2Text;
    /**
     * Index of the selected pager page, 0 for conversations and 1 for contacts; onPageSelected
     * updates it and startSearch reads it to pick a search menu.
     */
    public int index;
    /**
     * Slide-back is allowed only while the first page is showing; both onPageSelected and
     * onTabChanged reset it.
     */
    private boolean canSlideBack = true;
    private AccountCore selfItemSource;
    /**
     * Accounts offered by the contact search menu, with the current user placed at index 0 by
     * loadConversations.
     */
    protected final List<GroupMember> conversationItems = new ArrayList<>();
    protected final List<RosterEntry> contactItems = new ArrayList<>();
    private ShareMessageChatMenu sessionPopupMenu;
    private ShareUserMenu contactPopupMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_to_other);
        tabLayout = (FileTabLayout) findViewById(R.id.ftl_tabs);
        viewPager = (ViewPager) findViewById(R.id.vp);
        tab1Text = (TextView) findViewById(R.id.tv_tab1);
        tab2Text = (TextView) findViewById(R.id.tv_tab2);
        TextView textView = (TextView)findViewById(R.id.tvSearch);
        textView.setHint(R.string.search);
        findViewById(R.id.rlVirtualSearchRoot).setOnClickListener(v -> startSearch());
        // The order below matters: both list views must exist before initContent, because
        // setupViewPager adds them as pages, and loadConversations creates messageAdapter, which
        // loadChats then fills and which would otherwise be null.
        initTabTitles();
        // The subclass reads its intent extras before fillShareMessage runs, so the preview can
        // use them.
        readExtras();
        createConversationList();
        fillShareMessage();
        createContactList();
        initContent();
        loadChats();
    }
    @Override
    public void onSelectedUser(boolean promptWhenSend, long userId, String name, String sessionKey) {
        sendToUser(promptWhenSend, userId, name);
    }

    @Override
    public void onSelectedGroup(boolean promptWhenSend, long groupId, String name, String sessionKey) {
        sendToGroup(promptWhenSend, groupId, name);
    }

    @Override
    public void onSelectedSecured(boolean promptWhenSend, long userId, long peerId, String name, String sessionKey) {
        sendToSecured(promptWhenSend, userId, peerId, name);
    }

    /**
     * Subclasses deliver the shared content here; promptWhenSend is passed through unchanged from
     * the selection callback.
     */
    protected abstract void sendToSecured(boolean promptWhenSend, long userId, long peerId, String name);

    protected abstract void sendToUser(boolean promptWhenSend, long userId, String name);

    protected abstract void sendToGroup(boolean promptWhenSend, long groupId, String name);

    protected abstract void readExtras();

    protected abstract void fillShareMessage();

    /**
     * Builds the contacts page: a ListView without dividers, filled once from the contact list in
     * MessageQueryFacade and sized to fill its parent minus a bottom margin in dp. It is not
     * attached here; setupViewPager adds it as the second page.
     */
    protected void createContactList() {
        listView = new ListView(this);
        listView.setDivider(null);
        ContactListAdapter adapter = new ContactListAdapter(this);
        adapter.setContacts(MessageQueryFacade.getInstance().getContactList());
        listView.setAdapter(adapter);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.bottomMargin = MediaViewUtils.dpToPx(42.0F);
        listView.setLayoutParams(params);
    }

    /**
     * Builds the conversations page with its own ConversationListAdapter, pull-to-refresh off and
     * a footer set up; setupViewPager makes it the first page.
     */
    protected void createConversationList() {
        xListView = new XListView(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.bottomMargin = MediaViewUtils.dpToPx(44.0F);
        xListView.setLayoutParams(params);
        xListView.setDividerHeight(0);
        xListView.setDivider(null);
        ConversationListAdapter adapter = new ConversationListAdapter(this);
        xListView.setAdapter(adapter);
        xListView.setPullRefreshEnable(false);
        xListView.setupFooter();
        // A touch on a row collapses every other visible swipe row. Children are indexed from the
        // first visible row, so with first visible position 10 the child at location 2 is adapter
        // position 12, and if 12 is the touched row it is left alone.
        xListView.setOnInterceptTouchEventListener(new XListView.OnInterceptTouchListener() {
            @Override
            public void onInterceptTouch(int position, View view) {
                // Reset every swiped row except the one being touched
                for (int location = 0; location < xListView.getChildCount(); location++) {
                    if (position != xListView.getFirstVisiblePosition() + location) {
                        View childView = xListView.getChildAt(location);
                        if (childView instanceof AutoResetHorizontalScrollView) {
                            ((AutoResetHorizontalScrollView) childView).reset();
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches conversations from ConversationListFacade and passes them to messageAdapter. Secured
     * private chats are dropped because shouldFilterSecured returns true.
     */
    protected void loadChats() {
        List<Conversation> sourceConversations = ConversationListFacade.getInstance().getConversations();
        List<Conversation> conversations = shouldFilterSecured() ? filterOutSecured(sourceConversations) : sourceConversations;
        messageAdapter.setConversationsFromList(conversations);
    }

    /**
     * Returns a new list holding every conversation whose type is not SECURED_PRIVATE_CHAT, in
     * source order, and leaves the source list unchanged.
     */
    private List<Conversation> filterOutSecured(List<Conversation> source) {
        List<Conversation> excluded = new ArrayList<Conversation>();
        for (Conversation conversation : source) {
            if (conversation.getChatType() != ConversationType.SECURED_PRIVATE_CHAT)
                excluded.add(conversation);
        }
        return excluded;
    }

    private boolean shouldFilterSecured() {
        return true;
    }

    /**
     * Titles are added in page order, conversations then contacts, matching the order of tabViews.
     */
    private void initTabTitles() {
        tabTitles.add(getString(R.string.session));
        tabTitles.add(getString(R.string.contacts));
    }

    private void initContent() {
        setupViewPager();
        loadConversations();
    }

    /**
     * Recreates messageAdapter and rebuilds conversationItems from the accounts in
     * MessageQueryFacade, wrapping each in a GroupMember. Clearing first keeps repeated calls from
     * adding duplicates.
     */
    protected void loadConversations() {
        messageAdapter = new ConversationListAdapter(this);
        List accountCores = MessageQueryFacade.getInstance().getAccounts();
        conversationItems.clear();
        // The raw list is cast unchecked, so an element that is not an AccountCore would throw
        // ClassCastException here.
        for (AccountCore accountCore : (List<AccountCore>) accountCores) {
            GroupMember groupMember = new GroupMember(accountCore);
            conversationItems.add(groupMember);
        }
        initSelfItem();
        // The current user is always listed first
        conversationItems.add(0, new GroupMember(selfItemSource));
    }

    /**
     * Opens the search menu for the current page. Each menu is created on first use and reused
     * afterwards. Page 0 passes the adapter's conversations; any other index passes the account
     * and contact lists.
     */
    public void startSearch() {
        if (index == 0) {
            if (sessionPopupMenu == null) {
                sessionPopupMenu = new ShareMessageChatMenu(this);
            }
            sessionPopupMenu.onGroupSelected(messageAdapter.getConversations());
            sessionPopupMenu.show(rootLayout, navigationBarLayout);
        } else {
            if (contactPopupMenu == null) {
                contactPopupMenu = new ShareUserMenu(this);
            }
            contactPopupMenu.setData(conversationItems, contactItems);
            contactPopupMenu.show(rootLayout, navigationBarLayout);
        }
    }
    /**
     * Builds an account for the signed-in user from AccountManager2. A missing alias becomes an
     * empty string, and the phone number carries empty extra fields. The session info must be a
     * SessionInfo or the cast throws.
     */
    private void initSelfItem() {
        selfItemSource = new GeneralAccount(AccountManager2.getInstance().getUserId(),
                AccountManager2.getInstance().getAlias().or(""),
                new PhoneNumber(AccountManager2.getInstance().getMobile(), "", ""),
                AccountManager2.getInstance().getRegion(),
                -1L,
                Gender.UNKNOWN,
                AccountManager2.getInstance().getSessionKey(),
                true,
                ((SessionInfo) AccountManager2.getInstance().getSessionInfo()).getAvatarUrl());
    }

    /**
     * Pages are registered in the same order as tabTitles, so page 0 is the conversation list and
     * page 1 the contact list. Tapping a tab text moves the pager to that page, and a page change
     * updates index, canSlideBack and the tab highlight.
     */
    private void setupViewPager() {
        tabViews.add(xListView);
        tabViews.add(listView);
        View.OnClickListener onClickListener = view -> {
            switch (view.getId()) {
                case R.id.tv_tab1:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.tv_tab2:
                    viewPager.setCurrentItem(1);
                    break;
            }

        };
        tab1Text.setOnClickListener(onClickListener);
        tab2Text.setOnClickListener(onClickListener);

        ForwardActivity.MyAdapter myAdapter = new ForwardActivity.MyAdapter(tabViews, tabTitles);
        tab1Text.setText(myAdapter.getPageTitle(0));
        tab2Text.setText(myAdapter.getPageTitle(1));

        // The pager opens on page 0, so the first tab is highlighted up front.
        tab1Text.setSelected(true);

        viewPager.setAdapter(myAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                index = position;
                canSlideBack = position == 0;
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Clears both highlights and then sets one: position 1 highlights the second tab, and any
     * other value, such as 0, falls through to the first.
     */
    private void selectTab(int position) {
        tab1Text.setSelected(false);
        tab2Text.setSelected(false);

        switch (position) {
            case 1:
                tab2Text.setSelected(true);
                break;
            default:
                tab1Text.setSelected(true);
        }
    }

    @Override
    public void onTabChanged(int tab) {
        canSlideBack = tab == 0;
    }

    @Override
    public boolean supportSlideBack() {
        return canSlideBack;
    }

    /**
     * Pager adapter that uses each page view as its own key. instantiateItem adds the view at that
     * position to the container and returns it, so isViewFromObject is an identity check and
     * destroyItem removes the same view.
     */
    public class MyAdapter extends PagerAdapter {
        private List<View> views;
        private List<String> titles;

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
