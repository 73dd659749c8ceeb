/*
 * Shows a bottom-anchored list of group members and recent bots that can be @-mentioned while
 * typing in a group chat. Members load on a background task under a lock, and a listener is told
 * on the UI thread once they arrive. Each call to setData rebuilds the candidate list from those
 * members plus bot senders among the latest messages, ranks it by how recently each one spoke, and
 * filters it by the text typed after the '@'. Picking a row broadcasts the chosen name and user id
 * to the chat input and hides the panel.
 */
package app.parrot.im.chat.bottombar;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.core.base.shared.common.text.NameEscaper;
import com.core.base.common.lib.util.LogUtil;
import parrot.im.utils.StringUtils;
import com.core.base.common.lib.util.Task;
import com.chat.client.model.user.Contact;
import com.app.client.model.GroupMember;
import com.google.common.collect.ImmutableList;
import com.lanvevo.android.broadcast.BroadcastHelper;
import com.lanvevo.android.util.AvatarUtils;
import com.lanvevo.android.utils.PinyinConverter;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.api.GroupManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatMessage;
import yx.parrot.im.chat.ChatMessageAdapter2;
import app.parrot.im.chat.bottombar.AtMemberItem.AtType;
import parrot.im.chat.cells.BaseChatRow;
import yx.parrot.im.chat.groupchat.GroupChatActivity;
import yx.parrot.im.chat.ui.text.NameFormatter;
import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.widget.image.CustomRoundImage;
import yx.parrot.im.widget.listview.FixListView;
import yx.parrot.im.widget.listview.LoadingView;

public class AtMemberPanel {
    /**
     * Upper bound on how many of the newest message cells are scanned, both for the sort-time
     * stamping and for bot discovery.
     */
    public static final int MAX_RECENT_COUNT = 50;
    private LayoutInflater inflater;
    private AtMemberAdapter adapter;
    private FixListView listView;
    private View rootView;
    private ChatMessageAdapter2 messageAdapter;
    private GroupChatActivity activity;
    /**
     * Rows shown by the adapter, a subset of allItems. Only setData clears it, because
     * filterCandidates appends to it.
     */
    private List<AtMemberItem> filteredItems = new ArrayList<AtMemberItem>();
    private List<AtMemberItem> allItems = new ArrayList<AtMemberItem>();
    /**
     * User ids already stamped with a sort time during the current build, mapped to their at-name.
     * A sender is stamped only on their newest message.
     */
    private Map<Long, String> atUserNames = new HashMap<>();
    private boolean visible;
    private LoadingView loadingView;
    private MemberLoadListener listener;
    private ImmutableList<GroupMember> members = ImmutableList.of();
    /**
     * One shared "at all" entry, added to the candidates only when the current user owns the
     * group.
     */
    private final AtMemberItem atAllItem = new AtMemberItem(AtType.AtAll);
    private boolean isOwner = false;
    /**
     * Position of the '@' in the input and the length of the text typed after it. Both are -1
     * until setData supplies them.
     */
    private int atStartIndex = -1;
    private int atLength = -1;
    /**
     * Guards the background assignment of members.
     */
    private final Object membersLock = new Object();

    public AtMemberPanel(GroupChatActivity activity) {
        // initViews ends by posting hide(), so the panel made visible on the next line is hidden
        // again once that post runs on the UI thread.
        this.initViews(activity);
        rootView.setVisibility(View.VISIBLE);
        // Loads members off the UI thread and then notifies the listener on the UI thread. A
        // listener set after the load finishes gets no callback.
        TaskExecutor.getInstance().execute(new Task() {
            @Override
            public void execute() {
                synchronized (membersLock) {
                    members = GroupManager.getInstance().getMembers(AtMemberPanel.this.activity.getRoomId());
                }
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onMembersLoaded();
                        }
                    }
                });
            }
        });
    }

    private void initViews(final GroupChatActivity activity) {
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.at_select_member, null);
        listView = (FixListView) rootView.findViewById(R.id.lvResult);
        listView.setDivider(null);
        adapter = new AtMemberAdapter();
        loadingView = new LoadingView(activity);
        listView.addFooterView(loadingView);
        listView.setAdapter(adapter);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM;
        FrameLayout panel = (FrameLayout) activity.findViewById(R.id.flDrawerContainer);
        panel.addView(rootView, lp);
        hide();
        // The owner check runs once, when the panel is built, and decides whether the "at all"
        // entry is offered.
        isOwner = GroupManager.getInstance().getOwnerId(activity.getRoomId()) == AccountManager2.getInstance().getUserId();
    }

    public interface MemberLoadListener{
        void onMembersLoaded();
    }

    public void setListener(MemberLoadListener listener) {
        this.listener = listener;
    }

    public void show() {
        // With no candidates built yet there is nothing to show, so the panel stays as it is.
        if (this.allItems.isEmpty()) {
            return;
        }

        // The layout animation runs only on the change from hidden to shown, not on every refresh
        // while visible.
        if (!visible) {
            listView.startLayoutAnimation();
        }
        if (listView != null) {
            // After the first real results, the loading footer is dropped from the list.
            listView.removeFooterView(loadingView);
        }
        rootView.setVisibility(View.VISIBLE);
        visible = true;
    }

    public void hide() {
        // Posted to the UI thread so that background callers such as the member load can use it.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rootView != null) {
                    rootView.setVisibility(View.INVISIBLE);
                    visible = false;
                }
            }
        });
    }

    public void refreshMembers() {
        // Replaces the member snapshot in the background without notifying the listener, so the
        // new list takes effect on the next setData.
        TaskExecutor.getInstance().execute(new Task() {
            @Override
            public void execute() {
                synchronized (membersLock) {
                    members = GroupManager.getInstance().getMembers(AtMemberPanel.this.activity.getRoomId());
                }
            }
        });
    }

    /**
     * Scans the last min(count, 50) cells of the message list. A row counts as a bot when its
     * sync state equals BOT, and its fields are copied into a new item as read.
     */
    private List<AtMemberItem> getRecentBotItems() {
        // For example, with 120 cells, to stays 50 and the loop scans cells 70 to 119. With 30
        // cells, to becomes 30 and it scans cells 0 to 29.
        List<AtMemberItem> result = new ArrayList<>();
        int to = 50;
        ChatMessageAdapter2 adapter = activity.getMessageListAdapter();
        if (adapter.getCount() < 50) {
            to = adapter.getCount();
        }
        for (int i = adapter.getCount() - to; i < adapter.getCount(); i++) {
            BaseChatRow row = adapter.getCell(i);
            if (row.message.getSyncState() == Contact.ContactType.BOT) {
                AtMemberItem item = new AtMemberItem();
                item.setUserId(row.message.getSeq());
                item.setName(row.message.getSubText());
                item.setAvatar(row.message.getUuid());
                item.setUserName(row.message.getMessageId());
                item.setContactType(row.message.getSyncState());
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Starts a fresh build for an '@' typed at start with length characters after it. All three
     * collections are cleared first so that no earlier results leak into the new list.
     */
    public void setData(ChatMessageAdapter2 adapter, int start, int length) {
        allItems.clear();
        atUserNames.clear();
        filteredItems.clear();
        atStartIndex = start;
        atLength = length;
        messageAdapter = adapter;
        buildList();
    }

    private void buildList() {
        // Candidates are gathered in a fixed order: the "at all" entry, then group members, then
        // recent bots. Deduplication keeps the first entry per user id, so a member entry wins
        // over a bot entry with the same id.
        try {
            if (isOwner) {
                allItems.add(atAllItem);
            }

            for (GroupMember m : members) {
                AtMemberItem item = new AtMemberItem();
                item.setUserId(m.getUserId());
                item.setName(m.getName());
                item.setAvatar(m.getAvatar());
                item.setUserName(m.getUserName().or(""));
                item.setContactType(m.getContactType());
                allItems.add(item);
            }

            List<AtMemberItem> recentAtBotList = getRecentBotItems();
            allItems.addAll(recentAtBotList);

            allItems = removeDuplicateUsers();
            // For example, 80 cells give start 30, so cells 79 down to 30 are visited. 20 cells
            // give start 0.
            int start = messageAdapter.getCount() <= MAX_RECENT_COUNT ? 0 : messageAdapter.getCount() - MAX_RECENT_COUNT;
            // Walk the latest messages newest first and stamp each sender once
            for (int i = messageAdapter.getCount() - 1; i >= start; i--) {
                BaseChatRow row = messageAdapter.getCell(i);
                ChatMessage msg = row.getMessage();


                // A message is skipped when either its sender seq or its downloader's user id has
                // already been stamped. Because the walk is newest first, an item's sort time ends
                // up as the ttl of that user's newest message in the range.
                if (!atUserNames.containsKey(msg.getSeq()) && (msg.getDownloader() == null || !atUserNames.containsKey(msg.getDownloader().getUserId()))) {
                    for (AtMemberItem item : allItems) {
                        // An item is matched either by the message seq or by the downloader's user
                        // id. The "at all" entry is never stamped.
                        if (item.getType() != AtType.AtAll && msg.getSeq() == item.getUserId()) {
                            atUserNames.put(msg.getSeq(), item.getAtName());
                            item.setSortTime(msg.getTtl());
                        } else if (item.getType() != AtType.AtAll && msg.getDownloader() != null && msg.getDownloader().getUserId() == item.getUserId()) {
                            atUserNames.put(msg.getDownloader().getUserId(), item.getAtName());
                            item.setSortTime(msg.getTtl());
                        }
                    }
                }
            }
            // Collections.sort is stable, so items with equal sort times keep their gathering
            // order: members before bots.
            Collections.sort(allItems, new AtMemberComparator());
            filterCandidates();
        } catch (Exception e) {
            LogUtil.error(e.getMessage());
        }
    }

    /**
     * Keeps the first item for each user id and preserves their order. Each item is checked
     * against all kept items, so the cost grows with the square of the list size.
     */
    private List<AtMemberItem> removeDuplicateUsers() {
        List<AtMemberItem> resultItems = new ArrayList<>();
        for (int i = 0; i < allItems.size(); i++) {
            AtMemberItem item = allItems.get(i);
            boolean found = false;
            for (int j = 0; j < resultItems.size(); j++) {
                if (resultItems.get(j).getUserId() == item.getUserId()) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                resultItems.add(item);
            }
        }
        return resultItems;
    }

    // "At all" goes first, the rest by descending sort time
    class AtMemberComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            AtMemberItem e1 = (AtMemberItem) o1;
            AtMemberItem e2 = (AtMemberItem) o2;
            return compareItems(e1, e2);
        }

        /**
         * For example, non-"at all" items with sort times 300, 100 and 200 are ordered 300, 200,
         * 100. Whenever e1 is the "at all" item, it is placed first.
         */
        public int compareItems(AtMemberItem e1, AtMemberItem e2) {
            if (e1.getType() != AtType.AtAll) {
                if (e2.getType() == AtType.AtAll) {
                    return 1;
                } else if (e1.getSortTime() == e2.getSortTime()) {
                    return 0;
                } else {
                    return e1.getSortTime() > e2.getSortTime() ? -1 : 1;
                }
            } else {
                return -1;
            }
        }
    }

    private void filterCandidates() {
        String text = activity.getEditText().getText().toString();
        // The '@' must sit at atStartIndex and the text must reach atLength characters past it. If
        // not, this refreshes the now-empty list, which hides the panel, and returns. For
        // example, start 5 and length 3 need a text of at least 9 characters, and the search is
        // characters 6 to 8.
        if (text.toCharArray().length < atStartIndex + 1 || text.charAt(atStartIndex) != '@') {
            refreshAdapter();
            return;
        } else if (text.length() < atStartIndex + atLength + 1) {
            refreshAdapter();
            return;
        }
        // With nothing typed after the '@', every candidate is offered, including the "at all"
        // entry.
        if (atLength == 0) {
            filteredItems.addAll(allItems);
        } else {
            String search = text.substring(atStartIndex + 1, atStartIndex + atLength + 1);
            if (search.isEmpty()) {
                filteredItems.addAll(allItems);
            } else {
                for (AtMemberItem m : allItems) {
                    // A non-empty search offers only individual members, so the "at all" entry is
                    // dropped as soon as the user types a character.
                    if (m.getType() == AtType.AtSomeOne) {
                        String name = m.getName();
                        String userName = m.getUserName();
                        // A row matches when its name or non-empty user name contains the search,
                        // ignoring case, or when the pinyin of the name starts with the search.
                        // The pinyin test does not change case.
                        if (name.toUpperCase().contains(search.toUpperCase())
                                || (!StringUtils.isEmpty(userName)
                                && userName.toUpperCase().contains(search.toUpperCase()))
                                || PinyinConverter.getInstance().toPinyin(name).startsWith(search)) {
                            filteredItems.add(m);
                        }
                    }
                }
            }
        }
        refreshAdapter();
    }

    /**
     * Runs on the UI thread so that the adapter and visibility change together. An empty result
     * hides the panel and a non-empty one shows it.
     */
    private void refreshAdapter() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
                if (filteredItems.isEmpty()) {
                    hide();
                } else {
                    show();
                }
            }
        });
    }

    class AtMemberAdapter extends BaseAdapter {

        /**
         * Backed directly by filteredItems, so every change to that list must be followed by
         * notifyDataSetChanged, as refreshAdapter does.
         */
        @Override
        public int getCount() {
            return filteredItems.size();
        }

        @Override
        public Object getItem(int position) {
            return 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types keep "at all" rows and member rows from being recycled into each
            // other: type 0 for "at all", type 1 for members.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return filteredItems.get(position).getType() == AtType.AtAll ? 0 : 1;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row view caches its child views in a ViewHolder tag, and recycled views reuse
            // that holder.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_at_member, parent, false);
                holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.rlContent);
                holder.portrait = (CustomRoundImage) convertView.findViewById(R.id.ivPortrait);
                holder.nameView = (TextView) convertView.findViewById(R.id.tvContactName);
                holder.userNameView = (TextView) convertView.findViewById(R.id.tvUserName);
                holder.dividerView = convertView.findViewById(R.id.layoutDivider);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final AtMemberItem item = filteredItems.get(position);
            if (item.getType() == AtType.AtSomeOne) {
                bindMember(position, holder, item);
            } else if (item.getType() == AtType.AtAll) {
                bindAtAll(position, holder, item);
            }

            return convertView;
        }

        private void bindAtAll(int position, final ViewHolder holder, final AtMemberItem item) {
            holder.portrait.setImageResource(R.drawable.ml_at_all);
            holder.nameView.setText(R.string.at_all);
            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // The broadcast carries the escaped name, the user id as a string, the '@'
                    // position and an "at all" flag set to true. The chat input builds the mention
                    // from these extras.
                    intent.putExtra("GROUP_CHAT_INPUT_ADD_TEXT_KEY", NameEscaper.escape(item.getName()));
                    intent.putExtra("GROUP_CHAT_INPUT_ADD_USERIDS_KEY", String.valueOf(item.getUserId()));
                    intent.putExtra("GROUP_CHAT_INPUT_ADD_NEED_AT", true);
                    intent.putExtra("GROUP_CHAT_IS_AT_ALL", true);
                    intent.putExtra("AT_SECTION_INDEX", atStartIndex);
                    intent.setAction("ACTION_GROUP_CHAT_INPUT_ADD_TEXT");
                    BroadcastHelper.getInstance().send(intent);
                    hide();
                }
            });
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.dividerView.getLayoutParams();
            // The last row's divider spans the full width, and every other row's divider is
            // indented by contact_divider_margin.
            if (position == filteredItems.size() - 1) {
                params.leftMargin = 0;
            } else {
                params.leftMargin = activity.getResources().getDimensionPixelOffset(R.dimen.contact_divider_margin);
            }
            holder.dividerView.setLayoutParams(params);
        }

        private void bindMember(final int position, final ViewHolder holder, final AtMemberItem item) {
            String portraitUrl = AvatarUtils.getAvatarUrl(item.getAvatar());
            holder.portrait.loadUrlWithName(portraitUrl, item.getName());
            NameFormatter.bindName(item.getName(), holder.nameView);
            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("GROUP_CHAT_INPUT_ADD_TEXT_KEY", NameEscaper.escape(item.getName()));
                    intent.putExtra("GROUP_CHAT_INPUT_ADD_USERIDS_KEY", String.valueOf(item.getUserId()));
                    intent.putExtra("GROUP_CHAT_INPUT_ADD_NEED_AT", true);
                    // Same extras as the "at all" row, except that the "at all" flag is false.
                    intent.putExtra("GROUP_CHAT_IS_AT_ALL", false);
                    intent.setAction("ACTION_GROUP_CHAT_INPUT_ADD_TEXT");
                    intent.putExtra("AT_SECTION_INDEX", atStartIndex);
                    BroadcastHelper.getInstance().send(intent);
                    hide();
                }
            });
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.dividerView.getLayoutParams();
            if (position == filteredItems.size() - 1) {
                params.leftMargin = 0;
            } else {
                params.leftMargin = activity.getResources().getDimensionPixelOffset(R.dimen.contact_divider_margin);
            }
            // Only bots show their user name under the display name. Other rows set it to GONE
            // explicitly, because a recycled view may still be showing a bot's user name.
            if (item.getContactType() == Contact.ContactType.BOT) {
                holder.userNameView.setText(item.getUserName());
                holder.userNameView.setVisibility(View.VISIBLE);
            } else {
                holder.userNameView.setVisibility(View.GONE);
            }
            holder.dividerView.setLayoutParams(params);
        }

        /**
         * Holds the child views of one row so that getView does not look them up again for a
         * recycled view.
         */
        class ViewHolder {
            RelativeLayout contentLayout;
            CustomRoundImage portrait;
            TextView nameView, userNameView;
            View dividerView;
        }
    }
}
