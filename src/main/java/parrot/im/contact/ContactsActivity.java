/*
 * Runs the contacts tab: a friend list sorted by section letter under two header rows, plus a side
 * bar for jumping to a letter. Friend data is loaded on TaskExecutor threads and filtered into the
 * shared groups list by setGroups. refreshList then sorts that list and posts the adapter update
 * to the main thread. Reloads come from onResume, the contact-change broadcast and push events
 * handled by ContactEventListener. Status events change members in place. Code that writes groups
 * locks the activity object, so reloads, sorts and status updates do not interleave.
 */
package parrot.im.contact;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.brinoro.model.SwitchState;
import com.core.base.common.lib.util.LogUtil;
import com.core.base.common.lib.util.Task;
import com.chat.client.model.user.Contact;
import com.lanvevo.android.broadcast.BroadcastHelper;
import com.lanvevo.android.cache.ActivityBackHelper;
import com.lanvevo.android.cache.PreferenceStore;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.chat.account.AccountCore;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.api.MessageQueryFacade;
import com.lanvevo.facade.event.handler.listener.BaseStatusListener;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.sdk.protocol.packet.server.push.event.contact.ContactListChangedEvent;
import com.lanvevo.sdk.protocol.packet.server.push.event.contact.ContactRequestEvent;
import com.lanvevo.sdk.protocol.packet.server.push.event.presence.OnlineStatusEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.components.popmenu.ContactSearchPopup;
import yx.parrot.im.contact.adpter.FriendListAdapter;
import yx.parrot.im.contact.component.ContactHeaderView;
import yx.parrot.im.contact.search.SearchHomeActivity;
import yx.parrot.im.contact.sortlistview.SideBar;
import yx.parrot.im.dialog.LoadingDialog;
import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.group.MyGroupsActivity;
import yx.parrot.im.group.model.GroupMember;
import yx.parrot.im.http.ChatApi;
import yx.parrot.im.mainview.MainTabBaseActivity;
import yx.parrot.im.setting.myself.invite.InviteLinkHandler;
import parrot.im.utils.ContactUtils;

public final class ContactsActivity extends MainTabBaseActivity {

    private FriendListAdapter adapter;
    private SideBar sideBar;
    private TextView dialogText;
    private ListView listView;
    private ContactHeaderView headerView;
    /**
     * Written by the side-bar listener and read by scrollRunnable 50 ms later.
     */
    private int scrollPosition;
    private ContactSearchPopup groupPopMenu;
    /**
     * The one list object given to the adapter; it is cleared and refilled but never replaced.
     */
    private List<GroupMember> groups = new ArrayList<GroupMember>();
    /**
     * Keeps the receivers from being registered twice or unregistered when never registered.
     */
    private boolean receiversRegistered = false;

    /**
     * Reloads the friends in the background, then updates the new-contact badge.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            reloadGroupsAndAdapter();
            refreshHeader();
        }
    };

    @Override
    protected RxEventHandler createPresenter() {
        return new ContactEventListener();
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.activity_main_contact);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        setShanliaoTitle(getTitleText());
        bindViews();
        setupList();
        // The loading dialog shown here stays up until the first refreshList post hides it.
        initGuide();
        onDataRefresh();
        // Only schedules the work on the main thread; loadContacts then hands the actual load to
        // TaskExecutor.
        ThreadUtils.post(() -> loadContacts());

        registerReceivers();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            showDelayedPrompt();
        }
    }

    /**
     * Overridden with an empty body, so the tab sets up no back button.
     */
    @Override
    protected void setupBackButton() {

    }

    @Override
    protected boolean isSearchEnabled() {
        return true;
    }

    @Override
    protected void onSearchClick(View view) {
        openSearch();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiversRegistered) {
            BroadcastHelper.getInstance().unregister(contactChangeReceiver);
            BroadcastHelper.getInstance().unregister(baseMotionReceiver);
            receiversRegistered = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removing before posting means repeated resumes leave at most one refresh pending;
        // onPause cancels it as well.
        ThreadUtils.removeCallbacks(refreshRunnable);
        ThreadUtils.post(refreshRunnable);
        // Hides the side bar's letter popup if it was still showing when the activity left the
        // screen.
        if (dialogText.getVisibility() == View.VISIBLE) {
            dialogText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ThreadUtils.removeCallbacks(refreshRunnable);
    }

    @Override
    protected void onRightButtonClick() {
        showRightMenu();
    }

    private void loadContacts() {
        TaskExecutor.getInstance().execute((Task) () -> {
            // Read and set under the reloads' lock: a contact added meanwhile (its reload done
            // first) is not undone by the list read before it
            synchronized (ContactsActivity.this) {
                // Prefer the list from the server; fall back to the local friends
                List<AccountCore> all = ChatApi.getInstance().getFriendList().isEmpty()
                        ? MessageQueryFacade.getInstance().getFriends()
                        : ChatApi.getInstance().getFriendList();
                setGroups(all);
            }
        });
    }

    /**
     * Clears the pressed state of adapter rows when the motion broadcast arrives.
     */
    private BroadcastReceiver baseMotionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (adapter != null) {
                adapter.cancelPressedViews();
            }
        }
    };

    private void setupList() {

        // Starts without data; the first setFriends call fills it.
        adapter = new FriendListAdapter(this, null);
        // The adapter reports which index letters exist, and the side bar shows just those.
        adapter.setIndexListener(letters -> sideBar.setLetters(letters));

        headerView = new ContactHeaderView(getActivity());
        headerView.setHeader(R.drawable.ml_contacts_add, R.string.new_contact);
        headerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivity(NewContactActivity.getStartIntent(getActivity()));
            }
        });
        // Both headers are added before setAdapter, which older Android versions require; list
        // positions therefore include these two header rows.
        listView.addHeaderView(headerView);

        ContactHeaderView groupHeaderView = new ContactHeaderView(getActivity());
        groupHeaderView.setHeader(R.drawable.ml_contacts_group, R.string.my_group_contatc);
        groupHeaderView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivity(new Intent(getActivity(), MyGroupsActivity.class));
            }
        });
        // Hides the divider under the last header row.
        View divideLine = groupHeaderView.findViewById(R.id.divide_line);
        if (divideLine != null) {
            divideLine.setVisibility(View.GONE);
        }
        listView.addHeaderView(groupHeaderView);

        listView.setAdapter(adapter);
    }

    private void bindViews() {
        listView = (ListView) findViewById(R.id.lv_friends);
        sideBar = (SideBar) findViewById(R.id.sidebar_contacts);
        sideBar.setCanableChangeData(true);
        if (listView != null) {
            listView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        dialogText = (TextView) findViewById(R.id.tv_dialog);
        setRightIcon(R.drawable.common_add);
        listView.setDivider(null);
        listView.setSelector(R.color.transparent);
        listView.setCacheColorHint(0);
        // A row click is forwarded to the row's content view; callOnClick needs API level 15.
        listView.setOnItemClickListener((p, v, pos, id) -> {
            View rlContent = v.findViewById(R.id.rlContent);
            if (rlContent != null && Build.VERSION.SDK_INT >= 15) {
                rlContent.callOnClick();
            }
        });
        bindSideBar(dialogText);
    }

    private void bindSideBar(TextView textView) {
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched letter is looked up; the adapter's
                // result may be -1 or -2 as described above scrollRunnable.
                scrollPosition = adapter.findPositionForLetter(s.charAt(0));
                ThreadUtils.removeCallbacks(scrollRunnable);
                // Debounces dragging: each letter change cancels the pending scroll and
                // reschedules it, so only the last letter within 50 ms scrolls the list.
                ThreadUtils.postDelayed(scrollRunnable, 50L);
            }
        });
        sideBar.setTextView(textView);
    }

    // -1: no position for the letter, -2: scroll to the top
    private Runnable scrollRunnable = () -> {
        if (scrollPosition != -1) {
            if (scrollPosition != -2) {
                listView.setSelection(scrollPosition);
            } else {
                listView.setSelection(0);
            }
        }
    };

    private void registerReceivers() {
        if (!receiversRegistered) {
            receiversRegistered = true;

            IntentFilter filter = new IntentFilter("yx.parrot.im.activity_action_contact_change");
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            BroadcastHelper.getInstance().register(contactChangeReceiver, filter);

            IntentFilter filterScroll = new IntentFilter("BASE_VIEW_MOTION_EVENT_ACTION_MOVE_RECEIVED");
            filterScroll.addCategory(Intent.CATEGORY_DEFAULT);
            BroadcastHelper.getInstance().register(baseMotionReceiver, filterScroll);
        }
    }

    private final BroadcastReceiver contactChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The sort and the adapter post run off the main thread under the activity lock.
            TaskExecutor.getInstance().execute((Task) () -> refreshList());
        }
    };

    /**
     * Reads only the local friends, unlike loadContacts, which prefers the list from ChatApi.
     */
    private synchronized void reloadGroups() {
        setGroups(MessageQueryFacade.getInstance().getFriends());
    }

    /**
     * Synchronized on the activity together with reloadGroups, so two reloads cannot interleave.
     * Blocked users, bots and the signed-in user's own row are dropped while building a fresh list, then groups is cleared and
     * refilled in place, so the adapter keeps receiving the same list object.
     */
    private synchronized void setGroups(List<AccountCore> friends){
        List<GroupMember> members = new ArrayList<>();
        for (AccountCore contact : friends)  {
            if (!ContactManager.getInstance().isBlocked(contact.getUserId()) && contact.getAccountType() != Contact.ContactType.BOT
                    && contact.getUserId() != AccountManager2.getInstance().getUserId()) {
                GroupMember groupMember = new GroupMember(contact);
                members.add(groupMember);
            }
        }
        groups.clear();
        groups.addAll(members);
        // refreshList also locks the activity; this thread already holds that lock, and Java
        // monitors are reentrant, so the call proceeds.
        refreshList();
    }

    private void showDelayedPrompt() {
        // After 200 ms, clears the stored preference flag if it is set; nothing else happens here.
        ThreadUtils.postDelayed(() -> {
            if (PreferenceStore.isFlagSet(ContactsActivity.this)) {
                PreferenceStore.clearFlag(ContactsActivity.this);
            }
        }, 200L);
    }

    private void initGuide() {
        LoadingDialog.showLoading(this);
    }

    private void openSearch() {
        startActivity(new Intent(this, SearchHomeActivity.class));
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        LogUtil.debug("onPostResume");
    }

    private void dismissGuide() {
        LoadingDialog.hideLoading();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 1 is handled: the QR result extra is passed on as an
        // invite link.
        switch (resultCode) {
            case Activity.RESULT_OK : {
                switch (requestCode) {
                    case 1:
                        String result = data.getStringExtra("QRCODE_RESULT");
                        InviteLinkHandler.getInstance().handleLink(this, result, true);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handed to ActivityBackHelper with the parent activity and consumed;
        // other keys get the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            ActivityBackHelper.onBack(getParent());
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onGuideInviteFriendClick() {
        readClipboardInvite();
    }

    // Opens a group invite link found in the clipboard, clearing the clipboard first
    private void readClipboardInvite() {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            ClipData clipData = clipboardManager.getPrimaryClip();
            if ( clipData != null ) {
                // Only the first clip item is read, and only when its text is non-empty.
                ClipData.Item item = clipData.getItemAt(0);
                if (item.getText() != null && item.getText().length() > 0) {
                    String text = item.getText().toString();
                    clipboardManager.setText(null);
                    if (text != null && !"".equals(text) && text.contains("https://s.messenger.example/g/")) {
                        // Keeps only the text from the start of the link onward, dropping any
                        // words before it.
                        String id = text.substring(text.indexOf("https://s.messenger.example/"), text.length());
                        InviteLinkHandler.getInstance().handleLink(this, id, true, false);
                    }
                }
            }
        }
    }

    private class ContactEventListener extends BaseStatusListener {
        @Override
        public void onContactListChanged(ContactListChangedEvent event) {
            // Rebuilds groups from the local friends and pushes the new list to the adapter.
            reloadGroupsAndAdapter();
        }

        @Override
        public void onContactRequest(ContactRequestEvent event) {
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    refreshHeader();
                }
            });
        }

        @Override
        public void onOnlineStatusChanged(OnlineStatusEvent status) {
            // An unverified status updates flagged and score on each member with that user id.
            // Online gives flagged true and score -1; background or offline gives flagged false
            // and the current time in ms; any other state gives false and -1. A verified status
            // only sets the verified flag and keeps flagged and score as they were.
            synchronized (ContactsActivity.this) {
            if (!status.isVerified()) {
                long score = -1;
                boolean flagged = false;
                SwitchState switchState = status.getState();
                switch (switchState) {
                    case SWITCH_TO_ONLINE:
                        flagged = true;
                        break;
                    case SWITCH_TO_BACKGROUND:
                    case SWITCH_TO_OFFLINE:
                        score = System.currentTimeMillis();
                        break;
                }
                for (GroupMember member : groups) {
                    if (member.getChatInfo().getUserId() == status.getUserId()) {
                        member.setFlagged(flagged);
                        member.setScore(score);
                        member.setVerified(false);
                    }
                }
            } else {
                for (GroupMember member : groups) {
                    if (member.getChatInfo().getUserId() == status.getUserId()) {
                        member.setVerified(true);
                    }
                }
            }
            }
            // Called outside the block; refreshList takes the lock again to re-sort before
            // posting.
            refreshList();
        }

    }

    /**
     * Posts to the main thread so it can be called from any thread; the badge shows the new-friend
     * count.
     */
    void refreshHeader() {
        ThreadUtils.post(() -> {
            if (headerView != null) {
                headerView.setUnreadCount(ContactManager.getInstance().getNewFriendCount());
            }
        });
    }

    private void reloadGroupsAndAdapter() {
        // reloadGroups runs on a background thread, and the adapter update is posted to the main
        // thread. The search popup, when present, gets the same groups list and an empty second
        // list from this background thread.
        TaskExecutor.getInstance().execute((Task) () -> {
            reloadGroups();

            ThreadUtils.post(() -> {
                adapter.setFriends(groups);
            });

            if (groupPopMenu != null) {
                groupPopMenu.setData(groups, new ArrayList<>());
            }
        });
    }

    /**
     * Sorts under the activity lock, then on the main thread hides the loading dialog and hands
     * groups to the adapter.
     */
    private synchronized void refreshList() {
        sortGroups();
        ThreadUtils.post(() -> {
            dismissGuide();
            adapter.setFriends(groups);
        });
    }

    private void sortGroups() {
        if (groups.isEmpty()) {
            return;
        }
        // Collections.sort is stable, so members that share a section letter keep their order from
        // the list.
        Collections.sort(groups, new Comparator<Object>() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareMembers((GroupMember) o1, (GroupMember) o2);
            }

            public int compareMembers(GroupMember member1, GroupMember member2) {
                // A null member, or one without chat info or profile, sorts before a member that
                // has them; two such members compare equal.
                if (member1 == null || member1.getChatInfo() == null|| member1.getChatInfo().getProfile() == null) {
                    return (member2 == null || member2.getChatInfo() == null|| member2.getChatInfo().getProfile() == null) ? 0 : -1;
                }
                if (member2 == null || member2.getChatInfo() == null|| member2.getChatInfo().getProfile() == null) {
                    return 1;
                }
                // Only the first character of each section letter is compared, so members under
                // the same letter compare equal.
                char c1 = ContactUtils.getSectionLetter(member1.getChatInfo().getProfile().getName()).charAt(0);
                char c2 = ContactUtils.getSectionLetter(member2.getChatInfo().getProfile().getName()).charAt(0);
                int ss = 0;
                // '#' sorts after every letter
                if (c1 == '#') {
                    c1 = '\uffff';
                }
                if (c2 == '#') {
                    c2 = '\uffff';
                }
                if (c1 != c2) {
                    ss = c1 > c2 ? 1 : -1;
                }
                return ss;
            }
        });
    }

}
