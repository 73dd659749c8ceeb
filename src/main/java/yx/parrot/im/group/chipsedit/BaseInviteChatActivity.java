/*
 * An abstract contact-picking screen for a group. onCreate sets up views from the subclass layout,
 * then registers with ContactDataManager, whose updateSource callback fills appList and the
 * InviteContactAdapter. Text typed into the SpanAutoCompleteTextView returns through
 * onActionFilterItem, which filters appList and toggles an empty-state view. Adapter callbacks
 * replace selectedApps or selectedContacts and call onSelectionChanged, which restores the hint
 * and greys the right bar text when nothing is selected. Subclasses supply the layout and can turn
 * the selected roster entries into GroupInfo lists or a joined id string.
 */
package yx.parrot.im.group.chipsedit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.core.sdk.base.common.chat.factory.ChatTargetFactory;
import com.zenlavio.Reading;
import com.lanvevo.android.util.NetworkUtil;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.api.FileTransferFacade;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.model.RosterMember;
import com.lanvevo.chat.roster.GroupInfo;
import com.lanvevo.chat.roster.RosterEntry;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.chat.ContactDataManager;
import yx.parrot.im.contact.sortlistview.SideBar;
import yx.parrot.im.group.model.GroupMember;
import yx.parrot.im.mainview.ShanLiaoActivityWithCreate;
import parrot.im.utils.AppUtils;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.widget.LoadingDialog;

public abstract class BaseInviteChatActivity extends ShanLiaoActivityWithCreate
        implements ContactDataManager.ContactSourceListener,
        SpanAutoCompleteTextView.TextAction<GroupMember>,
        InviteContactAdapter.SelectionListener {

    public LayoutInflater inflater;

    public ListView lvMixContacts;

    public InviteContactAdapter mixContactsAdapter;

    /**
     * Last string passed to onActionFilterItem, exposed through getSearchText; it starts empty, so
     * getSearchText returns "" until the first filter call.
     */
    private String searchText = "";

    private TextView tvSelected;

    private View dividerSelected;

    public SpanAutoCompleteTextView tvNames;

    public LinearLayout llSearchEmpty;

    public TextView tvSearchEmpty;

    public SideBar sideBar;

    public long groupId;

    protected LoadingDialog loadingDialog;

    /**
     * Takes whatever list reference the adapter passes in setResultBarContentWithApp;
     * onActionUnCheckItem removes from it and hands it back to the adapter.
     */
    protected List<GroupMember> selectedApps = new ArrayList<>();

    protected List<RosterEntry> selectedContacts = new ArrayList<>();

    protected List<GroupMember> appList = new ArrayList<>();

    /**
     * Replaced wholesale by the roster reference in updateSource and only read as search input.
     */
    protected List<RosterEntry> contactList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());

        loadingDialog = new LoadingDialog();

        // Runs before any selection exists, so the setRightBarText override finds both selection
        // lists empty and shows the text in the not-clickable colour.
        setRightBarText(R.string.next);

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Hook for subclasses that runs before any view is looked up; the base version does
        // nothing.
        initExtra();
        initView();
        // initAdapter builds the adapter and attaches it to the list. It must follow
        // initView, which finds the list, and precede registerContactEvents, whose callback
        // updates the adapter.
        initAdapter();
        initRightMenuBar();
        initUIListener();
        registerContactEvents();
    }

    protected void initRightMenuBar() {
    }

    /**
     * The returned layout must contain lv_friends, tv_names and sidebar, because initView and
     * later code use those views without null checks.
     */
    public abstract int getLayout();

    public void initUIListener() {
        initSideBar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the listener registration in registerContactEvents, so the manager stops
        // calling updateSource once the screen is destroyed.
        getContactManager().removeListener(this);
    }

    protected void initExtra() {
    }

    public void initView() {
        lvMixContacts = (ListView) findViewById(R.id.lv_friends);

        tvNames = (SpanAutoCompleteTextView) findViewById(R.id.tv_names);

        tvSelected = (TextView) findViewById(R.id.tv_selected_friend);
        // The loading dialog writes into this view; setResultBarContentWithApp later adds or
        // removes display names and refreshes it.
        loadingDialog.bindTextView(tvSelected);

        dividerSelected = findViewById(R.id.v_divider_tvSelectedFriend);

        llSearchEmpty = (LinearLayout) findViewById(R.id.ll_search_empty);

        tvSearchEmpty = (TextView) findViewById(R.id.tv_search_empty);

        if (tvNames != null) {
            tvNames.setTextAction(this);
        }

        sideBar = (SideBar) this.findViewById(R.id.sidebar);

        // The side bar starts hidden, but initSideBar still attaches its letter listener.
        sideBar.setVisibility(View.GONE);

        TextView dialog = (TextView) this.findViewById(R.id.tv_dialog);

        sideBar.setTextView(dialog);

        lvMixContacts.setDivider(null);

        tvNames.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any flag other than "Content_need_not_be_limited" means the helper had to cut
                // the input, so the limit toast is shown.
                String limitCountFlag = AppUtils.limitInputLength(tvNames, s, start, before, count);
                if (!limitCountFlag.equals("Content_need_not_be_limited")) {
                    ToastUtils.show(getContext(), R.string.search_content_cannot_exceed_32_characters);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                AppUtils.setClearIconForText(tvNames, s.toString());
            }
        });

        tvNames.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Index 2 of getCompoundDrawables is the right-hand drawable, where the clear icon
                // sits; without it the tap is ignored.
                Drawable drawable = tvNames.getCompoundDrawables()[2];
                if (drawable == null) {
                    return false;
                }
                // Only a finger release counts as a tap, and only when there is text to clear.
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                if (tvNames.getText().length() == 0) {
                    return false;
                }

                // tap on the clear icon at the right edge empties the search text
                if (event.getX() > tvNames.getWidth() - tvNames.getPaddingRight() - drawable.getIntrinsicWidth()) {
                    // The hit area begins at width minus right padding minus icon width, e.g. 400
                    // - 16 - 48 = 336, so only x > 336 clears; clearing fires the watcher above,
                    // which updates the icon.
                    tvNames.setText("");
                }
                // Returning false lets the view still handle the touch itself, for focus and
                // cursor placement.
                return false;
            }
        });
    }

    private void registerContactEvents() {
        // Removing before adding keeps a single registration if this runs again; refresh then asks
        // for data that arrives through updateSource.
        getContactManager().removeListener(this);
        getContactManager().addListener(this);
        getContactManager().refresh();
    }

    protected void initAdapter() {
        // The adapter is built on appList, which is still empty here and is filled later by
        // updateSource.
        mixContactsAdapter = new InviteContactAdapter(BaseInviteChatActivity.this, appList, null);
        lvMixContacts.setAdapter(mixContactsAdapter);
        mixContactsAdapter.setListener(BaseInviteChatActivity.this);
    }

    @Override
    public void updateSource(List<RosterEntry> roster, List<GroupMember> apps) {

        // When both lists are empty, the current data is left as it is rather than cleared.
        if (!roster.isEmpty() || !apps.isEmpty()) {

            appList.clear();
            for (GroupMember app : apps) {
                // Apps whose user id ContactManager reports as excluded are left out of appList.
                if (!ContactManager.getInstance().isExcluded(app.getUserId())) {
                    appList.add(app);
                }
            }
            contactList = roster;
            mixContactsAdapter.updateData(appList, null, "");
        }
    }

    public String getSearchText() {
        return searchText;
    }

    private void initSideBar() {
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // A result of -1 means no row for the letter and nothing happens, and -2 jumps to
                // the top. Any other result is offset by the number of apps, e.g. position 3 with
                // 5 apps selects row 8.
                int position = mixContactsAdapter.getPositionForLetter(s.charAt(0));
                if (position != -1) {
                    if (position == -2) {
                        lvMixContacts.setSelection(0);
                    } else {
                        int newPosition = (position + appList.size());
                        lvMixContacts.setSelection(newPosition);
                    }
                }
            }
        });
    }

    private void searchLocal(final String keyword) {

        List<GroupMember> groupResult = ContactDataManager.getInstance().searchGroups(keyword, appList);

        ContactDataManager.getInstance().searchFriends(keyword, contactList);

        mixContactsAdapter.updateData(groupResult, null, keyword);

        // The empty view appears only when the adapter has no rows and a keyword was typed; its
        // message depends on network availability.
        if (mixContactsAdapter.getCount() < 1 && !TextUtils.isEmpty(keyword)) {

            llSearchEmpty.setVisibility(View.VISIBLE);
            if (!NetworkUtil.isAvailable()) {
                tvSearchEmpty.setText(R.string.response_error_network);
            } else {
                tvSearchEmpty.setText(R.string.Contact_not_found);
            }

        } else {
            llSearchEmpty.setVisibility(View.GONE);
        }
    }

    private ContactDataManager getContactManager() {
        return ContactDataManager.getInstance();
    }

    protected void onSelectionChanged() {

        // The hint is reset only when both selection lists are empty; otherwise it is left
        // unchanged.
        if (selectedApps.isEmpty() && selectedContacts.isEmpty()) {
            tvNames.setHint(R.string.choose_contact);
        }

        // Re-applying the text lets the override recolour it from the current selection.
        setRightBarText(R.string.next);
    }

    @Override
    public void setRightBarText(int nextRes) {
        // The superclass sets the text first; the colour is changed only when nothing is selected,
        // otherwise it keeps whatever the superclass set.
        super.setRightBarText(nextRes);
        // nothing selected: show the right bar text as not clickable
        if (selectedApps.size() <= 0 && selectedContacts.size() <= 0) {
            getRightButton().getTextView().setTextColor(ContextCompat.getColor(BaseInviteChatActivity.this, R.color.top_bar_font_not_click));

        }
    }

    @Override
    protected void onRightButtonClick() {
    }

    /**
     * Builds one GroupInfo per selected roster entry, keyed by the entry owner's id and carrying
     * its converted members.
     */
    protected List<GroupInfo> buildSelectedItems() {

        List<GroupInfo> groupMembers = new ArrayList<>();

        for (RosterEntry entry : selectedContacts) {
            groupMembers.add(new GroupInfo(entry.getOwner().getId(), convertMembers(entry.getMembers())));
        }

        return groupMembers;
    }

    protected List<Reading> convertMembers(List<RosterMember> members) {
        List<Reading> list = new ArrayList<>();

        // The account id is cast to int before being passed to the chat target factory with each
        // member id.
        int accountId = (int) AccountManager2.getInstance().getAccount().getId();
        ChatTargetFactory f =
                FileTransferFacade.getRuntime().getChatTargetFactory();

        // A null or empty member list yields an empty result.
        if (members != null && members.size() > 0) {

            for (RosterMember member : members) {
                list.add(f.create(member.getId(), accountId));
            }
        }
        return list;
    }

    /**
     * Each member id of every entry is followed by ';', e.g. ids 7 and 9 give "7;9;"; a null or
     * empty list gives "".
     */
    protected String joinMemberIds(List<RosterEntry> members) {

        StringBuilder builder = new StringBuilder();

        if (members == null || members.isEmpty()) {
            return builder.toString();
        }

        for (RosterEntry item : members) {

            List<RosterMember> currentGroupMembers = item.getMembers();
            for (RosterMember groupMember : currentGroupMembers) {
                builder.append(groupMember.getId()).append(";");
            }
        }

        return builder.toString();
    }

    @Override
    public void setResultBarContentWithApp(GroupMember app, List<GroupMember> applist) {

        // The name list is updated only when the selected-names view exists, but selectedApps is
        // replaced in every case.
        if (tvSelected != null) {

            if (app.isSelected()) {
                loadingDialog.addName(app.getChatInfo().getDisplayName());
                loadingDialog.refresh();

            } else {
                loadingDialog.removeName(app.getChatInfo().getDisplayName());
                loadingDialog.refresh();

            }
        }

        selectedApps = applist;
        onSelectionChanged();

    }

    @Override
    public void setResultBarContentWithContact(RosterEntry rosterEntry, boolean isSelect, List<RosterEntry> rosterEntries) {

        GroupMember mem = new GroupMember(rosterEntry);
        mem.setSelected(isSelect);
        // The adapter's current list of selected roster entries becomes the screen's selection.
        selectedContacts = rosterEntries;
        onSelectionChanged();

    }

    @Override
    public void clearSearchBarContent() {
    }

    @Override
    public void onActionUnCheckItem(GroupMember member) {

        // An item unchecked from the text field is removed from selectedContacts by its roster
        // entry when it has contact info, otherwise from selectedApps. Both lists are then pushed
        // back to the adapter and the list is redrawn.
        member.setSelected(false);

        if (member.getContactInfo() != null) {
            selectedContacts.remove(member.getContactInfo());
        } else {
            selectedApps.remove(member);
        }

        mixContactsAdapter.setSelectedApps(selectedApps);
        mixContactsAdapter.setSelectedContacts(selectedContacts);
        mixContactsAdapter.notifyDataSetChanged();
        onSelectionChanged();
    }

    @Override
    public void onActionFilterItem(String s) {
        searchText = s;
        // searchLocal runs in both cases; with an empty keyword the empty-state view is always
        // hidden.
        if (s.isEmpty()) {
            mixContactsAdapter.setSearching(false);
        } else {
            mixContactsAdapter.setSearching(true);
        }

        searchLocal(s);
    }

}
