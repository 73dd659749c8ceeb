/*
 * Lets the user tick contacts in a list while a horizontal strip above it shows the contacts
 * currently chosen. onActivityCreated starts loadContacts, which reads and sorts contacts on a
 * TaskExecutor thread and then, on the UI thread, drops blacklisted user ids and hands the result
 * to the list adapter. onStart builds the views and both adapters, wires the click listeners and
 * rebuilds the selection. allContacts is the single list shared by the list adapter and the pop
 * menu. selectedContacts is always rebuilt from each member's selected flag, so that flag is the
 * source of truth for the selection.
 */
package yx.parrot.im.setting.myself.privacysecurit;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.common.collect.ImmutableList;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.api.BlackListManager;
import com.lanvevo.facade.api.MessageQueryFacade;
import com.lanvevo.chat.account.AccountCore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.components.popmenu.ContactPopMenu;
import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.group.adapter.ChooseMemberAdapter;
import yx.parrot.im.group.adapter.CreateGroupChatSelectedUserAdapter;
import yx.parrot.im.group.chipsedit.ChipItem;
import yx.parrot.im.group.model.GroupMember;
import parrot.im.utils.ContactUtils;
import parrot.im.utils.MediaViewUtils;

public class PermanentInvisibleContactListFragment extends Fragment {

    private View rootView;
    private RecyclerView selectedList;
    private ChooseMemberAdapter contactAdapter;
    private CreateGroupChatSelectedUserAdapter selectedUserAdapter;
    private ListView contactListView;
    private TextView emptyView;
    private ContactPopMenu popMenu;

    /**
     * Returned by getSelectedContacts as this same live list, so callers see later changes;
     * syncSelectedContacts clears it and refills it in place.
     */
    private List<GroupMember> selectedContacts = new ArrayList<>();
    /**
     * The same list instance is handed to ChooseMemberAdapter and ContactPopMenu; loadContacts
     * clears and refills it in place so those holders keep pointing at current data.
     */
    private List<GroupMember> allContacts = new ArrayList<GroupMember>();

    public List<GroupMember> getSelectedContacts() {
        return selectedContacts;
    }

    public static PermanentInvisibleContactListFragment newInstance() {
        return new PermanentInvisibleContactListFragment();
    }

    /**
     * The menu is created once and then reused, but it is given the current contact and selection
     * lists on every call.
     */
    public void showPopMenu(View v, RelativeLayout parent) {
        if (popMenu == null) {
            popMenu = new ContactPopMenu(PermanentInvisibleContactListFragment.this);
        }
        popMenu.setContacts(allContacts, selectedContacts);
        popMenu.show(v, parent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_select_contact, container, false);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Order matters: initContactAdapter needs contactListView from initViews, setListeners
        // needs both adapters, and syncSelectedContacts needs selectedUserAdapter. This runs on
        // every onStart, so views and adapters are rebuilt each time the fragment starts again.
        initViews();
        initContactAdapter();

        setListeners();
        syncSelectedContacts();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The UI-thread part of loadContacts writes to emptyView and contactAdapter, which onStart
        // creates.
        loadContacts();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initViews() {
        selectedList = (RecyclerView) rootView.findViewById(R.id.rvMemberName);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        selectedList.setLayoutManager(linearLayoutManager);
        // Starts empty; syncSelectedContacts and the click listener fill it.
        selectedUserAdapter = new CreateGroupChatSelectedUserAdapter(R.layout.layout_item_create_group_chat_selected_user, new ArrayList<>());
        selectedList.setAdapter(selectedUserAdapter);
        updateSelectedListVisibility();

        contactListView = (ListView) rootView.findViewById(R.id.lvContact);

        emptyView = (TextView) rootView.findViewById(R.id.tvEmpty);
    }

    private void initContactAdapter() {
        contactAdapter = new ChooseMemberAdapter(getActivity(), allContacts);
        contactListView.setAdapter(contactAdapter);
    }

    private void loadContacts() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ImmutableList<AccountCore> contacts = MessageQueryFacade.getInstance().getContacts();
                final List<Long> blackIds = BlackListManager.getInstance().getBlackUserIds();
                // The ImmutableList is copied into an ArrayList because Collections.sort cannot
                // sort an immutable list in place.
                final List<AccountCore> contacts1 = new ArrayList<AccountCore>(contacts);
                sortContacts(contacts1);
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Blacklist filtering happens here on the UI thread; skipping blacklisted
                        // ids keeps the sorted order of the remaining contacts.
                        allContacts.clear();
                        for (AccountCore accountCore : contacts1) {
                            if (!blackIds.contains(accountCore.getUserId())) {
                                allContacts.add(new GroupMember(accountCore));
                            }
                        }
                        // The empty view shows only when every contact was filtered out or none
                        // exist.
                        MediaViewUtils.setViewsVisible(allContacts.isEmpty(), emptyView);
                        contactAdapter.setItems(allContacts);
                    }
                });
            }
        });
    }

    private void setListeners() {
        contactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GroupMember contact = (GroupMember) parent.getItemAtPosition(position);
                ImageView icon = (ImageView) view.findViewById(R.id.ivChoose);
                // The row's icon selected state decides whether this click deselects or selects
                // the contact.
                if (icon.isSelected()) {
                    icon.setImageResource(R.drawable.icon_choose_no);
                    icon.setSelected(false);
                    selectedContacts.remove(allContacts.get(position));
                    selectedUserAdapter.addMember(allContacts.get(position));
                } else {
                    icon.setImageResource(R.drawable.icon_choose_yes);
                    icon.setSelected(true);
                    selectedContacts.add(allContacts.get(position));
                    selectedUserAdapter.insertMember(allContacts.get(position));
                }
                // Copies the icon state onto the member, because syncSelectedContacts and the chip
                // strip read this flag rather than the icon.
                contact.setSelected(icon.isSelected());
                updateSelectedListVisibility();
            }
        });

        selectedUserAdapter.setListener(new CreateGroupChatSelectedUserAdapter.OnUnSelectUserListener() {
            @Override
            public void onUnSelectUser(ChipItem chipItem) {
                // Only GroupMember chips are handled. The member's flag is cleared before
                // syncSelectedContacts runs, so the rebuild leaves it out of both lists.
                if (chipItem.getItem() instanceof GroupMember) {
                    selectedUserAdapter.removeItem(chipItem);
                    selectedUserAdapter.notifyDataSetChanged();
                    ((GroupMember) chipItem.getItem()).setSelected(false);
                    contactAdapter.deselectMember((GroupMember) chipItem.getItem());
                    updateSelectedListVisibility();
                    syncSelectedContacts();
                }
            }
        });
    }

    /**
     * Rebuilds the selection from every member's flag rather than from the one contact passed in,
     * then redraws the list.
     */
    public void onContactChanged(GroupMember contact) {
        syncSelectedContacts();
        contactAdapter.notifyDataSetChanged();
    }

    /**
     * Both lists are emptied, then refilled in allContacts order. For example, if allContacts is
     * [A, B, C] with B and C flagged, both selectedContacts and the strip become [B, C].
     */
    protected void syncSelectedContacts() {
        selectedUserAdapter.clear();
        selectedContacts.clear();
        for (GroupMember item : allContacts) {
            if (item.isSelected()) {
                selectedContacts.add(item);
                selectedUserAdapter.insertMember(item);
            }
        }
        updateSelectedListVisibility();
    }

    /**
     * Visibility is set only when it differs, so repeated calls with the same count do nothing.
     */
    private void updateSelectedListVisibility() {
        if (selectedUserAdapter.getData().size() == 0) {
            if (selectedList.getVisibility() != View.GONE) {
                selectedList.setVisibility(View.GONE);
            }
        } else {
            if (selectedList.getVisibility() != View.VISIBLE) {
                selectedList.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sorts contacts by the first letter of their section; '#' sorts last.
     */
    private void sortContacts(List<AccountCore> contacts1) {
        Collections.sort(contacts1, new Comparator<AccountCore>() {
            @Override
            public int compare(AccountCore accountCore, AccountCore t1) {
                if (accountCore != null && accountCore.getIdentity() != null) {
                    if (t1 != null && t1.getIdentity() != null) {
                        // Only the first character of each section letter is compared, and equal
                        // letters return 0. Collections.sort is stable, so contacts under one
                        // letter keep their load order.
                        char c1 = ContactUtils.getSectionLetter(accountCore.getIdentity().getValue()).charAt(0);
                        char c2 = ContactUtils.getSectionLetter(t1.getIdentity().getValue()).charAt(0);
                        if (c1 == '#') {
                            // 0xFFFF is the largest char value, so '#' compares greater than any
                            // letter. For example, '#' against 'Z' becomes 0xFFFF > 'Z' and
                            // returns 1.
                            c1 = (char) 0xFFFF;
                        }
                        if (c2 == '#') {
                            c2 = (char) 0xFFFF;
                        }
                        return c1 == c2 ? 0 : (c1 > c2 ? 1 : -1);
                    } else {
                        // A contact with an identity sorts after one that is null or has no
                        // identity.
                        return 1;
                    }
                } else {
                    // This mirrors the branch above: a missing identity sorts first, and two
                    // missing identities compare equal.
                    return (t1 != null && t1.getIdentity() != null) ? -1 : 0;
                }
            }
        });
    }

}
