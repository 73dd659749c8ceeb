/*
 * Shows a group's info screen: a header panel above a list of members, where each row shows
 * avatar, name, online or last-seen status, owner or admin badge, certification icon and remaining
 * mute time. onCreate reads the group id, builds the list, asks GroupManager for members and calls
 * loadData. loadData rebuilds loadedMembers from GroupMemberManager on a TaskExecutor thread,
 * merges presence data into it and organizes it, then copies it on the UI thread into
 * displayedMembers, which the adapter renders. loadedMembers and memberInfos are shared with
 * background tasks under lock, while displayedMembers is changed only inside UI-thread runnables.
 * GroupEventListener reloads the list when member events arrive, and row taps, long-presses and
 * delete buttons open profiles or remove, mute and unmute members through GroupManager callbacks.
 */
package yx.parrot.im.group;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.client.model.GroupMember;
import com.chat.client.model.user.Contact.ContactType;
import com.foundation.app.event.status.StatusEvent;
import com.foundation.app.event.status.StatusEvent.EventType;
import com.core.model.protocol.data.room.update.change.record.MemberRecord;
import com.zenlavio.CertificationInfo;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.app.core.base.common.util.AvatarUrlHelper;
import com.core.base.common.lib.util.LogUtil;
import com.core.base.common.lib.util.Task;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.lanvevo.android.util.AvatarUtils;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.chat.account.AccountCore;
import com.lanvevo.chat.account.GeneralAccount;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.api.GroupChatService;
import com.lanvevo.facade.api.GroupManager;
import com.lanvevo.facade.api.GroupMemberManager;
import com.lanvevo.facade.api.MessageQueryFacade;
import com.lanvevo.facade.certification.CertificationManager;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.facade.event.handler.listener.BaseStatusListener;
import com.lanvevo.facade.protocol.core.model.common.contact.ContactSource;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceTuidInfo;
import com.domain.app.model.data.user.MemberInfo;
import com.lanvevo.facade.proto.message.notify.room.event.info.MemberInfoEvent;
import com.lanvevo.facade.proto.message.notify.room.event.member.MemberListResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.bot.BotManager;
import yx.parrot.im.bot.NewBotDetailActivity;
import yx.parrot.im.chat.ChatInfoActions;
import yx.parrot.im.chat.ChatManager;
import yx.parrot.im.chat.photo.MultiSelectAlbumActivity;
import yx.parrot.im.dialog.ConfirmDialog2;
import yx.parrot.im.dialog.LoadingDialog;
import yx.parrot.im.group.info.GroupInfoPanel;
import yx.parrot.im.group.model.GroupChatItem;
import yx.parrot.im.mainview.ShanLiaoActivity;
import yx.parrot.im.mainview.ShanLiaoActivityWithCreate;
import yx.parrot.im.personal.NewPersonDetailActivity;
import yx.parrot.im.setting.crop.ImageCropper;
import yx.parrot.im.chat2.TaskExecutor;
import parrot.im.utils.CertificationIcons;
import parrot.im.utils.MediaViewUtils;
import parrot.im.utils.ResponseToasts;
import parrot.im.utils.ScreenUtils;
import parrot.im.utils.StatusTextUtils;
import parrot.im.utils.StringUtils;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.widget.image.CustomRoundImage;
import yx.parrot.im.widget.actionsheet.ActionSheet;
import yx.parrot.im.widget.actionsheet.ActionSheetItemType;
import yx.parrot.im.widget.actionsheet.PopListItem;
import yx.parrot.im.widget.actionsheet.PopListItemClickListener;

public class NewGroupDetailActivity extends ShanLiaoActivityWithCreate implements ChatInfoActions {
    /**
     * Duration codes passed to GroupManager.muteMember. showMuteOptions uses each of the first
     * four values minus one as its action-sheet id, so ids run 0 to 3, and gives id 4 to
     * MUTE_PERMANENT.
     */
    public static final int MUTE_TEN_MINUTE = 1;
    public static final int MUTE_ONE_HOUR = 2;
    public static final int MUTE_TWELVE_HOUR = 3;
    public static final int MUTE_ONE_DAY = 4;
    public static final int MUTE_PERMANENT = 99;

    private GroupInfoPanel groupHeader;
    private ListView listView;

    /**
     * Renders displayedMembers; created in initListView and notified after every copy into that
     * list.
     */
    GroupMemberAdapter adapter;
    /**
     * Read from the INTENT_KEY_GROUPID extra, and 0 when the extra is absent; every GroupManager
     * and GroupMemberManager call here is keyed by it.
     */
    long groupId;

    /**
     * Float extras truncated toward zero by the int cast, so 12.7f becomes 12; both default to 0
     * when the extra is absent.
     */
    int iconX, iconY;
    /**
     * Size of displayedMembers after the last loadData, passed to the header panel; refreshMembers
     * does not update it.
     */
    private int memberCount;
    /**
     * Snapshot the adapter reads. It is cleared and refilled only inside runOnUiThread blocks that
     * end with notifyDataSetChanged, so the ListView never sees a size change it was not told
     * about.
     */
    private List<GroupChatItem> displayedMembers = new ArrayList<>();
    /**
     * Working list that background tasks rebuild, enrich with presence data and organize; every
     * access to it holds lock.
     */
    private List<GroupChatItem> loadedMembers = new ArrayList<>();
    /**
     * Presence data from the first qualifying MemberInfoEvent. It stays empty until then and is
     * replaced as a whole, never merged.
     */
    private List<MemberInfo> memberInfos = new ArrayList<>();
    /**
     * Closes this screen when a local broadcast with action FINISH_NEW_GROUP_DETAIL_ACTIVITY
     * arrives. It is registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "FINISH_NEW_GROUP_DETAIL_ACTIVITY".equals(intent.getAction())) {
                finish();
            }
        }
    };

    /**
     * Guards loadedMembers across the TaskExecutor threads and the UI-thread copy into
     * displayedMembers.
     */
    private Object lock = new Object();

    /**
     * The order is required. readIntentExtras must run before initListView because GroupInfoPanel
     * is built with groupId, and initListView must run before loadData because loadData's UI step
     * uses groupHeader and adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_details_new);
        setShanliaoTitle(getString(R.string.group_info));
        setRightIcon(R.drawable.common_more);
        showRightIcon();
        readIntentExtras();
        initListView();
        // loadData reads whatever GroupMemberManager already holds, while the request above
        // fetches fresh data; GroupEventListener reloads again when later member events arrive.
        requestGroupMembers();
        loadData();
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, new IntentFilter("FINISH_NEW_GROUP_DETAIL_ACTIVITY"));
        // Registers this activity as a ChatInfoActions listener so deleteChatInfo and exitGroup
        // can be called on it; onDestroy removes it.
        ChatManager.getInstance().addChatListener(this);
    }

    /**
     * Starts a member request for this group. Nothing here reads its return value; the screen
     * picks up results through loadData and GroupEventListener.
     */
    private void requestGroupMembers() {
        GroupManager.getInstance().requestMembers(groupId, true, 50);
    }

    @Override
    protected void onResume() {
        // onActivityResult accepts a cropped avatar only when this static flag is empty or names
        // this class. Resetting it on every resume keeps a value set on another screen from
        // blocking that check.
        MultiSelectAlbumActivity.mFlagFromActivity = null;
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Mirrors the registrations made in onCreate, so no broadcast or chat callback reaches a
        // destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        ChatManager.getInstance().removeChatListener(this);
        MultiSelectAlbumActivity.mFlagFromActivity = null;
        super.onDestroy();
    }


    /**
     * Makes the title bar's right button show its image and hides its text label.
     */
    protected void showRightIcon() {
        getRightButton().getBgImageView().setVisibility(View.VISIBLE);
        getRightButton().getTextView().setVisibility(View.GONE);
    }

    /**
     * Opens the group's more-options screen for the same group id.
     */
    @Override
    protected void onRightButtonClick() {
        Intent intent = new Intent(this, GroupDetailsMoreActivity.class);
        intent.putExtra("INTENT_KEY_GROUPID", groupId);
        gotoActivity(intent);
    }


    /**
     * Copies the launch extras into fields; the other methods read groupId rather than the intent.
     */
    private void readIntentExtras() {
        groupId = getIntent().getLongExtra("INTENT_KEY_GROUPID", 0);
        iconX = (int) getIntent().getFloatExtra("INTENT_ICON_X", 0);
        iconY = (int) getIntent().getFloatExtra("INTENT_ICON_Y", 0);
    }


    /**
     * The header is added before setAdapter, which older ListView versions require. The ListView
     * wraps the adapter, so getView positions index displayedMembers directly and are not shifted
     * by the header.
     */
    private void initListView() {
        listView = (ListView) findViewById(R.id.lv_group_info_member);
        View headerView = View.inflate(this, R.layout.item_group_detail_head, null);
        groupHeader = new GroupInfoPanel(headerView, this, groupId);
        listView.addHeaderView(groupHeader.getView());
        adapter = new GroupMemberAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 202:
                    ImageCropper.getInstance(this).handleCropResult(data);
                    break;
                // 302 is the request code passed to startCrop in onRequestPermissionsResult; its
                // result is routed to cancelCrop.
                case 302:
                    ImageCropper.getInstance(this).cancelCrop();
                    break;
                case 102:
                    // The cropped image updates the header avatar only when the album flag is
                    // empty or names this class. The flag is cleared afterwards in either case, so
                    // the next result starts fresh.
                    if (StringUtils.isEmpty(MultiSelectAlbumActivity.mFlagFromActivity) || MultiSelectAlbumActivity.mFlagFromActivity.equals(NewGroupDetailActivity.class.getName())) {
                        final Uri imageUri = ImageCropper.getInstance(this).getCroppedUri(data);
                        groupHeader.updateAvatar(imageUri);
                    }
                    MultiSelectAlbumActivity.mFlagFromActivity = null;
                    break;

                case 513: // finish this activity
                    finish();
                    break;
                // Passes result code 514 and its data up to whichever screen opened this one, then
                // closes.
                case 514:
                    setResult(514, data);
                    finish();
                    break;
            }
        }
    }


    /**
     * Reloads each time the activity comes back from the stopped state, so the list reflects
     * changes made while another screen was in front.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        loadData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 4:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ImageCropper.getInstance(this).startCrop(302);
                }
                break;

            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Reapplies presence data and organizes the list on a TaskExecutor thread, then republishes it
     * on the UI thread. Unlike loadData, it does not reload members from GroupMemberManager, show
     * the loading dialog or refresh the header count.
     */
    private void refreshMembers() {
        if (memberInfos != null) {
            TaskExecutor.getInstance().submit(() -> {
                applyOnlineStatus();
                persistMembers();

                ThreadUtils.runOnUiThread(() -> {
                    // displayedMembers is cleared outside the lock because only the UI thread
                    // touches it; only the read of loadedMembers needs lock.
                    displayedMembers.clear();
                    synchronized (lock) {
                        displayedMembers.addAll(loadedMembers);
                    }
                    adapter.notifyDataSetChanged();
                });
            });
        }
    }

    /**
     * Matches every MemberInfo against every row, O(n·m). For a matching user, the GeneralAccount
     * data from MessageQueryFacade wins: a hidden last-seen gives a remark string, and a visible
     * one gives sortTime. Without such an account, MemberInfo's last online time is used and the
     * inner scan stops.
     */
    private void applyOnlineStatus() {
        synchronized (lock) {
            for (int i = 0; i < memberInfos.size(); i++) {
                MemberInfo memberInfo = memberInfos.get(i);
                for (int j = 0; j < loadedMembers.size(); j++) {
                    GroupChatItem groupChatItem = loadedMembers.get(j);
                    // The current user's row never gets presence fields here; getView sets its
                    // status from ShanLiaoActivity.isMyselfOnline.
                    if (groupChatItem.getMessageId() == AccountManager2.getInstance().getCurrentUserId()) {
                        groupChatItem.setTitle(memberInfo.getName());
                        continue;
                    }
                    if (groupChatItem.getMessageId() == memberInfo.getUserId()) {
                        if (MessageQueryFacade.getInstance().hasAccount(groupChatItem.getMessageId())) {
                            AccountCore accountCore = MessageQueryFacade.getInstance().getAccount(groupChatItem.getMessageId());
                            // A known account that is null or is not a GeneralAccount falls back
                            // to MemberInfo's time, just as an unknown account does.
                            if (accountCore == null || !(accountCore instanceof GeneralAccount)) {
                                setTimeFromMemberInfo(memberInfo, groupChatItem);
                                break;
                            }
                            GeneralAccount accountCore1 = (GeneralAccount) accountCore;

                            // With last-seen hidden, only a coarse remark is shown. Any status
                            // other than the two named ones falls back to "been online recently".
                            if (accountCore1.isLastSeenHidden()) {
                                groupChatItem.setChecked(accountCore1.isOnline());
                                switch (accountCore1.getLastSeenStatus()) {
                                    case BEEN_ONLINE_RECENTLY:
                                        groupChatItem.setRemark(getString(R.string.been_online_recently));
                                        break;
                                    case NOT_ONLINE_FOR_A_LONG_TIME:
                                        groupChatItem.setRemark(getString(R.string.not_online_for_a_long_time));
                                        break;
                                    default:
                                        groupChatItem.setRemark(getString(R.string.been_online_recently));
                                        break;
                                }
                            } else {
                                // Visible last-seen stores the raw time in sortTime; getView turns
                                // it into text only when the row is not online and has no remark.
                                groupChatItem.setChecked(accountCore1.isOnline());
                                groupChatItem.setSortTime(accountCore1.getLastSeenTime());
                            }
                        } else {
                            setTimeFromMemberInfo(memberInfo, groupChatItem);
                            break;
                        }
                    }
                }

            }
        }
    }

    /**
     * Changes the row only when lastOnlineTime is present. A null or absent value leaves both
     * sortTime and the title as they were.
     */
    private void setTimeFromMemberInfo(MemberInfo memberInfo, GroupChatItem groupChatItem) {
        Optional<Long> value = memberInfo.getLastOnlineTime();
        if (value != null && value.isPresent()) {
            groupChatItem.setSortTime(value.get());
            groupChatItem.setTitle(memberInfo.getName());
        }
    }

    /**
     * Shows the loading dialog, then on a TaskExecutor thread rebuilds, enriches and organizes
     * loadedMembers, and back on the UI thread dismisses the dialog and publishes the list. The
     * dialog is dismissed only in that final UI step.
     */
    public void loadData() {
        LoadingDialog.show(this);
        TaskExecutor.getInstance().execute((Task) () -> {
            ImmutableList<GroupMember> members = GroupMemberManager.getInstance().loadMembers(groupId);
            fillLoadedMembers(members);
            applyOnlineStatus();
            persistMembers();
            ThreadUtils.runOnUiThread(() -> {
                LoadingDialog.dismiss();
                displayedMembers.clear();
                synchronized (lock) {
                    displayedMembers.addAll(loadedMembers);
                }
                // The member count comes from the published list, so the header shows 0 when
                // GroupMemberManager returns no members.
                memberCount = displayedMembers.size();
                groupHeader.refresh(memberCount);
                adapter.notifyDataSetChanged();
            });
        });
    }

    /**
     * Wraps each GroupMember in a GroupChatItem in iteration order. Clearing first means members
     * no longer returned disappear, and an empty list empties the screen.
     */
    private void fillLoadedMembers(ImmutableList<GroupMember> members) {
        synchronized (lock) {
            loadedMembers.clear();
            final Iterator<GroupMember> iterator = members.iterator();
            while (iterator.hasNext()) {
                GroupMember acc = iterator.next();
                loadedMembers.add(new GroupChatItem(acc));
            }
        }
    }

    /**
     * Runs GroupMemberSorter.organizeMembers on loadedMembers under lock. Any exception is logged
     * and swallowed, so the UI copy that follows still runs with the list as it stands.
     */
    private void persistMembers() {
        synchronized (lock) {
            try {
                new GroupMemberSorter().organizeMembers(loadedMembers, groupId);
            } catch (Exception e) {
                LogUtil.logException(e);
            }
        }
    }

    /**
     * Reads displayedMembers from the outer activity; getItemId simply returns the position.
     */
    class GroupMemberAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public GroupMemberAdapter(Activity context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return displayedMembers.size();
        }

        @Override
        public Object getItem(int position) {
            return displayedMembers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final int Position = position;
            ViewHolder holder;
            // Each row is inflated once and its views are cached in a ViewHolder on the tag.
            // Recycled rows keep the previous member's state, which is why each badge and icon
            // below gets its visibility set in every branch.
            if (convertView == null) {
                convertView = (LinearLayout) inflater.inflate(R.layout.item_group_member, parent, false);
                holder = new ViewHolder();
                holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.rlContent);
                // Pins the content area to the list's exact width. Before the first layout the
                // parent width is 0, so the screen width is used instead.
                if (parent != null && parent.getWidth() != 0) {
                    holder.contentLayout.setLayoutParams(new RelativeLayout.LayoutParams(parent.getWidth(), RelativeLayout.LayoutParams.MATCH_PARENT));
                } else {
                    holder.contentLayout.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(), RelativeLayout.LayoutParams.MATCH_PARENT));
                }
                holder.deleteButton = (FrameLayout) convertView.findViewById(R.id.flDelete);
                holder.avatar = (CustomRoundImage) convertView.findViewById(R.id.ivPortrait);
                holder.nameText = (TextView) convertView.findViewById(R.id.tvMemberName);
                holder.statusText = (TextView) convertView.findViewById(R.id.tvOnlineStatus);
                holder.deleteButton = (FrameLayout) convertView.findViewById(R.id.flDelete);
                holder.ownerFlag = (TextView) convertView.findViewById(R.id.tvGroupOwnerFlag);
                holder.certificationIcon = (ImageView) convertView.findViewById(R.id.ivCertification);
                holder.muteIcon = (ImageView) convertView.findViewById(R.id.ivMute);
                holder.muteText = (TextView) convertView.findViewById(R.id.tvMute);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (!displayedMembers.isEmpty()) {
                final GroupChatItem item = displayedMembers.get(Position);

                // The item's content, when non-empty, overrides the ContactManager display name,
                // and the result is used for the avatar placeholder as well as the label.
                String displayName = ContactManager.getInstance().getDisplayName(item.getMessageId());
                if (!TextUtils.isEmpty(item.getContent())) {
                    displayName = item.getContent();
                }
                holder.avatar.loadUrlWithName(AvatarUtils.getAvatarUrl(item.getSource().getAvatarUrl()), displayName);
                holder.nameText.setText(displayName);

                // Status precedence is online, then remark, then last-seen text from sortTime. The
                // self and bot checks below overwrite it, and the bot label is applied last, so it
                // wins.
                if (item.isChecked()) {
                    holder.statusText.setText(R.string.chat_state_online);
                    holder.statusText.setTextColor(MediaViewUtils.getColor3(R.color.color_start_game_3e60ff));
                } else if (!StringUtils.isEmpty(item.getRemark())) {
                    holder.statusText.setText(item.getRemark());
                    holder.statusText.setTextColor(MediaViewUtils.getColor3(R.color.transfer_note_hint));
                } else {
                    holder.statusText.setText(StatusTextUtils.getStatusText(getContext().getResources(), item.getSortTime()));
                    holder.statusText.setTextColor(MediaViewUtils.getColor3(R.color.transfer_note_hint));
                }

                if (item.getMessageId() == AccountManager2.getInstance().getCurrentUserId()) {
                    if (ShanLiaoActivity.isMyselfOnline) {
                        holder.statusText.setText(R.string.chat_state_online);
                        holder.statusText.setTextColor(MediaViewUtils.getColor3(R.color.color_start_game_3e60ff));
                    } else {
                        holder.statusText.setText(R.string.chat_state_not_online);
                        holder.statusText.setTextColor(MediaViewUtils.getColor3(R.color.transfer_note_hint));
                    }
                }

                if (item.getSource().getContactType() == ContactType.BOT) {
                    holder.statusText.setText(R.string.bot);
                    holder.statusText.setTextColor(MediaViewUtils.getColor3(R.color.transfer_note_hint));

                }

                // The owner badge takes precedence over admin; a member who is neither has the
                // badge hidden.
                if (GroupManager.getInstance().isGroupOwner(groupId, item.getMessageId())) {
                    MediaViewUtils.setViewsVisible(true, holder.ownerFlag);
                    holder.ownerFlag.setText(R.string.group_owner_flag);
                } else if (GroupManager.getInstance().isGroupAdmin(groupId, item.getMessageId())) {
                    MediaViewUtils.setViewsVisible(true, holder.ownerFlag);
                    holder.ownerFlag.setText(R.string.admin);
                } else {
                    MediaViewUtils.setViewsVisible(false, holder.ownerFlag);
                }

                // The listener captures this row's item, so recycled views are rebound to the
                // current member on every getView call.
                holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmRemoveMember(item.getMessageId(), item.getContent());
                    }
                });

                // Long-pressing the owner's row does nothing. Otherwise the popup opens when
                // GroupPermissions.isAdmin holds, or when isPlainMember holds and the target is
                // not an admin. Every path returns true, which consumes the long press so the
                // click listener does not also fire.
                holder.contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (item.getMessageId() == GroupManager.getInstance().getOwnerId(groupId)) {
                            return true;
                        }
                        if (GroupPermissions.isAdmin(groupId) ||
                                (GroupPermissions.isPlainMember(groupId) && !GroupManager.getInstance().isGroupAdmin(groupId, item.getMessageId()))
                                ) {
                            showMemberPopup(item.getMessageId(), item.getContent());
                            return true;
                        }
                        return true;
                    }
                });
                // Bot members open the bot detail screen and everyone else opens the person
                // screen. Both get the group id and user details, and the remark name defaults to
                // an empty string when GroupManager has none.
                holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent;
                        if (BotManager.getInstance().isBotMember(item.getMessageId(), groupId)) {
                            intent = new Intent(NewGroupDetailActivity.this, NewBotDetailActivity.class);
                            intent.putExtra("IS_BOT", true);
                        } else {
                            intent = new Intent(NewGroupDetailActivity.this, NewPersonDetailActivity.class);
                            intent.putExtra("APPLY_CONTACT_CHANNEL", ContactSource.SourceType.ROOM);
                        }

                        intent.putExtra("INTENT_KEY_USERID", item.getMessageId());
                        intent.putExtra("FORM_GOUPDETAIL", true);
                        intent.putExtra("INTENT_KEY_USER_NAME", item.getContent());
                        intent.putExtra("INTENT_KEY_USER_HEAD_URL", item.getSource().getAvatarUrl());
                        intent.putExtra("REMARK_NAME", GroupManager.getInstance().getRemarkName(groupId, item.getMessageId()).or(""));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        intent.putExtra("INTENT_KEY_GROUPID", groupId);
                        intent.putExtra("IS_FROM_GROUP", true);
                        gotoActivity(intent);
                    }
                });
                // certification
                CertificationInfo info = CertificationManager.getInstance().getCertificationInfo(item.getMessageId());
                // A certified name is capped at 140dp to leave room for the icon, and 180dp
                // otherwise. The icon resource is set only when getIconRes returns non-zero.
                if (info != null && info.hasLevel()) {
                    holder.nameText.setMaxWidth(MediaViewUtils.dpToPx(140));
                    int level = CertificationIcons.getIconRes(info.getLevel());
                    holder.certificationIcon.setVisibility(View.VISIBLE);
                    if (level != 0) {
                        holder.certificationIcon.setImageResource(level);
                    }
                } else {
                    holder.nameText.setMaxWidth(MediaViewUtils.dpToPx(180));
                    holder.certificationIcon.setVisibility(View.GONE);
                }
                // Remaining mute time is the mute end time minus server time, which formatMuteTime
                // treats as milliseconds. For example, an end time 5,400,000 after now is shown as
                // 1 hour 30 minutes, while zero or a negative value hides both mute views.
                long currentTimeStamp = AvatarUrlHelper.getServerTime();
                long muteTimestamp = GroupManager.getInstance().getMuteEndTime(groupId, item.getMessageId()) - currentTimeStamp;
                if (muteTimestamp > 0) {
                    // Uses the same permission test as the long-press menu, so the mute label is
                    // shown only to viewers who can act on it.
                    if (GroupPermissions.isAdmin(groupId) ||
                            (GroupPermissions.isPlainMember(groupId) && !GroupManager.getInstance().isGroupAdmin(groupId, item.getMessageId()))
                            ) {
                        // set the mute icon and mute text
                        holder.muteIcon.setVisibility(View.VISIBLE);
                        holder.muteText.setVisibility(View.VISIBLE);
                        holder.muteText.setText(formatMuteTime(muteTimestamp));
                    } else {
                        holder.muteIcon.setVisibility(View.GONE);
                        holder.muteText.setVisibility(View.GONE);
                    }
                } else {
                    holder.muteIcon.setVisibility(View.GONE);
                    holder.muteText.setVisibility(View.GONE);
                }
            }
            return convertView;
        }

        /**
         * Offers removal with id 0, then unmute with id 2 if the member is currently muted, or
         * mute with id 1 otherwise. The listener dispatches on the same three values.
         */
        private void showMemberPopup(long memberId, String memberName) {
            final ActionSheet actionSheet = new ActionSheet(NewGroupDetailActivity.this, true);
            actionSheet.addItem(ActionSheetItemType.NORMAL, getString(R.string.remove_from_group), 0);
            long currentTimeStamp = AvatarUrlHelper.getServerTime();
            long muteTimeStamp = GroupManager.getInstance().getMuteEndTime(groupId, memberId) - currentTimeStamp;
            if (muteTimeStamp > 0) {
                actionSheet.addItem(ActionSheetItemType.NORMAL, getString(R.string.not_forbidden_to_speak), 2);
            } else {
                actionSheet.addItem(ActionSheetItemType.NORMAL, getString(R.string.prohibit_speak), 1);
            }
            actionSheet.show();
            actionSheet.setOnItemClickListener(new PopListItemClickListener() {
                @Override
                public void onPopListItemClick(int position, PopListItem item, int selfWidth) {
                    switch (position) {
                        case 0:
                            confirmRemoveMember(memberId, memberName);
                            break;
                        case 1:
                            showMuteOptions(memberId);
                            break;
                        case 2:
                            unmuteMember(memberId);
                            break;
                    }
                }
            });

        }

        /**
         * The confirmation text is filled with memberName, which is the item's content and may be
         * empty. OK starts removeMember, and Cancel only dismisses the dialog.
         */
        private void confirmRemoveMember(long memberId, String memberName) {
            final ConfirmDialog2 dialog = new ConfirmDialog2(getContext());
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.setMessage(String.format(getString(R.string.remove_from_group_confirm), memberName));
            dialog.setOkButton(getString(R.string.confirm_choose),
                    new ConfirmDialog2.OnOkListener() {
                        @Override
                        public void onOk(ConfirmDialog2 d) {
                            removeMember(memberId);
                        }
                    });

            dialog.setCancelButton(getString(R.string.cancel),
                    (ConfirmDialog2.OnCancelListener) noUseDialog -> noUseDialog.dismiss());
            dialog.show();
        }

        /**
         * Sends the group and member ids to GroupManager.removeMember. On success the list is
         * reloaded and a toast shown; on failure each result code listed gets its own string, and
         * any other code goes to ResponseToasts.
         */
        public void removeMember(long memberId) {
            final ResourceTuidInfo removeMemberEntity = new ResourceTuidInfo(groupId, memberId);

            GroupManager.getInstance().removeMember(new MessageListener() {

                @Override
                public void onMessage(BaseMessage t) {
                    if (isLoginValid()) {
                        return;
                    }
                    if (t.isSuccess()) {
                        loadData();
                        ToastUtils.show(NewGroupDetailActivity.this,
                                getString(R.string.group_members_moved_out_successfully));
                    } else {
                        switch (t.getResultCode()) {
                            case 5:
                                ToastUtils.show(
                                        NewGroupDetailActivity.this,
                                        R.string.response_parameter_error);
                                break;
                            case 1002:
                                ToastUtils.show(NewGroupDetailActivity.this, R.string.group_not_exist);
                                break;
                            case 1005:
                                ToastUtils.show(
                                        NewGroupDetailActivity.this,
                                        R.string.not_group_member);
                                break;
                            case 1101:
                                ToastUtils.show(
                                        NewGroupDetailActivity.this,
                                        R.string.alert_kick_out_failed_no_permission);
                                break;
                            case 1006:
                                ToastUtils.show(
                                        NewGroupDetailActivity.this,
                                        R.string.cannot_kick_out_myself);
                                break;
                            default:
                                ResponseToasts.showResponseMessage(NewGroupDetailActivity.this, t);
                                break;
                        }
                    }
                }
            }, removeMemberEntity);

        }

        /**
         * time is one of the MUTE_ constants. The callback only shows a toast; it calls neither
         * loadData nor notifyDataSetChanged, so the row's mute label changes only when rows are
         * redrawn.
         */
        private void muteMember(long memberId, int time) {
            GroupManager.getInstance().muteMember(new MessageListener() {
                @Override
                public void onMessage(BaseMessage t) {
                    if (isLoginValid()) {
                        return;
                    }
                    if (t.isSuccess()) {
                        ToastUtils.show(NewGroupDetailActivity.this, R.string.prohibit_speak_success);
                    } else {
                        switch (t.getResultCode()) {
                            case 8:
                                ToastUtils.show(NewGroupDetailActivity.this, R.string.have_no_permission);
                                break;
                            case 1002:
                                ToastUtils.show(NewGroupDetailActivity.this, R.string.group_not_exist);
                                break;
                            case 1007:
                                ToastUtils.show(NewGroupDetailActivity.this, R.string.not_in_group);
                                break;
                            case 1104:
                                ToastUtils.show(NewGroupDetailActivity.this, R.string.have_been_muted);
                                break;
                            default:
                                ResponseToasts.showResponseMessage(NewGroupDetailActivity.this, t);
                                break;
                        }
                    }
                }
            }, groupId, memberId, time);
        }

        /**
         * Lifts the mute. Any failure shows one generic message regardless of result code.
         */
        private void unmuteMember(long memberId) {
            GroupManager.getInstance().unmuteMember(new MessageListener() {
                @Override
                public void onMessage(BaseMessage t) {
                    if (isLoginValid()) {
                        return;
                    }
                    if (t.isSuccess()) {
                        ToastUtils.show(NewGroupDetailActivity.this, getString(R.string.success_lifted));
                    } else {
                        ToastUtils.show(NewGroupDetailActivity.this, getString(R.string.unsuccessful));
                    }
                }
            }, groupId, memberId);
        }

        /**
         * Ids 0 to 3 are the first four constants minus one, and id 4 maps to MUTE_PERMANENT,
         * because 99 cannot follow that scheme. For example, "one hour" has id 1 and leads to
         * muteMember(memberId, 2).
         */
        private void showMuteOptions(long memberId) {
            final ActionSheet actionSheet = new ActionSheet(NewGroupDetailActivity.this, true);
            actionSheet.addItem(ActionSheetItemType.NORMAL, getString(R.string.mute_ten_minute), MUTE_TEN_MINUTE - 1);
            actionSheet.addItem(ActionSheetItemType.NORMAL, getString(R.string.mute_one_hour), MUTE_ONE_HOUR - 1);
            actionSheet.addItem(ActionSheetItemType.NORMAL, getString(R.string.mute_twelve_hour), MUTE_TWELVE_HOUR - 1);
            actionSheet.addItem(ActionSheetItemType.NORMAL, getString(R.string.mute_one_day), MUTE_ONE_DAY - 1);
            actionSheet.addItem(ActionSheetItemType.NORMAL, getString(R.string.mute_permanent), 4);
            actionSheet.show();
            actionSheet.setOnItemClickListener(new PopListItemClickListener() {

                @Override
                public void onPopListItemClick(int position, PopListItem item, int selfWidth) {
                    switch (position) {
                        case MUTE_TEN_MINUTE - 1:
                            muteMember(memberId, MUTE_TEN_MINUTE);
                            break;
                        case MUTE_ONE_HOUR - 1:
                            muteMember(memberId, MUTE_ONE_HOUR);
                            break;
                        case MUTE_TWELVE_HOUR - 1:
                            muteMember(memberId, MUTE_TWELVE_HOUR);
                            break;
                        case MUTE_ONE_DAY - 1:
                            muteMember(memberId, MUTE_ONE_DAY);
                            break;
                        case 4:
                            muteMember(memberId, MUTE_PERMANENT);
                            break;
                    }
                }
            });
        }

        /**
         * Produces text only for durations strictly between 0 and 24 hours; longer ones return an
         * empty string. For 5,400,000 ms, hours = 1 and minutes = 1,800,000 / 60,000 = 30. For
         * 59,999 ms both are 0, so only the minute text with 0 is produced.
         */
        private String formatMuteTime(long muteTime) {
            int hours;
            int minutes;

            StringBuilder builder = new StringBuilder();
            if (muteTime > 0 && muteTime < 24 * 3600 * 1000) {
                hours = (int) (muteTime / (3600 * 1000));
                minutes = (int) (muteTime % (3600 * 1000) / (60 * 1000));
                if (hours > 0) {
                    builder.append(hours).append(NewGroupDetailActivity.this.getString(R.string.hour));
                }
                builder.append(NewGroupDetailActivity.this.getString(R.string.time_passed_after_than_an_hour_format,
                        minutes));
            }
            return builder.toString();
        }


        /**
         * Caches row views so getView avoids repeated findViewById calls on recycled rows.
         */
        final class ViewHolder {
            CustomRoundImage avatar;
            TextView nameText;
            TextView statusText;
            FrameLayout deleteButton;
            TextView ownerFlag;
            RelativeLayout contentLayout;
            ImageView certificationIcon;
            ImageView muteIcon;
            TextView muteText;
        }
    }

    /**
     * Handles status events for this screen; createPresenterFactory supplies it to the base
     * activity.
     */
    private class GroupEventListener extends BaseStatusListener {
        @Override
        public void onEvent(StatusEvent event) {
            // Only GROUP_MEMBER_LOAD_FINISH triggers a reload; other event types are ignored.
            if (event.getType() == EventType.GROUP_MEMBER_LOAD_FINISH) {
                ThreadUtils.runOnUiThread(() -> loadData());
            }
        }

        @Override
        public void onGroupRefresh() {
            ThreadUtils.runOnUiThread(() -> {
                requestGroupMembers();
                loadData();
            });
        }

        @Override
        public void onMemberListResult(MemberListResult result) {
            List<MemberRecord> records = result.getRecords().or(ImmutableList.of());
            if (!records.isEmpty()) {
                requestGroupMembers();
                for (MemberRecord record : records) {
                    if (record.getGroupId() == groupId) {
                        GroupMemberManager.getInstance().clearMembers(groupId);
                        loadData();
                        break;
                    }
                }
            }
        }

        @Override
        public void onMemberInfoEvent(MemberInfoEvent event) {
            if (memberInfos.isEmpty() && !event.getMembers().isEmpty() && event.getMembers().get(0).getLastOnlineTime().isPresent()) {
                memberInfos = event.getMembers();
                refreshMembers();
            }
        }
    }

    /**
     * Supplies GroupEventListener as this activity's RxEventHandler.
     */
    @Override
    protected RxEventHandler createPresenterFactory() {
        return new GroupEventListener();
    }

    /**
     * ChatInfoActions callback that deletes this group's chat through GroupChatService.
     */
    @Override
    public void deleteChatInfo() {
        GroupChatService.getInstance().deleteChat(groupId);
    }

    /**
     * ChatInfoActions callback that only closes this screen and sends nothing to the server.
     */
    @Override
    public void exitGroup() {
        finish();
    }
}
