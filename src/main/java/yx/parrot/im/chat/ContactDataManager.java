/*
 * Process-wide holder of the contact lists: friends come as roster entries from the query facade,
 * and groups are built from its accounts. refresh loads both on the task executor, then switches
 * to the UI thread to sort the groups and push both lists to listeners. The two search methods
 * filter a caller-supplied list by a typed string and do not touch the held lists. At most one
 * listener is kept at a time.
 */
package yx.parrot.im.chat;

import android.text.TextUtils;

import com.core.base.common.lib.util.Task;
import com.chat.client.model.user.Contact.ContactType;
import com.lanvevo.facade.model.RosterMember;
import com.lanvevo.chat.roster.RosterEntry;
import com.lanvevo.chat.account.AccountCore;
import com.lanvevo.android.utils.PinyinConverter;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.api.MessageQueryFacade;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.contact.search.ContactSearchManager;
import parrot.im.contact.ContactSorter;
import yx.parrot.im.group.model.GroupMember;
import yx.parrot.im.chat2.TaskExecutor;

public class ContactDataManager {

    /**
     * Replaced, not filled in place, by each load on the background thread, then read on the UI
     * thread by notifyListeners.
     */
    private List<RosterEntry> friends = new ArrayList<>();
    private List<GroupMember> groups = new ArrayList<>();
    /**
     * addListener keeps this to zero or one entry.
     */
    private List<ContactSourceListener> listeners = new ArrayList<>();

    /**
     * The holder class creates the instance on first use of getInstance, through the JVM's class
     * initialisation.
     */
    private static class ContactManagerHolder {
        private static final ContactDataManager INSTANCE = new ContactDataManager();
    }

    private ContactDataManager() {}

    private void notifyListeners() {
        if (listeners.size() > 0) {
            for (ContactSourceListener listener : listeners) {
                // Listeners receive the held lists themselves, not copies.
                listener.updateSource(friends, groups);
            }
        }
    }

    /**
     * A null source gives an empty list and skips persistGroups. An empty match string returns the
     * source list itself. Otherwise the result is a new list of entries whose match type is not
     * UNKNOW, each tagged with that type through setContact.
     */
    public List<GroupMember> searchGroups(String matchString, List<GroupMember> source) {
        List<GroupMember> searchs = new ArrayList<>();
        if (source != null) {
            if (!TextUtils.isEmpty(matchString)) {
                for (GroupMember entry : source) {
                    ContactSearchManager.MatchType matchType = ContactSearchManager.getInstance().classifyMatch(entry, matchString);
                    if (matchType == ContactSearchManager.MatchType.UNKNOW) {
                        continue;
                    }
                    entry.setContact(matchType);
                    searchs.add(entry);
                }
            } else {
                searchs = source;
            }
            ContactSearchManager.getInstance().persistGroups(searchs);
        }
        return searchs;
    }

    /**
     * An entry matches when any member name contains the string (case-sensitive), or else when the
     * owner's name contains it or the name's pinyin starts with it (both ignoring case). Example:
     * owner "Anna" and string "nn" give "ANNA" containing "NN", so it is added. The matched flag
     * keeps an entry from being added twice. A null source gives an empty list, and an empty
     * string returns the source itself.
     */
    public List<RosterEntry> searchFriends(String matchString, List<RosterEntry> source) {
        List<RosterEntry> searchs = new ArrayList<>();
        if (source != null) {
            if (!TextUtils.isEmpty(matchString)) {
                String realName;
                searchs.clear();
                for (RosterEntry entry : source) {
                    realName = entry.getOwner().getName();
                    boolean matched = false;
                    for (RosterMember member : entry.getMembers()) {
                        if (member.getName().contains(matchString)) {
                            searchs.add(entry);
                            matched = true;
                            break;
                        }
                    }
                    if (!matched && (realName.toUpperCase().contains(matchString.toUpperCase()) ||
                            PinyinConverter.getInstance().toPinyin(realName).toUpperCase().startsWith(matchString.toUpperCase()))) {
                        searchs.add(entry);
                    }
                }
            } else {
                searchs = source;
            }
        }
        return searchs;
    }

    /**
     * Friends are loaded before groups, and listeners hear nothing until both loads are done.
     */
    public void refresh() {
        TaskExecutor.getInstance().submit(new Task() {
            @Override
            public void execute() {
                // Both loads run off the UI thread. friends and groups are each replaced by a
                // new list.
                loadFriends();
                loadGroups();
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With both lists empty, sorting is skipped and listeners still get the
                        // empty lists; otherwise only groups are sorted, and friends stay in
                        // facade order.
                        if (groups.isEmpty() && friends.isEmpty()) {
                            notifyListeners();
                            return;
                        }
                        ContactSorter cs = new ContactSorter();
                        cs.sortContacts(groups);
                        notifyListeners();
                    }
                });
            }
        });
    }

    private void loadGroups() {
        List<AccountCore> groupAccounts = MessageQueryFacade.getInstance().getAccounts();
        List<GroupMember> loaded = new ArrayList<>();
        for (AccountCore t : groupAccounts) {
            // The user's own account is left out, and so is any account whose member type is BOT.
            if (t.getId() != AccountManager2.getInstance().getUserId()) {
                GroupMember item = new GroupMember(t);
                if (item.getType() != ContactType.BOT) {
                    loaded.add(item);
                }
            }
        }
        // A single assignment at the end swaps in the whole new list.
        groups = loaded;
    }

    private void loadFriends() {
        friends = MessageQueryFacade.getInstance().getRosterEntries();
    }

    /**
     * Keeps a single listener: the given one replaces the registered ones unless it already
     * is the first of them.
     */
    public void addListener(ContactSourceListener listener) {
        List<ContactSourceListener> temp = new ArrayList<>();
        boolean repeat = false;
        if (listeners.size() > 0) {
            for (ContactSourceListener contactSourceListener : listeners) {
                if (!repeat) {
                    if (contactSourceListener == listener) {
                        // Returning here leaves the list unchanged when the listener is already
                        // first.
                        return;
                    } else {
                        temp.add(listener);
                        repeat = true;
                    }
                }
            }
        } else {
            temp.add(listener);
        }
        listeners = temp;
    }

    public void removeListener(ContactSourceListener listener) {
        if (listeners.size() > 0) {
            for (ContactSourceListener contactSourceListener : listeners) {
                if (contactSourceListener == listener) {
                    // The break right after remove stops the loop from going on over a list it
                    // just changed, which would throw ConcurrentModificationException.
                    listeners.remove(listener);
                    break;
                }
            }
        }
    }

    public static ContactDataManager getInstance() {
        return ContactManagerHolder.INSTANCE;
    }

    /**
     * Called on the UI thread at the end of each refresh.
     */
    public interface ContactSourceListener {
        void updateSource(List<RosterEntry> friends, List<GroupMember> groups);
    }
}
