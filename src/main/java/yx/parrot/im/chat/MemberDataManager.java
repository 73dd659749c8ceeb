/*
 * Loads the managers of a group on the task executor and passes them to the listener on the UI
 * thread. Managers are found by collecting the manager user ids and keeping the group members that
 * carry those ids. Only the latest loaded list is held, and at most one listener is registered. It
 * is a process-wide instance reached through getInstance.
 */
package yx.parrot.im.chat;

import com.core.base.common.lib.util.Task;
import com.im.base.core.model.user.contact.ContactUser;
import com.sdk.server.core.api.user.entity.ManagerEntry;
import com.lanvevo.facade.api.GroupManager;
import com.lanvevo.facade.data.member.ChatMemberInfo;
import com.lanvevo.android.util.ThreadUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import yx.parrot.im.chat2.TaskExecutor;

/**
 * Holds the managers of one group at a time; a refresh for another group replaces the list.
 */
public class MemberDataManager {

    /**
     * Replaced as a whole by each load; listeners receive this list itself.
     */
    private List<ManagerEntry> members = new ArrayList<>();
    private List<MemberSourceListener> listeners = new ArrayList<>();

    private static class MemberManagerHolder {
        private static final MemberDataManager INSTANCE = new MemberDataManager();
    }

    private void notifyListeners() {
        if (listeners.size() > 0) {
            for (MemberSourceListener listener : listeners) {
                listener.updateSource(members);
            }
        }
    }

    /**
     * The manager list supplies only ids; names and avatars come from the member list, and entries
     * follow that list's order. Duplicate manager ids collapse in the set, and a manager missing
     * from the members gets no entry.
     */
    private void loadMembers(long groupId) {
        // The group's managers, as the entries that listeners show.
        Set<Long> managerIds = new HashSet<>();
        for (ChatMemberInfo manager : GroupManager.getInstance().getGroupManagers(groupId)) {
            managerIds.add(manager.getUserId());
        }
        List<ManagerEntry> entries = new ArrayList<>();
        for (ContactUser member : GroupManager.getInstance().<ContactUser>getMembers(groupId)) {
            if (managerIds.contains(member.getUserId())) {
                entries.add(new ManagerEntry(member.getUserId(), member.getDisplayName(), member.getAvatar()));
            }
        }
        members = entries;
    }

    /**
     * Each call submits its own task; the load runs off the UI thread and notifyListeners runs on
     * it.
     */
    public void refresh(final long groupId) {
        TaskExecutor.getInstance().submit(new Task() {
            @Override
            public void execute() {
                loadMembers(groupId);
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Handed on even when empty: a group without managers shows so, and the
                        // listener's row that adds one.
                        notifyListeners();
                    }
                });
            }
        });
    }

    /**
     * Keeps a single listener: the given one replaces the registered ones unless it already
     * is the first of them.
     */
    public void addListener(MemberSourceListener listener) {
        List<MemberSourceListener> temp = new ArrayList<>();
        boolean repeat = false;
        if (listeners.size() > 0) {
            for (MemberSourceListener l : listeners) {
                if (!repeat) {
                    if (l == listener) {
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

    public void removeListener(MemberSourceListener listener) {
        if (listeners.size() > 0) {
            for (MemberSourceListener l : listeners) {
                if (l == listener) {
                    // The break right after remove stops the loop from going on over a list it
                    // just changed, which would throw ConcurrentModificationException.
                    listeners.remove(listener);
                    break;
                }
            }
        }
    }

    public static MemberDataManager getInstance() {
        // Created on first use through the holder class's initialisation.
        return MemberManagerHolder.INSTANCE;
    }

    /**
     * Called on the UI thread after each refresh, including when no manager was found.
     */
    public interface MemberSourceListener {
        void updateSource(List<ManagerEntry> members);
    }
}
