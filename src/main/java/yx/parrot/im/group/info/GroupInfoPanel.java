/*
 * Drives the group-information screen. It finds its views inside a supplied root view, fills them
 * from the group's ChatState, and turns taps into navigation, settings requests and invite-link
 * actions. The constructor finds the views, attaches listeners and creates a shared ActionSheet;
 * refresh(int) must then run to load chatState before rows that read it are tapped, such as the QR
 * code row. Mute, notification-mode and join-permission changes go out as asynchronous requests.
 * Their callbacks return early once the host activity is finishing and otherwise update text, a
 * switch or visibility. One ActionSheet serves both the mute menu and the notification menu, so
 * onPopListItemClick tells them apart by item type codes. The invite URL and link hash are cached
 * in fields, filled from chatState or from a fetch, and read by the share, copy and QR actions.
 */
package yx.parrot.im.group.info;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.d.a.l.l.NotifyMode;
import com.zenlavio.CertificationInfo;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.app.core.base.common.util.AvatarUrlHelper;
import com.core.sdk.client.common.util.Strings;
import com.google.common.base.Optional;
import com.lanvevo.android.cache.PreferenceStore;
import com.lanvevo.android.util.ActivityUtils;
import com.lanvevo.android.util.NetworkUtil;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.api.GroupChatService;
import com.lanvevo.facade.api.GroupManager;
import com.lanvevo.app.net.api.request.model.params.resource.GetGroupInviteInfoRequest;
import com.lanvevo.framework.protocol.chat.room.message.request.invite.SetGroupJoinableRequest;
import com.lanvevo.framework.protocol.chat.room.message.request.setting.CloseGroupMuteRequest;
import com.lanvevo.framework.protocol.chat.room.message.request.setting.ReopenGroupMuteRequest;
import com.lanvevo.framework.protocol.chat.room.message.request.setting.SetGroupMuteRequest;
import com.lanvevo.framework.protocol.chat.room.message.request.setting.SetGroupVibrateRequest;
import com.lanvevo.f.o.a.b.b.a.wrapper.GetGroupInviteInfoResponse;
import com.lanvevo.f.o.a.b.b.a.wrapper.ProfileWrapper;
import com.lanvevo.core.chat.AccountManager;
import com.lanvevo.chat.state.ChatState;

import java.util.Arrays;

import yx.parrot.im.R;
import app.parrot.im.chat.bottombar.BottomBarItem;
import yx.parrot.im.chat.chatfile.GroupTabFileActivity;
import yx.parrot.im.chat.groupchat.GroupChatActivity;
import yx.parrot.im.chat.photo.MultiSelectAlbumActivity;
import parrot.im.contact.InviteFriendsPopup;
import yx.parrot.im.dialog.LoadingDialog;
import yx.parrot.im.dialog.MessageDialog;
import yx.parrot.im.group.ChangeGroupNameActivity;
import yx.parrot.im.group.GroupMemberHelper;
import yx.parrot.im.group.GroupPermissions;
import yx.parrot.im.group.GroupRemarkNameSettingActivity;
import yx.parrot.im.group.NewGroupDetailActivity;
import yx.parrot.im.group.ShareGroupLinkToOthers;
import yx.parrot.im.group.groupinfo.InviteGroupMembersActivity;
import com.lanvevo.facade.api.MessageSender;
import yx.parrot.im.setting.crop.ImageCropper;
import yx.parrot.im.setting.myself.mydetails.PortraitPickerDialog;
import yx.parrot.im.setting.myself.mydetails.QrCodeHelper;
import parrot.im.utils.CertificationIcons;
import parrot.im.utils.ClipboardUtils;
import parrot.im.utils.MediaViewUtils;
import parrot.im.utils.ResponseToasts;
import parrot.im.utils.StatusTextUtils;
import parrot.im.utils.StringUtils;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.utils.click.ClickUtils;
import yx.parrot.im.widget.image.CustomRoundImage;
import yx.parrot.im.widget.actionsheet.ActionSheet;
import yx.parrot.im.widget.actionsheet.ActionSheetItemType;
import yx.parrot.im.widget.actionsheet.PopListItem;
import yx.parrot.im.widget.actionsheet.PopListItemClickListener;

/**
 * Implements four listener interfaces so that one instance handles row clicks, the join switch,
 * invite-popup items and action-sheet items, each dispatched by view id or item type.
 */
public class GroupInfoPanel implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        InviteFriendsPopup.OnMenuItemClickListener, PopListItemClickListener {
    private RelativeLayout nameLayout;
    private TextView nameText;
    private CustomRoundImage avatarView;
    private RelativeLayout changeAvatarLayout;
    private RelativeLayout myNicknameLayout;
    private TextView myNicknameText;
    private RelativeLayout certificationLayout;
    private ImageView certificationIcon;
    private RelativeLayout chatFileLayout;
    private RelativeLayout searchMessageLayout;
    private RelativeLayout messageNotificationLayout;
    private TextView messageNotificationText;
    private RelativeLayout shockLayout;
    private TextView shockText;
    private TextView memberCountText;
    private RelativeLayout inviteLayout;
    private LinearLayout allowJoinGroupContainer;
    private RelativeLayout allowJoinGroupLayout;
    private Switch allowJoinGroupSwitch;
    private RelativeLayout shareLinkLayout;
    private RelativeLayout qrcodeLayout;
    private RelativeLayout fastInGroupLayout;

    private TextView groupCountText;

    private Activity activity;

    private View rootView;

    private ChatState chatState;

    /**
     * Holds -1 until initViews reads it from GroupChatService. showMuteMenu treats 0 as open and 1
     * as closed, and otherwise subtracts server time from it to get the remaining mute time.
     */
    private long muteEndTime = -1;

    private long groupId;
    private String groupName;
    private String remarkName;
    private Uri avatarUri;
    /**
     * Set by refresh: false when chatState reports more members than the count passed in (a
     * loading dialog is shown then), true otherwise.
     */
    private boolean memberListLoaded = false;

    /**
     * Cached notification mode, taken from chatState in refresh and from successful vibrate
     * responses. It drives both the shock row text and the check marks in showVibrateMenu.
     */
    private NotifyMode notifyMode;
    private PortraitPickerDialog portraitPicker;
    private ImageCropper imageCropper;

    /**
     * Null until loadInviteInfo or fetchInviteInfo sets it. The share and copy actions check it
     * for emptiness before use.
     */
    private String inviteUrl;
    private InviteFriendsPopup invitePopup;
    private ActionSheet actionSheet;
    private String inviteLinkHash;//分享的哈希值，缺少该值时无法转发

    /**
     * Order matters: initViews must fill the view fields before bindListeners attaches listeners
     * to them. chatState stays null until refresh(int) runs.
     */
    public GroupInfoPanel(View view, Activity activity, long groupId) {
        rootView = view;
        this.activity = activity;
        this.groupId = groupId;

        initViews(view);
        bindListeners();
        initPopup();
    }

    public View getView() {
        return rootView;
    }

    /**
     * The casts assume each id in the inflated layout has the stated widget type; a mismatch
     * throws ClassCastException here.
     */
    private void initViews(View view) {
        nameLayout = (RelativeLayout) view.findViewById(R.id.rl_group_info_name);
        nameText = (TextView) view.findViewById(R.id.tv_group_info_name);
        avatarView = (CustomRoundImage) view.findViewById(R.id.iv_group_info_avatar);
        changeAvatarLayout = (RelativeLayout) view.findViewById(R.id.rl_group_info_change_avatar);
        myNicknameLayout = (RelativeLayout) view.findViewById(R.id.rl_group_info_mynickname);
        myNicknameText = (TextView) view.findViewById(R.id.tv_group_info_mynickname);
        certificationLayout = (RelativeLayout) view.findViewById(R.id.rl_group_info_certification);
        certificationIcon = (ImageView) view.findViewById(R.id.iv_group_info_certification);
        chatFileLayout = (RelativeLayout) view.findViewById(R.id.rl_group_info_chat_file);
        searchMessageLayout = (RelativeLayout) view.findViewById(R.id.rl_group_info_search_message);
        messageNotificationLayout = (RelativeLayout) view.findViewById(R.id.rl_group_info_message_notification);
        messageNotificationText = (TextView) view.findViewById(R.id.tv_group_info_message_notification);
        shockLayout = (RelativeLayout) view.findViewById(R.id.rl_group_info_shock);
        shockText = (TextView) view.findViewById(R.id.tv_group_info_shock);
        memberCountText = (TextView) view.findViewById(R.id.tv_group_info_number);
        inviteLayout = (RelativeLayout) view.findViewById(R.id.rl_group_info_invite);
        groupCountText = (TextView) view.findViewById(R.id.tv_group_info_top_number);
        allowJoinGroupContainer = (LinearLayout) view.findViewById(R.id.ll_group_info_allow_join_group);
        allowJoinGroupLayout = (RelativeLayout) view.findViewById(R.id.rl_group_info_allow_join_group);
        allowJoinGroupSwitch = (Switch) view.findViewById(R.id.sb_group_info_allow_join_group);
        shareLinkLayout = (RelativeLayout) view.findViewById(R.id.rl_group_info_share_link);
        qrcodeLayout = (RelativeLayout) view.findViewById(R.id.rl_group_info_qrcode);
        fastInGroupLayout = (RelativeLayout) view.findViewById(R.id.rl_group_info_fast_in_group);

        // Reads the mute end time now so the notification row shows its status before refresh;
        // refresh itself does not touch this text.
        muteEndTime = GroupChatService.getInstance().getMuteEndTime(groupId);
        messageNotificationText.setText(StatusTextUtils.getMuteStatus(activity.getResources(), muteEndTime));

    }

    /**
     * Only tappable rows get this as click listener; the allow-join switch is routed through
     * onCheckedChanged instead.
     */
    private void bindListeners() {
        nameLayout.setOnClickListener(this);
        changeAvatarLayout.setOnClickListener(this);
        chatFileLayout.setOnClickListener(this);
        searchMessageLayout.setOnClickListener(this);
        messageNotificationLayout.setOnClickListener(this);
        shockLayout.setOnClickListener(this);
        myNicknameLayout.setOnClickListener(this);
        inviteLayout.setOnClickListener(this);
        qrcodeLayout.setOnClickListener(this);
        fastInGroupLayout.setOnClickListener(this);
        shareLinkLayout.setOnClickListener(this);
        allowJoinGroupSwitch.setOnCheckedChangeListener(this);
    }

    /**
     * A single ActionSheet is reused; showMuteMenu and showVibrateMenu each clear it before adding
     * their own items.
     */
    protected void initPopup() {
        actionSheet = new ActionSheet(activity);
        actionSheet.setOnPopListItemClickListener(this);
    }

    /**
     * Reloads chatState and redraws every dependent view; count is the member count known to the
     * caller and may be raised to the count chatState reports.
     */
    public void refresh(int count) {
        chatState = GroupManager.getInstance().getChatState(groupId);
        // Falls back to UNKNOWN so updateVibrateText always gets a non-null mode; UNKNOWN shows
        // the same text as SOUND_WITH_VIBRATE.
        notifyMode = chatState.getNotifyMode().or(NotifyMode.UNKNOWN);
        updateVibrateText();
        Optional<Integer> maxMemberCount = chatState.getMemberCount();
        // Example: caller passes 20 and chatState reports 35, so 35 is shown and the loading
        // dialog opens. If chatState reports 20 or less, or nothing, the caller's 20 is kept.
        if (maxMemberCount.isPresent() && count < maxMemberCount.get()) {
            count = maxMemberCount.get();
            memberListLoaded = false;
            LoadingDialog.show(activity, R.string.group_member_loading);
        } else {
            memberListLoaded = true;
        }
        // The group name falls back to text built by GroupMemberHelper when chatState has no name;
        // getDisplayName applies the same rule.
        if (chatState.hasName())
            groupName = chatState.getName().get();
        else
            groupName = GroupMemberHelper.getGroupNameText(groupId);
        nameText.setText(groupName);
        if (chatState != null && chatState.getAvatar().isPresent()) {
            // When the full avatar URL is non-empty it loads with a null name; when it resolves to
            // empty, the group name is passed instead.
            if (!StringUtils.isEmpty(AvatarUrlHelper.getFullUrl(chatState.getAvatar().get())))
                avatarView.loadUrlWithName(AvatarUrlHelper.getFullUrl(chatState.getAvatar().get()), null);
            else
                avatarView.loadUrlWithName(AvatarUrlHelper.getFullUrl(chatState.getAvatar().get()), groupName);
        } else {
            // With no avatar in chatState, an empty URL is loaded together with the group name.
            avatarView.loadUrlWithName("", groupName);
        }
        // Missing remark names become an empty string, which makes the row show the setting prompt
        // instead of a name.
        remarkName = GroupManager.getInstance().getRemarkName(groupId, AccountManager.getInstance().getUserId()).or("");
        if (!TextUtils.isEmpty(remarkName))
            myNicknameText.setText(remarkName);
        else {
            myNicknameText.setText(getText(R.string.setting_remark_name));
        }
        loadCertification();
        // Owners get the allow-join switch; non-owners only see the share rows when joining is
        // already allowed.
        boolean isOwner = GroupManager.getInstance().isOwner(groupId, AccountManager.getInstance().getUserId());
        if (isOwner) {
            allowJoinGroupContainer.setVisibility(View.VISIBLE);
            allowJoinGroupLayout.setVisibility(View.VISIBLE);
            // Detaching the listener before setChecked keeps this programmatic change from
            // reaching onCheckedChanged and sending a SetGroupJoinableRequest; it is reattached
            // after the state is set.
            allowJoinGroupSwitch.setOnCheckedChangeListener(null);
            if (chatState.isAllowJoin().isPresent() && chatState.isAllowJoin().get()) {
                shareLinkLayout.setVisibility(View.VISIBLE);
                fastInGroupLayout.setVisibility(View.VISIBLE);
                qrcodeLayout.setVisibility(View.VISIBLE);
                allowJoinGroupSwitch.setChecked(true);
                loadInviteInfo();
            } else {
                shareLinkLayout.setVisibility(View.GONE);
                fastInGroupLayout.setVisibility(View.GONE);
                qrcodeLayout.setVisibility(View.GONE);
                allowJoinGroupSwitch.setChecked(false);
            }
            allowJoinGroupSwitch.setOnCheckedChangeListener(this);
        } else if (chatState.isAllowJoin().isPresent() && chatState.isAllowJoin().get()) {
            allowJoinGroupContainer.setVisibility(View.VISIBLE);
            allowJoinGroupLayout.setVisibility(View.GONE);
            qrcodeLayout.setVisibility(View.VISIBLE);
            shockLayout.setVisibility(View.VISIBLE);
            fastInGroupLayout.setVisibility(View.VISIBLE);
            shareLinkLayout.setVisibility(View.VISIBLE);
            loadInviteInfo();
        } else
            allowJoinGroupContainer.setVisibility(View.GONE);
        // Owners never see the shock row; for non-owners it is only set visible in the allow-join
        // branch above.
        if (isOwner) {
            shockLayout.setVisibility(View.GONE);
        }
        // The same count feeds both the header count and the member-total text.
        groupCountText.setText(getFormattedText(R.string.number_of_groups, count));
        memberCountText.setText(getFormattedText(R.string.total_number_of_members, count));
    }

    @Override
    public void onClick(View view) {
        // Repeated taps within the fast-click window are dropped so a double tap does not open two
        // pages or two menus.
        if (ClickUtils.isFastClick(view)) {
            return;
        }

        Intent intent;
        switch (view.getId()) {
            case R.id.rl_group_info_name:
                // Name and avatar edits go through checkPermission, which shows its own toast or
                // dialog when it returns false.
                if (!checkPermission(R.string.enable_group_member_edit_group_name))
                    return;
                intent = new Intent(activity, ChangeGroupNameActivity.class);
                intent.putExtra("INTENT_KEY_GROUPID", groupId);
                intent.putExtra("INTENT_KEY_GROUPNAME", groupName);
                startPage(intent);
                break;
            case R.id.rl_group_info_change_avatar:
                if (!checkPermission(R.string.enable_group_member_edit_group_avatar))
                    return;
                showPortraitPicker();
                break;
            case R.id.rl_group_info_mynickname:
                intent = new Intent(activity, GroupRemarkNameSettingActivity.class);
                // The current remark name is re-read here rather than taken from the remarkName
                // field, so the editor starts from the stored value.
                intent.putExtra("INTENT_KEY_STRING", GroupManager.getInstance().getRemarkName(groupId, AccountManager.getInstance().getUserId()).or(""));
                intent.putExtra("INTENT_KEY_GROUPID", groupId);
                startPage(intent);
                break;
            case R.id.rl_group_info_chat_file:
                intent = new Intent(activity, GroupTabFileActivity.class);
                intent.putExtra("INTENT_KEY_ROOM_ID", groupId);
                startPage(intent);
                break;
            case R.id.rl_group_info_search_message:
                intent = new Intent(activity, GroupChatActivity.class);
                intent.putExtra("INTENT_KEY_GROUPID", groupId);
                intent.putExtra("INTENT_KEY_IS_SEARCH", true);
                startPage(intent);
                // Search opens the group chat in search mode and then finishes the host activity.
                activity.finish();
                break;
            case R.id.rl_group_info_share_link:
                showShareMenu();
                break;
            case R.id.rl_group_info_qrcode:
                QrCodeHelper qrCodeHelper = QrCodeHelper.create(activity);
                // Reads chatState directly, so refresh must have run first; the avatar defaults to
                // an empty string when absent.
                qrCodeHelper.showQrCode(qrCodeHelper, qrcodeLayout, chatState.getAvatar().or(""), getDisplayName(), inviteUrl);
                break;
            case R.id.rl_group_info_fast_in_group:
                copyInviteLink();
                break;
            case R.id.rl_group_info_message_notification:
                showMuteMenu();
                break;
            case R.id.rl_group_info_shock:
                showVibrateMenu();
                break;
            case R.id.rl_group_info_invite:
                openInviteMembers();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPopListItemClick(int type, PopListItem item, int position) {
        // A fresh ImageCropper is created on every item click, replacing any earlier one in the
        // field.
        imageCropper = ImageCropper.create(activity);
        // Type codes match those given to addItem: 1 to 5 come from the mute menu, 9, 16 and 17
        // from the notification menu; 7, 8 and 32 handle camera, album and avatar removal.
        switch (type) {
            case 1:
                reopenGroupMute();
                break;
            case 2:
                // Durations are in milliseconds: 3600000 is one hour, 28800000 eight hours and
                // 172800000 forty-eight hours, matching the labels in showMuteMenu.
                setGroupMute(3600000);
                break;
            case 3:
                setGroupMute(28800000);
                break;
            case 4:
                setGroupMute(172800000);
                break;
            case 5:
                closeGroupMute();
                break;
            case 7:
                // The camera is only opened when external storage is mounted; otherwise a long
                // toast reports the missing card.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                    imageCropper.openCamera(302);
                else
                    Toast.makeText(activity, R.string.no_sdcard, Toast.LENGTH_LONG).show();
                break;

            case 8:
                imageCropper.openAlbum(202);
                break;
            case 9:
                // Menu types 9, 16 and 17 are mapped to the 1, 2 and 3 codes that setVibrateType
                // expects.
                setVibrateType(1);
                break;
            case 16:
                setVibrateType(2);
                break;
            case 17:
                setVibrateType(3);
                break;
            case 32:
                // Sends an avatar update with an absent avatar; on success the view is reloaded
                // with an empty URL and the group name.
                GroupManager.getInstance().updateGroupAvatar(new MessageListener() {
                    @Override
                    public void onMessage(BaseMessage response) {
                        if (isActivityFinished())
                            return;
                        if (response.isSuccess())
                            refreshAvatar();
                    }
                }, groupId, Optional.absent(), false);
                break;
        }
    }

    /**
     * Same fallback as refresh: chatState's name, or text built by GroupMemberHelper when it has
     * none.
     */
    private String getDisplayName() {
        return chatState.hasName() ? chatState.getName().get() : GroupMemberHelper.getGroupNameText(groupId);
    }

    /**
     * Returns true only when chatState is loaded, the user is neither self-muted nor in an
     * all-muted group, and member editing is enabled or the user is owner or admin. A null
     * chatState yields false with no message.
     */
    private boolean checkPermission(int operation) {
        if (chatState != null) {
            // Example: an ordinary member in a group with member editing off gets a toast of the
            // operation's own string and false, before the mute checks run.
            if (!chatState.isMemberEditEnabled() && !GroupManager.getInstance().isOwner(groupId, AccountManager.getInstance().getUserId()) && !GroupManager.getInstance().isAdmin(groupId, AccountManager.getInstance().getUserId())) {
                ToastUtils.show(activity, operation);
            } else if (GroupPermissions.isSelfMuted(groupId)) {
                ToastUtils.show(activity, R.string.you_are_muted_have_no_permission);
                return false;
            } else if (GroupPermissions.isAllMuted(groupId)) {
                ToastUtils.show(activity, R.string.group_prohibit_speak);
                return false;
            } else if (chatState.isMemberEditEnabled() || GroupManager.getInstance().isOwner(groupId, AccountManager.getInstance().getUserId()) || GroupManager.getInstance().isAdmin(groupId, AccountManager.getInstance().getUserId())) {
                return true;
            } else {
                if (operation == R.string.enable_group_member_edit_group_name) {
                    showSimpleDialog(getText(R.string.change_group_name), getText(R.string.enable_group_member_edit_group_name));
                } else {
                    showSimpleDialog(getText(R.string.change_group_avatar), getText(R.string.enable_group_member_edit_group_avatar));
                }
            }

        }

        return false;
    }

    /**
     * Re-reads the mute end time and uses server time, so the check mark reflects the current
     * remaining mute.
     */
    private void showMuteMenu() {
        muteEndTime = GroupChatService.getInstance().getMuteEndTime(groupId);
        long curTime = AvatarUrlHelper.getServerTime();
        // Example: with 30 minutes left, notMuted is 1800000, which lies between 1 and 3600000, so
        // only the one-hour item is checked. With muteEndTime 0 the difference is negative and
        // only the open item is checked.
        long notMuted = muteEndTime - curTime;

        actionSheet.clear();
        actionSheet.addItem(ActionSheetItemType.HAVE_CHECK_ICON, getText(R.string.personal_details_open), muteEndTime == 0, 1);
        actionSheet.addItem(ActionSheetItemType.HAVE_CHECK_ICON, getText(R.string.close_one_hour), notMuted < 3600000L && notMuted > 1, 2);
        actionSheet.addItem(ActionSheetItemType.HAVE_CHECK_ICON, getText(R.string.close_eight_hours), notMuted > 3600000L && notMuted < 28800000L, 3);
        actionSheet.addItem(ActionSheetItemType.HAVE_CHECK_ICON, getText(R.string.close_two_days), notMuted > 28800000L && notMuted < 172800000L, 4);
        actionSheet.addItem(ActionSheetItemType.HAVE_CHECK_ICON, getText(R.string.close), muteEndTime == 1, 5);

        actionSheet.show();
    }

    /**
     * Asks the server to reopen notifications for the group; on result code 0 the text is
     * refreshed, code 5 shows the parameter-error string, and any other code goes to
     * ResponseToasts.
     */
    private void reopenGroupMute() {
        ReopenGroupMuteRequest request = new ReopenGroupMuteRequest(groupId);

        GroupChatService.getInstance().send(new MessageListener() {
            @Override
            public void onMessage(BaseMessage response) {
                if (isActivityFinished())
                    return;

                switch (response.getResultCode()) {
                    case 0:
                        // Passing 1 is not 3600000, so updateMuteText builds the text from the
                        // refreshed end time.
                        updateMuteText(1);
                        break;
                    case 5:
                        ToastUtils.show(activity, R.string.response_parameter_error);
                        break;
                    default:
                        ResponseToasts.showError(activity, response);
                }
            }
        }, request);
    }

    /**
     * time is the mute length in milliseconds and is sent unchanged in the request.
     */
    private void setGroupMute(int time) {
        SetGroupMuteRequest request = new SetGroupMuteRequest(groupId, time);

        GroupChatService.getInstance().send(new MessageListener() {
            @Override
            public void onMessage(BaseMessage response) {
                if (isActivityFinished())
                    return;

                switch (response.getResultCode()) {
                    case 0:
                        // Passes the same duration so a one-hour mute gets the fixed one-hour-left
                        // text.
                        updateMuteText(time);
                        break;
                    case 5:
                        ToastUtils.show(activity, R.string.response_parameter_error);
                        break;
                    default:
                        ResponseToasts.showError(activity, response);
                }
            }
        }, request);
    }

    /**
     * Same result handling as reopenGroupMute, but a success passes 0 to updateMuteText.
     */
    private void closeGroupMute() {
        CloseGroupMuteRequest request = new CloseGroupMuteRequest(groupId);

        GroupChatService.getInstance().send(new MessageListener() {
            @Override
            public void onMessage(BaseMessage response) {
                if (isActivityFinished())
                    return;

                switch (response.getResultCode()) {
                    case 0:
                        updateMuteText(0);
                        break;
                    case 5:
                        ToastUtils.show(activity, R.string.response_parameter_error);
                        break;
                    default:
                        ResponseToasts.showError(activity, response);
                }
            }
        }, request);
    }

    /**
     * Re-reads the end time from GroupChatService in every case so later showMuteMenu calls use
     * it.
     */
    private void updateMuteText(int time) {
        muteEndTime = GroupChatService.getInstance().getMuteEndTime(groupId);
        // Only the one-hour duration uses the hours-left format with 1; every other value,
        // including the 1 and 0 markers, shows the status derived from muteEndTime.
        if (time == 3600000)
            messageNotificationText.setText(String.format(getText(R.string.how_many_hour_left_open), 1));
        else
            messageNotificationText.setText(StatusTextUtils.getMuteStatus(activity.getResources(), muteEndTime));
    }

    /**
     * UNKNOWN is checked together with sound-with-vibrate, matching the default text in
     * updateVibrateText.
     */
    private void showVibrateMenu() {
        actionSheet.clear();

        actionSheet.addItem(ActionSheetItemType.HAVE_CHECK_ICON, getText(R.string.vibrate_type_shake_and_sound), notifyMode == NotifyMode.SOUND_WITH_VIBRATE
                        || notifyMode == NotifyMode.UNKNOWN, 9);
        actionSheet.addItem(ActionSheetItemType.HAVE_CHECK_ICON, getText(R.string.vibrate_type_only_shake), notifyMode == NotifyMode.JUST_VIBRATE, 16);
        actionSheet.addItem(ActionSheetItemType.HAVE_CHECK_ICON, getText(R.string.group_closesound), notifyMode == NotifyMode.DISABLED, 17);

        actionSheet.show();
    }

    /**
     * Maps codes 1, 2 and 3 to sound-with-vibrate, vibrate-only and disabled; any other code falls
     * back to sound-with-vibrate.
     */
    private void setVibrateType(int type) {
        SetGroupVibrateRequest request;
        switch (type) {
            case 1:
                request = new SetGroupVibrateRequest(NotifyMode.SOUND_WITH_VIBRATE, groupId);
                break;
            case 2:
                request = new SetGroupVibrateRequest(NotifyMode.JUST_VIBRATE, groupId);
                break;
            case 3:
                request = new SetGroupVibrateRequest(NotifyMode.DISABLED, groupId);
                break;
            default:
                request = new SetGroupVibrateRequest(NotifyMode.SOUND_WITH_VIBRATE, groupId);
        }

        GroupChatService.getInstance().send(new MessageListener() {
            @Override
            public void onMessage(BaseMessage response) {
                if (isActivityFinished())
                    return;
                // Connectivity is checked inside the callback, after a response has arrived; when
                // offline the toast is shown and the cached mode is left unchanged.
                if (!NetworkUtil.isConnected()) {
                    ToastUtils.show(activity, getText(R.string.check_network));
                    return;
                }

                if (response.isSuccess()) {
                    // A successful response is cast to ProfileWrapper and the mode is taken from
                    // its settings; modes other than the three listed leave notifyMode unchanged.
                    ProfileWrapper wrapper = (ProfileWrapper) response;
                    switch (wrapper.getSettings().getNotifyMode()) {
                        case SOUND_WITH_VIBRATE:
                            notifyMode = NotifyMode.SOUND_WITH_VIBRATE;
                            break;
                        case JUST_VIBRATE:
                            notifyMode = NotifyMode.JUST_VIBRATE;
                            break;
                        case DISABLED:
                            notifyMode = NotifyMode.DISABLED;
                            break;
                    }
                    updateVibrateText();
                }
            }
        }, request);
    }

    /**
     * Renders the cached notifyMode into the shock row; UNKNOWN and any other value fall to the
     * sound-with-vibrate text.
     */
    private void updateVibrateText() {
        String vibrateText;
        switch (notifyMode) {
            case SOUND_WITH_VIBRATE:
                vibrateText = getText(R.string.vibrate_type_shake_and_sound);
                break;
            case JUST_VIBRATE:
                vibrateText = getText(R.string.vibrate_type_only_shake);
                break;
            case DISABLED:
                vibrateText = getText(R.string.group_closesound);
                break;
            default:
                vibrateText = getText(R.string.vibrate_type_shake_and_sound);
        }
        shockText.setText(vibrateText);
    }

    /**
     * The dialog and its listener are built once and reused; its callbacks close over
     * portraitPicker, so they dismiss the same instance.
     */
    public void showPortraitPicker() {
        if (portraitPicker == null) {
            portraitPicker = new PortraitPickerDialog(activity);
            portraitPicker.setListener(new PortraitPickerDialog.Listener() {
                @Override
                public void onTakePhoto() {
                    imageCropper = ImageCropper.create(activity);
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                        imageCropper.openCamera(302);
                    else
                        ToastUtils.show(activity, R.string.no_sdcard);
                    portraitPicker.dismiss();
                }

                @Override
                public void onAlbum() {
                    imageCropper = ImageCropper.create(activity);
                    imageCropper.openAlbum(102);
                    portraitPicker.dismiss();
                    // Records this class name in the album activity's static flag after opening
                    // the album.
                    MultiSelectAlbumActivity.mFlagFromActivity = NewGroupDetailActivity.class.getName();
                }

                @Override
                public void onCleanPortrait() {
                    // Clearing the portrait sends a parsed empty Uri through the normal avatar
                    // path.
                    updateAvatar(Uri.parse(""));
                    portraitPicker.dismiss();
                }
            });

        }

        if (!portraitPicker.isShowing()) {
            portraitPicker.show();
            // The clear option is set after show and only when chatState has an avatar.
            portraitPicker.setCleanVisible(hasAvatar());
        }
    }

    private boolean hasAvatar() {
        return chatState != null && chatState.getAvatar().isPresent();
    }

    /**
     * Null input is ignored; otherwise the Uri is stored in avatarUri before sending, because
     * sendAvatarMessage reads the field.
     */
    public void updateAvatar(Uri avatar) {
        if (avatar != null) {
            avatarUri = avatar;
            sendAvatarMessage();
        }
    }

    /**
     * Sends a group message of type 1801 whose only file path is the stored Uri's path; nothing is
     * sent while avatarUri is null.
     */
    public void sendAvatarMessage() {
        if (avatarUri != null) {
            MessageSender.getInstance().sendGroupMessage(1801, groupId, "", String.valueOf(false), Arrays.asList(avatarUri.getPath()), null);
        }
    }

    /**
     * Reloads the avatar view with an empty URL and the group name.
     */
    private void refreshAvatar() {
        if (avatarView != null) {
            avatarView.loadUrlWithName("", groupName);
        }
    }

    /**
     * Posts the work to the UI thread, so chatState is read when the task runs, not when it is
     * queued.
     */
    private void loadCertification() {
        ThreadUtils.runOnUiThread(() -> {
            CertificationInfo certification = ContactManager.getInstance().getCertification(chatState.getOwnerId());
            // The row is shown whenever a level exists, but the icon is set only when the level
            // maps to a non-zero resource.
            if (certification != null && certification.hasLevel()) {
                int iconId = CertificationIcons.getIconRes(certification.getLevel());
                if (iconId != 0)
                    certificationIcon.setImageResource(iconId);
                certificationLayout.setVisibility(View.VISIBLE);
            } else {
                certificationLayout.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Cached values are used only when both URL and hash are present; example: URL present, hash
     * absent, joining allowed, so fetchInviteInfo runs.
     */
    private void loadInviteInfo() {
        if (chatState.getInviteUrl().isPresent() && chatState.getInviteLinkHash().isPresent()) {
            inviteUrl = chatState.getInviteUrl().get();
            inviteLinkHash = chatState.getInviteLinkHash().get();
        } else if (chatState.isAllowJoin().isPresent() && chatState.isAllowJoin().get()) {
            fetchInviteInfo();
        }
    }

    /**
     * Reads the switch's new state and sends it; the UI only changes after the server answers.
     */
    private void toggleAllowJoin() {
        final boolean checked = allowJoinGroupSwitch.isChecked();

        SetGroupJoinableRequest request = new SetGroupJoinableRequest(groupId, checked);
        GroupManager.getInstance().send(new MessageListener() {
            @Override
            public void onMessage(BaseMessage response) {
                if (isActivityFinished())
                    return;

                if (response.isSuccess()) {
                    // On success the share rows follow the new state and invite info is fetched
                    // again, whether joining was turned on or off.
                    setShareOptionsVisible(checked);
                    fetchInviteInfo();
                } else {
                    // Revert the switch without triggering the listener again
                    allowJoinGroupSwitch.setOnCheckedChangeListener(null);
                    // The revert sets the opposite of the requested state, restoring what the user
                    // saw before tapping.
                    allowJoinGroupSwitch.setChecked(!checked);
                    allowJoinGroupSwitch.setOnCheckedChangeListener(GroupInfoPanel.this);
                    switch (response.getResultCode()) {
                        // Known result codes map to specific strings; any other failure shows the
                        // generic message from ResponseToasts.
                        case 5:
                            ToastUtils.show(activity, R.string.response_parameter_error);
                            break;
                        case 1002:
                            ToastUtils.show(activity, R.string.group_not_exist);
                            break;
                        case 1012:
                            ToastUtils.show(activity, R.string.have_not_edit_permission);
                            break;
                        case 1025:
                            ToastUtils.show(activity, R.string.allow_join_group_already_enable);
                            break;
                        case 1026:
                            ToastUtils.show(activity, R.string.allow_join_group_already_disenable);
                            break;
                        default:
                            ToastUtils.show(activity, ResponseToasts.getErrorMessage(activity, response));
                            break;
                    }
                }
            }

        }, request);

    }

    /**
     * Shows or hides the share-link, quick-join and QR rows together.
     */
    private void setShareOptionsVisible(boolean checked) {
        MediaViewUtils.setViewsVisible(checked, shareLinkLayout);
        MediaViewUtils.setViewsVisible(checked, fastInGroupLayout);
        MediaViewUtils.setViewsVisible(checked, qrcodeLayout);
    }

    /**
     * Only result code 0 stores URL and hash; codes 5, 1002 and 1007 show toasts and any other
     * code is silent.
     */
    private void fetchInviteInfo() {
        GetGroupInviteInfoRequest request = new GetGroupInviteInfoRequest(groupId);
        GroupManager.getInstance().send(new MessageListener() {
            @Override
            public void onMessage(BaseMessage response) {
                if (isActivityFinished())
                    return;
                switch (response.getResultCode()) {
                    case 0:
                        GetGroupInviteInfoResponse wrapper = (GetGroupInviteInfoResponse) response;
                        inviteUrl = wrapper.getInviteUrl();
                        inviteLinkHash = wrapper.getInviteLinkHash();
                        break;
                    case 5:
                        ToastUtils.show(activity, activity.getString(R.string.add_black_list_illegal_argument));
                        break;
                    case 1002:
                        ToastUtils.show(activity, activity.getString(R.string.group_not_exist));
                        break;
                    case 1007:
                        ToastUtils.show(activity, activity.getString(R.string.not_group_member));
                        break;
                }
            }
        }, request);
    }

    /**
     * The popup is built once with two items, 18 for app friends and 23 for copying the URL, both
     * handled in onItemClick.
     */
    private void showShareMenu() {
        if (!Strings.isEmpty(inviteUrl)) {
            if (invitePopup == null) {
                invitePopup = new InviteFriendsPopup(activity);
                invitePopup.titleView.setText(getText(R.string.group_details_share_join_group_link));
                invitePopup.setMenuItemClickListener(this);

                invitePopup.addMenuItem(18, R.drawable.ml_invite_friends_icon_app_friends, getText(R.string.app_friends));
                invitePopup.addMenuItem(23, R.drawable.ml_invite_friends_icon_copy_link, getText(R.string.copy_url));
                invitePopup.refresh();
            }

            invitePopup.show();
        } else {
            // With no cached URL the popup is never shown and a request-failure toast appears
            // instead.
            ToastUtils.show(activity, getText(R.string.share_group_invite_link_request_failure));
        }
    }

    /**
     * The clipboard gets the full text from buildCopyText, but only the bare URL is saved as the
     * last copied text.
     */
    private void copyInviteLink() {
        if (!Strings.isEmpty(inviteUrl)) {
            String text = buildCopyText(inviteUrl);
            ClipboardUtils.copy(activity, text);
            PreferenceStore.setLastCopiedText(inviteUrl);
            showCopySuccessDialog();
        } else {
            ToastUtils.show(activity, activity.getString(R.string.share_group_invite_link_copy_failure));
        }
    }

    /**
     * The parameter receives the invite URL. Example: a group named Book club yields prefix,
     * suffix, "Book club" in quotes, a space and the URL; an unnamed group omits the quoted name.
     */
    private String buildCopyText(String inviteCode) {
        String copyTextPrefix = getText(R.string.copy_group_inviteurl_prefix);
        String copyTextSuffix;
        if (!chatState.hasName()) {
            copyTextSuffix = getText(R.string.cope_group_invite_url_suffix_1) + "";
        } else {
            String groupName = chatState.getName().get();

            copyTextSuffix = getText(R.string.cope_group_invite_url_suffix_1) + "\"" + groupName + "\"";
        }

        return copyTextPrefix + copyTextSuffix + " " + inviteCode;
    }

    /**
     * Clears the window background to a transparent color before showing the fixed quick-join
     * message with a dismissing OK button.
     */
    private void showCopySuccessDialog() {
        MessageDialog d = new MessageDialog(activity);
        d.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        d.setTitle(getText(R.string.dialog_title_fast_joingroup));
        d.setMessage(getText(R.string.copy_fast_join_group_success_content));
        d.setPositiveButton(getText(R.string.ok), new MessageDialog.OnButtonClickListener() {

            @Override
            public void onClick(MessageDialog dialog) {
                dialog.dismiss();
            }
        });
        d.show();
    }

    /**
     * GroupPermissions decides whether invites are allowed; otherwise InviteGroupMembersActivity
     * opens for a result with request code 514.
     */
    private void openInviteMembers() {
        if (!GroupPermissions.canInviteMembers(groupId)) {
            ToastUtils.show(activity, R.string.allow_invite_user_join_group_tips);
        } else {
            Intent it = new Intent(activity, InviteGroupMembersActivity.class);
            it.putExtra("INTENT_KEY_GROUPID", groupId);
            startPageForResult(it, 514);
        }
    }

    /**
     * Same transparent-background dialog as the copy-success dialog, with caller-supplied title
     * and message.
     */
    private void showSimpleDialog(String title, String msg) {
        MessageDialog d = new MessageDialog(activity);
        d.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        d.setTitle(title);
        d.setMessage(msg);
        d.setPositiveButton(getText(R.string.ok), dialog -> dialog.dismiss());
        d.show();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // The checked value is ignored; toggleAllowJoin reads the switch itself.
        switch (compoundButton.getId()) {
            case R.id.sb_group_info_allow_join_group:
                toggleAllowJoin();
                break;
        }
    }

    //邀请好友的监听
    @Override
    public void onItemClick(int type, BottomBarItem item, int position) {
        // Type 18 opens the share page only when the link hash is cached; type 23 copies the bare
        // URL with no prefix, unlike copyInviteLink.
        switch (type) {
            case 18:
                if (!Strings.isEmpty(inviteLinkHash)) {
                    Intent i = new Intent(activity, ShareGroupLinkToOthers.class);
                    i.putExtra("GROUP_INVITE_LINK_HASH_STR", inviteLinkHash);
                    i.putExtra("GROUP_AVATAR", AvatarUrlHelper.getFullUrl(chatState.getAvatar().or("")));
                    i.putExtra("INTENT_KEY_ROOM_ID", groupId);
                    startPageForResult(i, 513);
                } else {
                    ToastUtils.show(activity, activity.getString(R.string.share_group_invite_link_request_failure));
                }
                break;
            case 23:
                if (!Strings.isEmpty(inviteUrl)) {
                    ClipboardUtils.copy(activity, inviteUrl);
                    PreferenceStore.setLastCopiedText(inviteUrl);
                    ToastUtils.show(activity, R.string.copy_link_success);
                } else {
                    ToastUtils.show(activity, activity.getString(R.string.share_group_invite_link_copy_failure));
                }
                break;
        }
    }

    /**
     * Every asynchronous callback checks this first so no view or toast is touched after the host
     * activity starts finishing.
     */
    public boolean isActivityFinished() {
        return ActivityUtils.isFinishing(activity);
    }

    private String getText(int resId) {
        return activity.getString(resId);
    }

    /**
     * Passes the arguments through to Activity.getString, which formats them into the string
     * resource.
     */
    public final String getFormattedText(int resId, Object... formatArgs) {
        return activity.getString(resId, formatArgs);
    }

    private void startPage(Intent it) {
        activity.startActivity(it);
    }

    /**
     * Results come back to the host activity, not to this panel.
     */
    public void startPageForResult(Intent it, int requestCode) {
        activity.startActivityForResult(it, requestCode);
    }
}
