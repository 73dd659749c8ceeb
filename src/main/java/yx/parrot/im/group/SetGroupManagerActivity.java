/*
 * Shows a group's managers in a list and lets the user add or remove them. MemberDataManager
 * delivers manager entries through updateSource(), and showCurrentManagers() keeps, in members,
 * those still found among the group's chat members; members is the list GroupManagerAdapter draws
 * from. Tapping the footer opens AddGroupManagerActivity, and when this screen resumes again,
 * addCheckedMembers() merges the friends picked there from AppDataCache. Removal goes through
 * GroupManager.removeManagers() from a row's cancel text or its long-press sheet, and the row is
 * deleted only after a success code. The listener is registered again on every resume and removed
 * in onDestroy().
 */
package yx.parrot.im.group;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvevo.android.util.AvatarUtils;
import com.lanvevo.facade.api.GroupManager;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.data.member.ChatMemberInfo;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceUserIdsInfo;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.zenlavio.LegacyUserCertificationInfo;
import com.sdk.server.core.api.user.entity.ManagerEntry;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.chat.MemberDataManager;
import yx.parrot.im.chat.ui.text.NameFormatter;
import yx.parrot.im.group.model.GroupMember;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import parrot.im.utils.AppDataCache;
import parrot.im.utils.CertificationIcons;
import parrot.im.utils.MediaViewUtils;
import parrot.im.utils.ResponseToasts;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.utils.click.ClickUtils;
import yx.parrot.im.widget.image.CustomRoundImage;
import yx.parrot.im.widget.actionsheet.ActionSheet;
import yx.parrot.im.widget.actionsheet.ActionSheetItemType;
import yx.parrot.im.widget.actionsheet.PopListItem;
import yx.parrot.im.widget.actionsheet.PopListItemClickListener;

public class SetGroupManagerActivity extends ShanLiaoActivityWithBack implements MemberDataManager.MemberSourceListener {

    private ListView listView;
    /**
     * Rows shown by the adapter. showCurrentManagers() rebuilds this list, addCheckedMembers()
     * appends to it and cancelAdmin() removes from it, all on the same list instance.
     */
    private List<ManagerEntry> members;
    private TextView emptyView;
    private GroupManagerAdapter adapter;

    final int mode = 0;

    /**
     * True from onCreate() until the first onResume(); later resumes add the checked friends.
     */
    private boolean firstResume;
    /**
     * Holds the latest manager list from updateSource(). showCurrentManagers() keeps only the
     * entries still in the group.
     */
    private List<ManagerEntry> selectedMembers = new ArrayList<>();
    private TextView addManagerTextView;
    /**
     * Footer row added under the list; a click on it opens the add-manager screen.
     */
    private LinearLayout footerLayout;
    /**
     * Read from the launch intent, 0 when the extra is missing. It is passed on to refresh,
     * removeManagers and the add-manager screen.
     */
    private long groupId;

    public SetGroupManagerActivity() {
        members = new ArrayList<>();
    }

    /**
     * initViews() must come before bindAddListener(), because the click listener is set on the
     * footer that initViews() builds. The refreshed managers reach this screen through
     * updateSource() while it is a registered listener, which happens in onResume().
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_group_manager);
        initViews();
        groupId = getIntent().getLongExtra("INTENT_KEY_GROUPID", 0);
        MemberDataManager.getInstance().refresh(groupId);
        bindAddListener();
        firstResume = true;
    }

    private void showCurrentManagers() {
        List<ChatMemberInfo> chatMemberInfos = GroupManager.getInstance().getChatMembers(groupId);
        members.clear();
        // Keeps the order of selectedMembers and keeps an entry only if its user id matches a
        // current chat member; the inner loop stops at the first match. For managers 1, 2 and 3,
        // when only users 1 and 3 remain in the group, members becomes 1, 3.
        for (int i = 0; i < selectedMembers.size(); i++) {
            for (int j = 0; j < chatMemberInfos.size(); j++) {
                if (selectedMembers.get(i).getUserId() == chatMemberInfos.get(j).getUserId()) {
                    members.add(selectedMembers.get(i));
                    break;
                }
            }
        }
        if (members != null && members.size() != 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        // The first update creates the adapter and adds the footer along with it. Later updates
        // only notify, so the footer is attached once.
        if (adapter == null) {
            adapter = new GroupManagerAdapter(this);
            listView.addFooterView(footerLayout);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        listenToMembers();
        if (!firstResume) {
            addCheckedMembers();
        }
        firstResume = false;
    }

    private void listenToMembers() {
        // Removing first keeps a second onResume() from leaving this activity registered twice,
        // given that removeListener drops the earlier registration.
        MemberDataManager.getInstance().removeListener(this);
        MemberDataManager.getInstance().addListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops updateSource() from reaching a destroyed activity.
        MemberDataManager.getInstance().removeListener(this);
    }


    /**
     * Appends every cached checked friend to members, skipping users already listed. It
     * needs adapter to have been created by an earlier updateSource(). The cache entry is read
     * here, not cleared.
     */
    private void addCheckedMembers() {
        // The cached value is cast unchecked to List<GroupMember>, and the key text must match the
        // one the writer of the cache uses.
        List<GroupMember> mlist = (List<GroupMember>) AppDataCache.getInstance().get("CHECKED_FRIEDNDS");
        if (mlist != null) {
            emptyView.setVisibility(View.GONE);
            for (int i = 0; i < mlist.size(); i++) {
                GroupMember groupMember = mlist.get(i);
                // Each picked friend becomes a ManagerEntry built from its user id, nickname and
                // chat avatar.
                ManagerEntry entry = new ManagerEntry(groupMember.getUserId(), groupMember.getNickname(), groupMember.getChatInfo().getAvatar());
                // Duplicates are checked against members by user id, so a friend who is already
                // shown, or who was picked twice, is added only once.
                if (indexOfUser(entry.getUserId()) < 0) {
                    members.add(entry);
                }
            }
            if (members.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Searches members linearly by user id and returns the first position, or -1 if none matches.
     * With rows for users 7 and 9, looking up 9 gives 1 and looking up 4 gives -1.
     */
    private int indexOfUser(long userId) {
        for (int i = 0; i < members.size(); i++) {
            if (members.get(i).getUserId() == userId) {
                return i;
            }
        }
        return -1;
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.lstManager);
        emptyView = (TextView) findViewById(R.id.tvNoManager);
        // The footer is a white row one title_height tall, filled by the inflated
        // item_setting_group_manger layout and centred vertically.
        footerLayout = new LinearLayout(this);
        AbsListView.LayoutParams params2 = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.FILL_PARENT, (int) getResources().getDimension(
                R.dimen.title_height));
        footerLayout.setBackgroundColor(Color.WHITE);
        footerLayout.setLayoutParams(params2);

        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params3.gravity = Gravity.CENTER_VERTICAL;

        addManagerTextView = new TextView(this);
        addManagerTextView.setBackgroundColor(Color.WHITE);
        addManagerTextView.setGravity(Gravity.CENTER_VERTICAL);
        addManagerTextView.setText(getResources().getString(R.string.add_group_manager));
        addManagerTextView.setVisibility(View.VISIBLE);
        addManagerTextView.setTextColor(ContextCompat.getColor(this, R.color.black_33));
        addManagerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MediaViewUtils.dpToPx(16));
        View leftTitleImgView = View.inflate(this, R.layout.item_setting_group_manger, null);
        footerLayout.addView(leftTitleImgView, params3);
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.setting_manager);
    }

    private void bindAddListener() {
        footerLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openAddManager();
            }
        });
    }

    /**
     * The group id is passed on so the add screen works on the same group. Its picks come back
     * through AppDataCache, not as an activity result.
     */
    private void openAddManager() {
        Intent intent = new Intent();
        intent.setClass(this, AddGroupManagerActivity.class);
        intent.putExtra("INTENT_KEY_GROUPID", groupId);
        startActivity(intent);
    }

    /**
     * Stores the given list itself as selectedMembers and redraws. Entries no longer in the group
     * are filtered out of members by showCurrentManagers() but stay in this list.
     */
    @Override
    public void updateSource(List<ManagerEntry> managerEntryList) {
        selectedMembers = managerEntryList;
        showCurrentManagers();
    }

    /**
     * Draws members by position and reads the activity's list directly, so every change to members
     * must be followed by notifyDataSetChanged().
     */
    class GroupManagerAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private Context context;

        public GroupManagerAdapter(Context context) {
            this.context = context;
            this.inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return members.size();
        }

        @Override
        public Object getItem(int position) {

            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        /**
         * getItemViewType returns 0 for every position, so each row comes from createItemView().
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final int type = getItemViewType(position);
            switch (type) {
                case 0:
                    convertView = createItemView(convertView, position);
                    break;
                default:
                    convertView = new View(SetGroupManagerActivity.this);
                    break;
            }

            return convertView;
        }

        private View createItemView(View convertView, int position) {
            ViewHolder holder = null;
            // New rows inflate item_friends2 and keep their child views in a ViewHolder tag, and
            // recycled rows reuse that holder. The cancel text is made visible only when a row is
            // first created and stays visible through reuse.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_friends2, null);
                holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.rlContent);
                holder.avatar = (CustomRoundImage) convertView.findViewById(R.id.ivPortrait);
                holder.statusText = (TextView) convertView.findViewById(R.id.tvContactStatus);
                holder.nameText = (TextView) convertView.findViewById(R.id.tvContactName);
                holder.divider = convertView.findViewById(R.id.layoutDivider);
                holder.certificationIcon = (ImageView) convertView.findViewById(R.id.ivCertification);
                holder.cancelAdminText = (TextView) convertView.findViewById(R.id.cancel_admin);
                holder.cancelAdminText.setVisibility(View.VISIBLE);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (members.size() > 0) {
                // The listeners below capture this row's entry, and rebinding a recycled view
                // replaces them with listeners for the new entry.
                final ManagerEntry item = members.get(position);
                holder.avatar.loadUrlWithName(AvatarUtils.getAvatarUrl(item.getAvatar()), item.getName());
                NameFormatter.setName(item.getName(), holder.nameText);
                holder.divider.setVisibility(View.GONE);
                holder.contentLayout.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        // The sheet has a single item, so a click on any item cancels this
                        // manager.
                        ActionSheet actionSheet = new ActionSheet(SetGroupManagerActivity.this, true);
                        actionSheet.addItem(ActionSheetItemType.NORMAL, SetGroupManagerActivity.this.getString(R.string.cancel_admin));
                        actionSheet.show();
                        actionSheet.setOnPopListItemClickListener(new PopListItemClickListener() {

                            @Override
                            public void onPopListItemClick(int sectionPos, PopListItem popListItem, int itemPos) {
                                cancelAdmin(item.getUserId(), position);
                            }
                        });
                        // Returning false leaves the long press unconsumed.
                        return false;
                    }
                });
                holder.cancelAdminText.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // isFastClick filters quick repeated taps, so one tap sends one removal
                        // request.
                        if (!ClickUtils.isFastClick(v)) {
                            cancelAdmin(item.getUserId(), position);
                        }
                    }
                });
                LegacyUserCertificationInfo certInfo = ContactManager.getInstance().getCertificationInfo(item.getUserId());
                // Names get 160dp of width when a certification icon is shown and 220dp when it is
                // hidden.
                if (certInfo != null && certInfo.hasLevel()) {
                    holder.nameText.setMaxWidth(MediaViewUtils.dpToPx(160));
                    final int resId = CertificationIcons.getIconResId(certInfo.getLevel());
                    holder.certificationIcon.setVisibility(View.VISIBLE);
                    holder.certificationIcon.setImageResource(resId);
                } else {
                    holder.nameText.setMaxWidth(MediaViewUtils.dpToPx(220));
                    holder.certificationIcon.setVisibility(View.GONE);
                }
            }
            return convertView;
        }

        /**
         * Requests removal of a single user id from the group's managers. On result code 0 the row
         * is removed by its user id, and the empty view shows once the
         * list is empty. Any other code shows the error text from ResponseToasts.
         */
        private void cancelAdmin(final long userId, final int position) {
            List<Long> userIds = new ArrayList<>();
            userIds.add(userId);
            // The request names this group and a list that holds only this user.
            ResourceUserIdsInfo resourceUserIdsInfo = new ResourceUserIdsInfo(groupId, userIds);
            GroupManager.getInstance().removeManagers(new MessageListener() {
                @Override
                public void onMessage(final BaseMessage response) {
                    if (!isLoginValid()) {
                        switch (response.getResultCode()) {
                            case 0:
                                ToastUtils.show(SetGroupManagerActivity.this, getResources().getString(R.string.cancel_success));
                                // The user is looked up again instead of using position, because
                                // earlier removals or merges can shift rows after this one was
                                // bound.
                                int index = indexOfUser(userId);
                                if (index >= 0) {
                                    members.remove(index);
                                }
                                // This notifies the adapter itself, since the listener runs inside
                                // it.
                                notifyDataSetChanged();
                                if (members.size() == 0) {
                                    emptyView.setVisibility(View.VISIBLE);
                                }
                                break;

                            default:
                                showToast(ResponseToasts.getErrorMessage(SetGroupManagerActivity.this, response));
                                break;
                        }
                    }
                }
            }, resourceUserIdsInfo);
        }

        /**
         * Caches a row's child views so that rebinding a recycled row skips the findViewById
         * calls.
         */
        class ViewHolder {
            RelativeLayout contentLayout;
            CustomRoundImage avatar;
            TextView statusText;
            TextView nameText;
            View divider;
            ImageView certificationIcon;
            TextView cancelAdminText;
        }

    }
}
