/*
 * Lets the user pick ordinary members of a group and make them group managers. A background task
 * reads the group's members, drops the owner and anyone who is already a manager, and hands the
 * rest to the UI thread, where they are sorted by initial letter and shown in a sectioned list.
 * Taps in the list, picks returned from the member search screen, and chips removed from the input
 * field all update checkedAppMember, which drives the check icons, the right-bar colour and the
 * chips. Confirming the dialog sends every chosen user ID in one request. A success result caches
 * the chosen items and closes the screen.
 */
package yx.parrot.im.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.app.client.model.GroupMember;
import com.core.service.base.api.contact.NameResolver;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.google.common.collect.ImmutableList;
import com.lanvevo.android.util.AvatarUtils;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.api.GroupManager;
import com.lanvevo.facade.api.GroupMemberManager;
import com.lanvevo.facade.data.member.ChatMemberInfo;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceUidsInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.chat.ui.text.NameFormatter;
import yx.parrot.im.contact.search.SearchGroupMemberActivity;
import yx.parrot.im.dialog.ConfirmDialog2;
import yx.parrot.im.group.chipsedit.SpanAutoCompleteTextView;
import yx.parrot.im.group.model.GroupMemberItem;
import yx.parrot.im.chat2.TaskExecutor;
import parrot.im.utils.AppDataCache;
import parrot.im.utils.AppUtils;
import parrot.im.utils.ContactUtils;
import parrot.im.utils.ResponseToasts;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.widget.image.CustomRoundImage;

public class AddGroupManagerActivity extends CreateGroupMemberBaseActivity implements SpanAutoCompleteTextView.TextAction<GroupMemberItem> {
    private ListView mListView;
    private TextView mEmptyView;
    private SpanAutoCompleteTextView mMemberInput;

    private MemberAdapter mAdapter;

    private LoadMembersTask mLoadTask;
    private long mGroupId;

    /**
     * The one list instance shared with MemberAdapter. It is passed to the adapter's constructor
     * and again to updateData, so clearing and refilling it here changes what the list shows. It
     * is only changed inside UI-thread runnables.
     */
    private List<GroupMember> mMembers = new ArrayList<>();

    /**
     * Members chosen so far, in the order they were chosen. Adding through addContact keeps at
     * most one entry per user ID. Bind code reads it to draw check icons, setRightBarText reads
     * its size, and sendAddManagerRequest turns it into the ID list.
     */
    public List<GroupMemberItem> checkedAppMember = new ArrayList<>();

    /**
     * Request code for the member search screen; onActivityResult only acts on results that carry
     * it.
     */
    private final int mRequestCode = 88;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_group_manager);
        setShanliaoTitle(getString(R.string.add_group_manager));
        setRightBarText(R.string.add);
        // The views and adapter must exist before the load task starts, because its UI-thread
        // runnables use mAdapter and mEmptyView. The group ID is read before the task because
        // loadMembers depends on it.
        initViews();
        loadGroupIdFromIntent();
        startLoadTask();
    }

    private void loadGroupIdFromIntent() {
        // A missing extra leaves the ID at 0.
        mGroupId = getIntent().getLongExtra("INTENT_KEY_GROUPID", 0L);
    }

    private void startLoadTask() {
        // The same task instance is reused for every load.
        if (mLoadTask == null) {
            mLoadTask = new LoadMembersTask();
        }
        TaskExecutor.getInstance().execute(mLoadTask);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == mRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            // -1 marks a missing extra, so only non-negative IDs are looked up in the loaded list.
            long searchItemId = data.getLongExtra("SELECT_ID", -1L);
            if (searchItemId >= 0) {
                getSearchMember(searchItemId);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean isSearchVisible() {
        return true;
    }

    @Override
    protected void onSearchClick(View view) {
        // Passes the group ID so the search covers this group; the chosen ID comes back through
        // onActivityResult.
        gotoActivityForResult(SearchGroupMemberActivity.newIntent(AddGroupManagerActivity.this, mGroupId),mRequestCode);
    }

    protected void initViews() {
        mListView = (ListView) findViewById(R.id.lvGroups);
        mEmptyView = (TextView) findViewById(R.id.tvEmpty);


        mMemberInput = (SpanAutoCompleteTextView) findViewById(R.id.tvMemberName);
        mListView.setDivider(null);

        // Registers this activity as the TextAction receiver, so chip removals arrive in
        // onActionUnCheckItem.
        mMemberInput.setTextAction(this);

        mMemberInput.setMovementMethod(new ScrollingMovementMethod());


        initAdapter();
    }

    private void initAdapter() {
        // The adapter gets the same mMembers instance, so later in-place edits show up after
        // notifyDataSetChanged.
        mAdapter = new MemberAdapter(AddGroupManagerActivity.this, mMembers);
        mListView.setAdapter(mAdapter);
    }

    private class LoadMembersTask implements Runnable {
        @Override
        public void run() {
            loadMembers();
        }
    }

    // Loads the group members, leaving out the owner and the existing managers
    private void loadMembers() {
        // The raw list is copied element by element into a mutable ArrayList, because the filter
        // below removes entries from it.
        ImmutableList groupMembers = GroupMemberManager.getInstance().getGroupMembers(mGroupId);

        ImmutableList<ChatMemberInfo> gmList = GroupManager.getInstance().getGroupManagers(mGroupId);
        final List<GroupMember> members = new ArrayList<>();
        for (int i = 0; i < groupMembers.size(); i++) {
            ((List) members).add(groupMembers.get(i));
        }
        long createId = GroupManager.getInstance().getGroupOwnerId(mGroupId);
        // Walks backward so that removing index i leaves the unvisited indices unchanged. For
        // example, with five members, removing index 3 shifts only index 4, which was already
        // checked. A member is removed if it is the owner or if its user ID matches any manager,
        // which costs members × managers comparisons.
        for (int i = members.size() - 1; i >= 0; i--) {
            boolean isExist = false;
            GroupMember gm;
            gm = members.get(i);
            if (gm.getUserId() != createId) {
                for (int j = 0; j < gmList.size(); j++) {
                    if (gm.getUserId() == gmList.get(j).getUserId()) {
                        isExist = true;
                        break;
                    }
                }
            } else {
                isExist = true;
            }
            if (isExist) {
                members.remove(i);
            }
        }
        // The filtered list is published on the UI thread by clearing and refilling the shared
        // mMembers instead of replacing it, so the adapter's reference stays valid.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMembers.clear();
                mMembers.addAll(members);
                mAdapter.notifyDataSetChanged();
            }
        });

        // Queues a second UI-thread pass that sorts the refilled list and updates the empty view.
        refreshListAsync();
    }

    private void refreshListAsync() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Sorts in place, so the adapter sees the new order through the shared list;
                // updateData is handed that same instance.
                sortMembers(mMembers);
                mAdapter.updateData(mMembers);
                updateEmptyView();
            }
        });
    }

    private void sortMembers(List<GroupMember> list) {
        // Orders only by the section letter of the converted name. '#' is mapped to
        // Character.MAX_VALUE so it sorts after every letter: for example, 'B' against '#'
        // compares 'B' with U+FFFF and returns -1. Equal letters return 0, and since
        // Collections.sort is stable, names that share a letter keep their loaded order.
        Collections.sort(list, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareByInitial((GroupMember) lhs, (GroupMember) rhs);
            }

            public int compareByInitial(GroupMember lhs, GroupMember rhs) {
                String newLhs = NameResolver.getInstance().getNameConverter().convert(lhs.getName());
                String newRhs = NameResolver.getInstance().getNameConverter().convert(rhs.getName());
                char lhc = ContactUtils.getSectionLetter(newLhs).charAt(0);
                char rhc = ContactUtils.getSectionLetter(newRhs).charAt(0);
                if (lhc == '#') {
                    lhc = Character.MAX_VALUE;
                }
                if (rhc == '#') {
                    rhc = Character.MAX_VALUE;
                }
                if (lhc != rhc) {
                    return lhc > rhc ? 1 : -1;
                }
                return 0;
            }
        });
    }

    @Override
    public void refreshSendUI() {
        // Re-applies the bar text so setRightBarText re-checks its colour after each selection
        // change.
        setRightBarText(R.string.add);
    }

    @Override
    public void setRightBarText(int textId) {
        super.setRightBarText(textId);
        // Only an empty selection recolours the text. With one or more picks, the colour is
        // whatever the base setRightBarText set.
        if (checkedAppMember.size() <= 0) {
            getRightButton().getTextView().setTextColor(ContextCompat.getColor(this, R.color.top_bar_font_not_click));
        }
    }

    private void updateEmptyView() {
        // INVISIBLE rather than GONE keeps the hidden view's space in the layout.
        if (mMembers.isEmpty()) {
            mEmptyView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.INVISIBLE);
        } else {
            mEmptyView.setVisibility(View.INVISIBLE);
            mListView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onRightButtonClick() {
        // Nothing happens when no member is selected, which matches the greyed bar text.
        if (checkedAppMember.isEmpty()) return;
        ConfirmDialog2 dialog = new ConfirmDialog2(getActivityContext());
        // ColorDrawable(0) is fully transparent, so only the dialog's own content is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setMessage(getString(R.string.make_sure_add_manager));
        dialog.setMessageGravity(Gravity.CENTER);
        dialog.setPositiveButton(getString(R.string.ok), new ConfirmDialog2.OnOkListener() {
            @Override
            public void onOk(ConfirmDialog2 dialog) {
                sendAddManagerRequest();
            }
        });
        dialog.setNegativeButton(getString(R.string.cancel), (ConfirmDialog2.OnCancelListener) cancelDialog -> cancelDialog.dismiss());
        dialog.show();

    }


    private void sendAddManagerRequest() {
        // User IDs are sent in selection order. The request runs on TaskExecutor, and its result
        // is handled in addManagers.
        List<Long> list = new ArrayList<>();
        for (int i = 0; i < checkedAppMember.size(); i++) {
            list.add(checkedAppMember.get(i).getUserId());
        }
        TaskExecutor.getInstance().execute(new AddManagersTask(list));

    }

    /**
     * Looks the ID up only in the loaded list, so the owner, an existing manager or an unknown ID
     * adds nothing. The list and the bar are refreshed either way.
     */
    public void getSearchMember(long choosedId) {
        for (int i = 0; i < mMembers.size(); i++) {
            if (choosedId == mMembers.get(i).getUserId()) {
                addContact(mMembers.get(i));
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
        refreshSendUI();
    }

    /**
     * Binds the shared member list to rows. The first row of each section gets a letter header,
     * and each row's check icon reflects checkedAppMember.
     */
    class MemberAdapter extends BaseAdapter implements SectionIndexer {

        /**
         * Shadows the activity's mMembers field but refers to the same list instance.
         */
        private List<GroupMember> mMembers = null;
        private Activity mActivity;

        public MemberAdapter(Context activity, List<GroupMember> members) {
            mActivity = (Activity) activity;
            mMembers = members;
        }

        public void updateData(List<GroupMember> members) {
            mMembers = members;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mMembers.size();
        }

        @Override
        public Object getItem(int position) {
            return mMembers.get(position);
        }

        @Override
        public long getItemId(int position) {
            // IDs are positions, so they do not stay with a member across re-sorts.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            GroupMemberViewHolder holder;
            // A position past the end gets an empty placeholder view instead of throwing.
            if (mMembers.size() <= position) {
                convertView = new View(mActivity);
                return convertView;
            }
            final GroupMember member = mMembers.get(position);

            if (convertView == null) {
                holder = new GroupMemberViewHolder();
                // Inflated with a null parent, so the row root's layout params are not resolved
                // against the ListView.
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_choose_member, null);

                holder.mRlContent = (RelativeLayout) convertView.findViewById(R.id.rlContent);
                holder.mTvName = (TextView) convertView.findViewById(R.id.tvContactName);
                holder.mTvStatus = (TextView) convertView.findViewById(R.id.tvContactStatus);
                holder.mIvPortrait = (CustomRoundImage) convertView.findViewById(R.id.ivPortrait);
                holder.mTvCatalog = (TextView) convertView.findViewById(R.id.catalog);
                holder.mIvChoose = (ImageView) convertView.findViewById(R.id.ivChoose);
                holder.mChooseZone = convertView.findViewById(R.id.choose_member);
                convertView.setTag(holder);
            } else {
                holder = (GroupMemberViewHolder) convertView.getTag();
            }

            // Both binds run on every call because recycled rows still carry the previous row's
            // header visibility and icon.
            bindCatalog(position, holder, member);
            bindContact(position, holder, member);

            return convertView;
        }

        private void bindCatalog(int position, GroupMemberViewHolder holder, GroupMember member) {
            char c = ContactUtils.getSectionLetter(NameResolver.getInstance().getNameConverter().convert(member.getName())).charAt(0);
            // Shows the header only on the first row of its section. For section letters A, A, B
            // at positions 0–2, getPositionForSection returns 0 for A and 2 for B. Rows 0 and 2
            // show headers, and row 1 hides its header along with mChooseZone.
            if (position == getPositionForSection(c)) {
                holder.mTvCatalog.setVisibility(View.VISIBLE);
                holder.mChooseZone.setVisibility(View.VISIBLE);
                holder.mTvCatalog.setText(String.valueOf(c));
            } else {
                holder.mTvCatalog.setVisibility(View.GONE);
                holder.mChooseZone.setVisibility(View.GONE);
            }
        }

        private void bindContact(int position, final GroupMemberViewHolder holder, final GroupMember member) {
            NameFormatter.setNameText(mMembers.get(position).getName(), holder.mTvName);

            GroupMemberItem item = new GroupMemberItem(member);
            AppUtils.setUserStatus(holder.mTvStatus, item);


            holder.mIvPortrait.loadUrlWithName(AvatarUtils.getAvatarUrl(member.getAvatar()),member.getName());

            // The icon state is rebuilt from checkedAppMember on every bind; otherwise recycled
            // rows would keep another member's state.
            boolean isExist = false;
            for (int i = 0; i < checkedAppMember.size(); i++) {
                if (member.getUserId() == checkedAppMember.get(i).getUserId()) {
                    isExist = true;
                    break;
                }
            }
            if (isExist) {
                holder.mIvChoose.setSelected(true);
                holder.mIvChoose.setImageResource(R.drawable.icon_choose_yes);
            } else {
                holder.mIvChoose.setSelected(false);
                holder.mIvChoose.setImageResource(R.drawable.icon_choose_no);
            }
            // A new listener is set on every bind so that it captures this row's member. It flips
            // the icon first, and onItemChecked then reads the flipped state to decide whether to
            // add or remove.
            holder.mRlContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.mIvChoose.isSelected()) {
                        holder.mIvChoose.setSelected(false);
                        holder.mIvChoose.setImageResource(R.drawable.icon_choose_no);
                    } else {
                        holder.mIvChoose.setSelected(true);
                        holder.mIvChoose.setImageResource(R.drawable.icon_choose_yes);
                    }
                    onItemChecked(holder, member);
                }
            });
        }

        @Override
        public int getSectionForPosition(int position) {
            // Returns the section letter as its char code, so 'A' becomes 65, the same value
            // getPositionForSection compares against.
            return ContactUtils.getSectionLetter(mMembers.get(position).getSortKey()).charAt(0);
        }

        @Override
        public int getPositionForSection(int section) {
            // Linear scan that returns the first index whose sort-key letter matches, or -1 when
            // none does. bindCatalog calls it once for each bound row.
            for (int i = 0; i < getCount(); i++) {
                char ch = ContactUtils.getSectionLetter(mMembers.get(i).getSortKey()).charAt(0);
                if (ch == section) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public Object[] getSections() {
            return null;
        }

        private void onItemChecked(GroupMemberViewHolder holder, GroupMember member) {
            if (holder.mIvChoose.isSelected()) {
                addContact(member);
            } else {
                removeContact(member);
            }
            // Every toggle re-runs the bar colour check.
            refreshSendUI();
        }

        final class GroupMemberViewHolder {
            RelativeLayout mRlContent;
            TextView mTvCatalog;
            TextView mTvName;
            TextView mTvStatus;
            CustomRoundImage mIvPortrait;
            ImageView mIvChoose;
            View mChooseZone;
        }
    }


    @Override
    public void addMembers(yx.parrot.im.group.model.GroupMember member) {
    }

    @Override
    public void removeMembers(yx.parrot.im.group.model.GroupMember member) {

    }

    public void addContact(GroupMember member) {
        // Skips duplicates by user ID, so a member already picked in the list is not added again
        // from search.
        if (isContactChecked(member)) {
            return;
        } else {
            GroupMemberItem record = new GroupMemberItem(member);
            checkedAppMember.add(record);
            // The record is marked selected before it goes to the chip input, so setItem receives
            // a record already carrying its selected state.
            record.setSelected(true);
            mMemberInput.setItem(record);
        }
    }

    public void removeContact(GroupMember member) {
        GroupMemberItem record = new GroupMemberItem(member);
        // List.remove(Object) matches by GroupMemberItem's equals, not by the user-ID comparisons
        // used elsewhere in this class.
        checkedAppMember.remove(record);
        record.setSelected(false);
        mMemberInput.setItem(record);
    }

    private boolean isContactChecked(GroupMember member) {
        boolean isExist = false;
        for (int i = 0; i < checkedAppMember.size(); i++) {
            if (member.getUserId() == checkedAppMember.get(i).getUserId()) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }


    @Override
    public void onActionUnCheckItem(GroupMemberItem record) {
        // Removes only the first entry with the record's user ID, then rebinds the rows so that
        // member's check icon clears.
        for (int i = 0; i < checkedAppMember.size(); i++) {
            if (record.getUserId() == checkedAppMember.get(i).getUserId()) {
                checkedAppMember.remove(i);
                break;
            }
        }

        mAdapter.notifyDataSetChanged();
        refreshSendUI();

    }

    @Override
    public void onActionFilterItem(String keyWord) {

    }

    private class AddManagersTask implements Runnable {
        /**
         * Holds the ID list built on the UI thread for use by the background call.
         */
        public AddManagersTask(List<Long> userIDs) {
            mUserIds = userIDs;
        }

        List<Long> mUserIds;

        @Override
        public void run() {
            addManagers(mUserIds);
        }
    }

    private void addManagers(List<Long> userIds) {
        // One request carries the group ID together with every chosen user ID.
        ResourceUidsInfo request = new ResourceUidsInfo(mGroupId, userIds);
        GroupManager.getInstance().addGroupManagers(new MessageListener() {

            @Override
            public void onMessage(final BaseMessage message) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // When isLoginValid() returns true, the result is dropped without any
                        // message.
                        if (isLoginValid())
                            return;
                        // Result code 0 takes the branch that caches and closes. Codes 1, 8 and
                        // 1021 each show a fixed string resource. Any other code shows the text
                        // ResponseToasts derives from the message.
                        switch (message.getResultCode()) {
                            case 0:
                                // Strip the trailing separator from each name before caching the list
                                for (int i = 0; i < checkedAppMember.size(); i++) {
                                    String contactName = checkedAppMember.get(i).getNickname();
                                    if (contactName.endsWith("、")) {
                                        checkedAppMember.get(i).setNickname(contactName.substring(0, contactName.length() - 1));
                                    }
                                }
                                // Names are cleaned before caching, so readers of the cache see
                                // trimmed names. Only one trailing separator is removed per name,
                                // so a name ending in two keeps one.
                                AppDataCache.getInstance().put("CHECKED_FRIEDNDS", checkedAppMember);
                                finish();
                                break;
                            case 1:
                                ToastUtils.show(AddGroupManagerActivity.this, getResources().getString(R.string.set_fails));
                                break;
                            case 8:
                                ToastUtils.show(AddGroupManagerActivity.this, getResources().getString(R.string.have_no_permission));
                                break;
                            case 1021:
                                ToastUtils.show(AddGroupManagerActivity.this, getResources().getString(R.string.already_added_reach_max_limit));
                                break;
                            default:
                                showToast(ResponseToasts.getErrorMessage(AddGroupManagerActivity.this, message));
                                break;
                        }
                    }
                });
            }
        }, request);
    }
}
