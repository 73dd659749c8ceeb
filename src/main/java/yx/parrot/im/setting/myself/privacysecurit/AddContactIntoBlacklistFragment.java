/*
 * A contact-picking tab for choosing people to blacklist. It loads the contacts, sorts them by
 * section letter and wraps each one in a GroupMember. They appear in a list with a choose icon,
 * above a horizontal strip of chips for the picked contacts. Each GroupMember's selected flag
 * records its pick: getSelectedContacts filters on it, and refreshSelection rebuilds the strip
 * from it. List taps, chip removal and setContactSelected each update the flag, the list and the
 * strip together, then show the strip only while it holds chips.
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
import android.widget.TextView;

import com.lanvevo.chat.account.AccountCore;
import com.lanvevo.facade.api.MessageQueryFacade;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.group.adapter.ChooseMemberAdapter;
import yx.parrot.im.group.adapter.CreateGroupChatSelectedUserAdapter;
import yx.parrot.im.group.chipsedit.ChipItem;
import yx.parrot.im.group.model.GroupMember;
import parrot.im.utils.ContactUtils;
import parrot.im.utils.MediaViewUtils;

public class AddContactIntoBlacklistFragment extends Fragment {
    private View rootView;
    private RecyclerView selectedUserList;
    private ListView contactListView;
    private TextView emptyView;
    private ChooseMemberAdapter contactAdapter;
    private CreateGroupChatSelectedUserAdapter selectedUserAdapter;

    /**
     * This list backs contactAdapter, and its GroupMember objects carry the selected flags.
     */
    private List<GroupMember> contacts = new ArrayList<>();

    public static AddContactIntoBlacklistFragment newInstance() {
        return new AddContactIntoBlacklistFragment();
    }

    /**
     * Returns the backing list itself. It is cleared and refilled each time the view is set up.
     */
    public List<GroupMember> getContacts() {
        return contacts;
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        // Ties the view's visibility to the menu visibility, so the list hides when the menu is
        // hidden. Before the view exists, only the superclass call runs.
        if (getView() != null) {
            getView().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_select_contact, container, false);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // initViews runs once per created view, so picks survive a stop and start. It rebuilds
        // both adapters and refills contacts with new GroupMember objects.
        if (contactListView == null || contactListView != rootView.findViewById(R.id.lvContact)) {
            initViews();
        }
    }

    public List<GroupMember> getSelectedContacts() {
        // Builds a new list in contact order on each call. The list is empty if nothing is picked
        // or the contacts are not loaded yet.
        List<GroupMember> selectList = new ArrayList<>();
        for (GroupMember contact : contacts) {
            if (contact.isSelected()) {
                selectList.add(contact);
            }
        }
        return selectList;
    }

    public void setContactSelected(GroupMember contact, boolean isCheck) {
        // Does nothing before initViews has built the adapter. Otherwise the adapter updates the
        // pick and the strip is rebuilt from the flags.
        if (contactAdapter != null) {
            contactAdapter.updateSelection(contact, isCheck);
            refreshSelection();
        }
    }

    private void bindListeners() {
        contactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GroupMember item = (GroupMember) parent.getItemAtPosition(position);
                ImageView ivChoose = (ImageView) view.findViewById(R.id.ivChoose);
                // The icon's current selection state decides which way the toggle goes, and
                // afterwards the item's flag is set to match the icon.
                if (ivChoose.isSelected()) {
                    ivChoose.setImageResource(R.drawable.icon_choose_no);
                    ivChoose.setSelected(false);
                    selectedUserAdapter.addMember(contacts.get(position));
                } else {
                    ivChoose.setImageResource(R.drawable.icon_choose_yes);
                    ivChoose.setSelected(true);
                    selectedUserAdapter.insertMember(contacts.get(position));
                }
                item.setSelected(ivChoose.isSelected());
                updateSelectedListVisibility();
            }
        });
        selectedUserAdapter.setListener(new CreateGroupChatSelectedUserAdapter.OnUnSelectUserListener() {
            @Override
            public void onUnSelectUser(ChipItem unselectedItem) {
                // Only chips that wrap a GroupMember are handled. Removing one clears its flag and
                // makes contactAdapter deselect it, so the list row matches the strip.
                if (unselectedItem.getItem() instanceof GroupMember) {
                    selectedUserAdapter.removeItem(unselectedItem);
                    selectedUserAdapter.notifyDataSetChanged();
                    ((GroupMember) unselectedItem.getItem()).setSelected(false);
                    contactAdapter.deselectMember((GroupMember) unselectedItem.getItem());
                    updateSelectedListVisibility();
                }
            }
        });
    }

    private void initViews() {
        // The chip adapter is built first, because updateSelectedListVisibility and bindListeners
        // below both use it.
        selectedUserList = (RecyclerView) rootView.findViewById(R.id.rvMemberName);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        selectedUserList.setLayoutManager(linearLayoutManager);
        selectedUserAdapter = new CreateGroupChatSelectedUserAdapter(R.layout.layout_item_create_group_chat_selected_user, new ArrayList<ChipItem>());
        selectedUserList.setAdapter(selectedUserAdapter);
        contactListView = (ListView) rootView.findViewById(R.id.lvContact);
        emptyView = (TextView) rootView.findViewById(R.id.tvEmpty);
        updateSelectedListVisibility();
        bindListeners();
        // The empty label starts visible and is hidden further down once contacts turn out to be
        // non-empty.
        showEmptyView();
        // The adapter is built over the contacts list before that list is refilled; setItems below
        // passes it the filled list.
        contactAdapter = new ChooseMemberAdapter(getActivity(), contacts);
        contactListView.setAdapter(contactAdapter);
        // Sorting works on this copy, so the collection returned by the facade keeps its own
        // order.
        List<AccountCore> moreContacts = new ArrayList<AccountCore>(MessageQueryFacade.getInstance().getContacts());
        sortContacts(moreContacts);
        // The list is cleared first, so a rebuilt view does not append a second copy of every
        // contact.
        contacts.clear();
        for (AccountCore contact : moreContacts) {
            contacts.add(new GroupMember(contact));
        }
        // The empty label is visible only when there are no contacts.
        MediaViewUtils.setViewsVisible(contacts.size() <= 0, new View[]{emptyView});
        contactAdapter.setItems(contacts);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onStart, so initViews has already built the chip adapter that
        // refreshSelection uses.
        refreshSelection();
    }

    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    protected void refreshSelection() {
        List<GroupMember> selectedContacts = getSelectedContacts();
        // The strip is rebuilt from scratch so it matches the flags, in contact order.
        selectedUserAdapter.clear();
        if (!selectedContacts.isEmpty()) {
            for (int i = 0; i < selectedContacts.size(); i++) {
                selectedUserAdapter.insertMember(selectedContacts.get(i));
            }
        }
        updateSelectedListVisibility();
    }

    private void updateSelectedListVisibility() {
        // setVisibility is called only when the visibility actually changes.
        if (selectedUserAdapter.getData().size() == 0) {
            if (selectedUserList.getVisibility() != View.GONE) {
                selectedUserList.setVisibility(View.GONE);
            }
        } else {
            if (selectedUserList.getVisibility() != View.VISIBLE) {
                selectedUserList.setVisibility(View.VISIBLE);
            }
        }
    }

    // Orders contacts by section letter; '#' sorts after all letters.
    private void sortContacts(List<AccountCore> contactList) {
        // Collections.sort is stable, so contacts with the same section letter keep the order the
        // facade gave them.
        Collections.sort(contactList, new Comparator() {

            @Override
            public int compare(Object object, Object object2) {
                return compareBySection((AccountCore) object, (AccountCore) object2);
            }

            public int compareBySection(AccountCore object1, AccountCore object2) {
                int compareValue = 0;
                // A null contact, or one with no identity, is placed first; object1 is checked
                // before object2.
                if (object1 == null || object1.getIdentity() == null) {
                    compareValue = -1;
                } else {
                    if (object2 == null || object2.getIdentity() == null) {
                        compareValue = 1;
                    } else {
                        char char1 = ContactUtils.getSectionLetter(object1.getIdentity().getValue()).charAt(0);
                        char char2 = ContactUtils.getSectionLetter(object2.getIdentity().getValue()).charAt(0);
                        // '#' becomes 65535, the largest char, so it sorts after every letter. For
                        // example, 'B' (66) against '#' gives 66 < 65535, so B comes first.
                        if (char1 == '#') {
                            char1 = 65535;
                        }
                        if (char2 == '#') {
                            char2 = 65535;
                        }
                        // Only the first character of each section letter is compared, and equal
                        // letters return 0.
                        if (char1 != char2) {
                            compareValue = char1 > char2 ? 1 : -1;
                        }
                    }
                }
                return compareValue;
            }
        });
    }
}
