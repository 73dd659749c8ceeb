/*
 * Reorders contact lists in place into fixed groups: the signed-in user first, then pinned
 * entries, then ordinary entries, then the two inactive groups, then bots. sortContacts works on
 * GroupMember lists and orders the ordinary group by active time, newest first, using TimeSorter.
 * sortSearchResults applies the same grouping to SearchItem lists by reading each FriendItem's
 * GroupMember, and leaves the ordinary group's order to ContactSorter2. Both methods return the
 * same list object they were given, emptied and refilled.
 */
package parrot.im.contact;

import com.lanvevo.facade.account.AccountManager2;
import com.core.im.model.user.OnlineStatus;
import com.core.im.model.user.UserInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import yx.parrot.im.contact.search.result.FriendItem;
import yx.parrot.im.contact.search.result.SearchItem;
import yx.parrot.im.group.model.GroupMember;

public class ContactSorter {

    /**
     * A null list or one with zero or one entry comes back untouched. Example: self B, pinned A,
     * ordinary C (active time 5), ordinary D (active time 9) and bot E come out as B, A, D, C, E.
     * The checks run in order, so an inactive member lands in an inactive group even when it is
     * pinned or a bot.
     */
    public List<GroupMember> sortContacts(List<GroupMember> contacts) {
        if (contacts == null || contacts.size() <= 1) {
            return contacts;
        }


        GroupMember myself = null;
        List<GroupMember> normal = new ArrayList<>();
        List<GroupMember> sticky = new ArrayList<>();
        List<GroupMember> activated = new ArrayList<>();
        List<GroupMember> deactivated = new ArrayList<>();
        List<GroupMember> bots = new ArrayList<>();

        int size = contacts.size();
        for (int i = 0; i < size; i++) {
            if (contacts.get(i).getUserInfo().getUserId() == AccountManager2.getInstance().getUserId()) {
                myself = contacts.get(i);
            } else if (contacts.get(i).isInactive()) {
                // Inactive members that were recently online or are of BOT type go to deactivated,
                // and all other inactive members go to activated; deactivated is appended before
                // activated.
                if (contacts.get(i).getOnlineStatus() == OnlineStatus.BEEN_ONLINE_RECENTLY ||
                        contacts.get(i).getUserInfo().getType() == UserInfo.ContactType.BOT) {
                    deactivated.add(contacts.get(i));
                } else {
                    activated.add(contacts.get(i));
                }
            } else if (contacts.get(i).isPinned()) {
                sticky.add(contacts.get(i));
            } else if(contacts.get(i).getUserType() == UserInfo.ContactType.BOT) {
                bots.add(contacts.get(i));
            } else {
                normal.add(contacts.get(i));
            }

        }
        TimeSorter sorter = new TimeSorter();
        // TimeSorter orders by getActiveTime, largest first; every other group keeps its input
        // order.
        sorter.sortByTimeDesc(normal);

        // Removes each non-null entry so the caller's own list object can be refilled in group
        // order instead of being replaced.
        Iterator<GroupMember> it = contacts.iterator();
        while (it.hasNext()) {
            GroupMember member = it.next();
            if (member != null) {
                it.remove();
            }
        }
        if (myself != null) {
            contacts.add(myself);
        }
        appendContacts(contacts, sticky);
        appendContacts(contacts, normal);
        appendContacts(contacts, deactivated);
        appendContacts(contacts, activated);
        appendContacts(contacts, bots);

        return contacts;

    }


    private void appendContacts(List<GroupMember> dest, List<GroupMember> elements) {
        for (int i = 0; i < elements.size(); i++) {
            dest.add(elements.get(i));
        }
    }


    public List<SearchItem> sortSearchResults(List<SearchItem> contacts) {
        if (contacts == null || contacts.size() <= 1) {
            return contacts;
        }

        SearchItem myselfItem = null;

        // 置顶
        List<SearchItem> sticky = new ArrayList<>();
        List<SearchItem> normal = new ArrayList<>();
        List<SearchItem> activated = new ArrayList<>();
        List<SearchItem> deactivated = new ArrayList<>();
        // 机器人
        List<SearchItem> bots = new ArrayList<>();

        int size = contacts.size();

        for (int i = 0; i < size; i++) {
            SearchItem m = contacts.get(i);

            // 只保留好友条目，其余条目被丢弃
            if (m instanceof FriendItem) {
                // Friend items carry a GroupMember as their data, and the same grouping rules as
                // sortContacts apply to it.
                GroupMember c = (GroupMember) m.getData();
                if (c.getUserInfo().getUserId() == AccountManager2.getInstance().getUserId()) {
                    myselfItem = m;
                    continue;
                }

                if (c.isInactive()) {
                    if (c.getOnlineStatus() == OnlineStatus.BEEN_ONLINE_RECENTLY ||
                            c.getUserInfo().getType() == UserInfo.ContactType.BOT) {
                        deactivated.add(m);
                    } else {
                        activated.add(m);
                    }
                } else if (c.isPinned()) {
                    sticky.add(m);
                } else if(c.getUserType() == UserInfo.ContactType.BOT) {
                    bots.add(m);
                } else {
                    normal.add(m);
                }
            }
        }

        // Only the ordinary group is reordered here, by ContactSorter2.
        new ContactSorter2().sort(normal);

        // Clearing drops every non-friend item for good, since none of them was placed in a group.
        contacts.clear();

        if (myselfItem != null) contacts.add(myselfItem);
        appendSearchItems(contacts, sticky);
        appendSearchItems(contacts, normal);
        appendSearchItems(contacts, deactivated);
        appendSearchItems(contacts, activated);
        appendSearchItems(contacts, bots);

        return contacts;
    }

    private void appendSearchItems(List<SearchItem> dest, List<SearchItem> elements) {
        for (int i = 0; i < elements.size(); i++) {
            dest.add(elements.get(i));
        }
    }
}
