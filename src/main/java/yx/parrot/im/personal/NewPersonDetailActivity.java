/*
 * Shows another user's profile and its one-to-one actions: the remaining mute time, notification
 * switching through blacklist requests, an invite check before group creation, and secured room
 * requests. For a secured room, requestSecuredChat sends the request and arms a 15 s timeout. The
 * answer arrives later through SecuredRequestCallback, which is on the chat event bus from
 * onCreate to onDestroy; it cancels that timeout and either opens the room or reports the error
 * code. Room state pushes go through RefreshListener, which rebinds the detail views on the main
 * thread. Several actions start the next screen and then finish this one.
 */
package yx.parrot.im.personal;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.core.base.common.lib.util.Task;
import com.base.lib.core.common.thread.UiExecutor;
import com.chat.client.model.user.Contact.ContactType;
import com.google.common.base.Optional;
import com.lanvevo.android.util.AvatarUtils;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.api.BlacklistManager;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.api.DestructModeManager;
import com.lanvevo.facade.api.MessageQueryFacade;
import com.lanvevo.core.event.bus.ChatEventBus;
import com.lanvevo.core.bus.listen.api.ChatEventListener;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.facade.event.handler.listener.BaseStatusListener;
import com.lanvevo.facade.event.listener.impl.RequestStatusListener;
import com.lanvevo.facade.protocol.im.request.client.contact.setting.CheckInviteRequest;
import com.lanvevo.facade.protocol.im.request.client.contact.setting.ContactBlacklistRequest;
import com.lanvevo.facade.protocol.im.request.client.contact.setting.DisableDestructRequest;
import com.lanvevo.facade.protocol.im.request.client.contact.setting.EnableDestructRequest;
import com.lanvevo.facade.protocol.im.request.client.contact.setting.SetDestructTimeRequest;
import com.lanvevo.facade.protocol.im.request.model.blacklist.BlacklistAction;
import com.lanvevo.facade.protocol.core.model.common.contact.ContactSource.SourceType;
import com.lanvevo.facade.protocol.im.response.server.push.room.RoomStateEvent;
import com.lanvevo.facade.protocol.im.response.server.push.secured.SecuredRoomResult;

import java.util.HashSet;
import java.util.Set;

import yx.parrot.im.R;
import yx.parrot.im.chat.PersonalChatActivity;
import yx.parrot.im.chat.groupchat.GroupChatActivity;
import yx.parrot.im.chat.securedchat.SecuredChatActivity;
import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.widget.dialog.ConfirmDialog;
import yx.parrot.im.dialog.ConfirmDialog3;
import yx.parrot.im.group.CreateGroupChatActivity;
import yx.parrot.im.mainview.ShanliaoApplication;
import yx.parrot.im.widget.dialog.TipDialog;
import parrot.im.utils.ProgressDialogUtils;
import parrot.im.utils.ResponseToasts;
import parrot.im.utils.ScreenUtils;
import parrot.im.utils.StatusTextUtils;
import parrot.im.utils.MediaViewUtils;
import parrot.im.utils.ToastUtils;

public class NewPersonDetailActivity extends NewUserDetailBaseActivity {

    public static final int REQUEST_CODE_OTHER_REPORT = 257;

    /**
     * Request code for CreateGroupChatActivity; onActivityResult matches it to open the group that
     * was just created.
     */
    public static final int REQUEST_CODE_INVITE_TO_GROUP = 3;
    /**
     * Remaining mute time for userId as returned by BlacklistManager; it stays -1 until the
     * background lookup in onResume finishes, and it is read again after each successful mute.
     */
    public long surplusTime = -1;
    /**
     * Bus listener for secured room results. initListener creates it, onCreate registers it and
     * onDestroy unregisters it, so the same instance must be used for both calls.
     */
    private ChatEventListener personListener;

    /**
     * Adds the signature extra only when it is non-empty and the source extra only when it is
     * non-null, so a value that was not given is absent from the intent rather than empty.
     */
    public static Intent getStartIntent(Context context, long userId, String username, SourceType mSourceType, String signature) {
        Intent i = new Intent(context, NewPersonDetailActivity.class);
        i.putExtra("INTENT_KEY_USERID", userId);
        i.putExtra("INTENT_KEY_USER_NAME", username);
        if (!TextUtils.isEmpty(signature)) {
            i.putExtra("SIGNATURE", signature);
        }
        if (mSourceType != null) {
            i.putExtra("APPLY_CONTACT_CHANNEL", mSourceType);
        }
        return i;
    }

    /**
     * Same intent as the five-argument form but without a signature extra.
     */
    public static Intent getStartIntent(Context context, long userId, String username, SourceType mSourceType) {
        return getStartIntent(context, userId, username, mSourceType, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ShanliaoApplication application = (ShanliaoApplication) ShanliaoApplication.getApplication();
        // Registers this class with the application's lifecycle helper before super.onCreate runs
        // the base setup.
        application.getActivityLifecycleHelper().register(NewPersonDetailActivity.class);
        super.onCreate(savedInstanceState);
        setShanliaoTitle(getString(R.string.user_info));

        // initListener must run before registerListener so that personListener already exists when
        // it is put on the bus.
        initListener();
        registerListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The remaining-time lookup runs on the task executor and the label and visibility changes
        // are posted back to the main thread, because views may only be touched there.
        TaskExecutor.getInstance().execute((Task) () -> {
            surplusTime = BlacklistManager.getInstance().getRemainingTime(userId);
            ThreadUtils.runOnMainThread(() -> {
                tvMessageNotification.setText(StatusTextUtils.formatRemainingTime(getResources(), surplusTime));
                // On the user's own profile, the secured chat, notification and send-message rows
                // are hidden; for an official contact only the two chat rows are hidden.
                if (userId == AccountManager2.getInstance().getSelfUserId()) {
                    MediaViewUtils.hideViews(rlSendSecuredChat, rlMessageNotification, rlCommonSendMsg);
                } else if (contact != null && (contact.getType() == ContactType.OFFICIAL)) {
                    // hide 私信 and 发消息
                    MediaViewUtils.hideViews(rlSendSecuredChat, rlCommonSendMsg);
                }
            });
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterListener();
    }


    @Override
    protected void onRightButtonClick() {
        super.onRightButtonClick();
        // Passes the name currently shown in tvUsername, not the name from the launch intent.
        Intent i = new Intent(this, PersonDetailMoreActivity.class);
        i.putExtra("INTENT_KEY_USERID", userId);
        i.putExtra("INTENT_KEY_USER_NAME", tvUsername.getText().toString());
        gotoActivity(i);
    }

    private void openCreateGroupChat() {
        Intent intent = new Intent(this, CreateGroupChatActivity.class);
        intent.putExtra("INTENT_KEY_USERID", userId);
        // Started for a result so onActivityResult can move straight into the new group.
        gotoActivityForResult(intent, REQUEST_CODE_INVITE_TO_GROUP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; a cancelled result leaves the screen as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_INVITE_TO_GROUP:
                    if (data != null) {
                        // Opens the created group with the id and name it returned (the id
                        // defaults to 0 when the extra is absent), then closes this profile.
                        Intent i = new Intent(this, GroupChatActivity.class);
                        i.putExtra("INTENT_KEY_GROUPID", data.getLongExtra("INTENT_KEY_GROUPID", 0L));
                        i.putExtra("INTENT_KEY_GROUPNAME", data.getStringExtra("INTENT_KEY_GROUPNAME"));
                        gotoActivity(i);
                        finish();
                    }
                    break;
                case 111:
                    // An empty new name shows the nickname and hides the nickname line.
                    // Otherwise the new name becomes the title and the nickname appears under
                    // the nickname prefix.
                    if (data.getStringExtra("new_name").isEmpty()) {
                        // The nickname comes from ContactManager's contact for userId;
                        // Optional.get requires that contact to be present.
                        tvRemark.setText(ContactManager.getInstance().getContact(userId).get().getNickname());
                        tvNickname.setVisibility(View.GONE);
                    } else {
                        tvRemark.setText(data.getStringExtra("new_name"));
                        tvNickname.setVisibility(View.VISIBLE);
                        tvNickname.setText(getString(R.string.person_detail_nickname) + ContactManager.getInstance().getContact(userId).get().getNickname());
                    }
                    // Reloads the avatar and passes it the name now shown in tvRemark, so it
                    // follows the new name.
                    ivAvatar.loadAvatar(AvatarUtils.buildAvatarUrl(avatarUrl), tvRemark.getText().toString());
                    break;
            }
        }
    }

    @Override
    protected void openSearchMessage() {
        Intent intent = new Intent(this, PersonalChatActivity.class);
        // Opens the personal chat in search mode and tags this class as where it came from; this
        // profile then finishes.
        intent.putExtra(PersonalChatActivity.fromActivity, NewPersonDetailActivity.class.getSimpleName());
        intent.putExtra("INTENT_KEY_USERID", userId);
        intent.putExtra("INTENT_KEY_IS_SEARCH", true);
        gotoActivity(intent);
        finish();
    }

    @Override
    protected void createGroupChat(final long userId) {
        // Offline taps only show a toast and send no request.
        if (!ScreenUtils.isNetworkAvailable()) {
            ToastUtils.show(this, R.string.check_network);
            return;
        }
        // The progress dialog cannot be cancelled. Either the reply closes it or networkFailTask
        // does after 15 s.
        ProgressDialogUtils.show(this, getString(R.string.loading_msg), false);
        ThreadUtils.postDelayed(networkFailTask, 15000);
        MessageQueryFacade.getInstance().submitRequest(
                new MessageListener() {
                    @Override
                    public void onMessage(BaseMessage result) {
                        ProgressDialogUtils.dismiss();
                        // Removes the pending timeout so it cannot fire later and dismiss another
                        // dialog or show a false network failure.
                        ThreadUtils.removeCallbacks(networkFailTask);
                        // Code 0 shows a dialog saying the user cannot be invited, code 1 opens
                        // group creation, and any other code shows the error text from
                        // ResponseToasts.
                        switch (result.getResultCode()) {
                            case 0:
                                // The dialog is skipped if the screen is already finishing,
                                // because the dialog needs this activity's window.
                                if (!isFinishing()) {
                                    final ConfirmDialog dialog = new ConfirmDialog(NewPersonDetailActivity.this);
                                    // Makes the dialog's window background transparent so only the
                                    // dialog's own layout is visible.
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                                    dialog.setMessage(getString(R.string.you_can_not_invite_him_person_detail));
                                    dialog.setPositiveButton(getString(R.string.ok), w -> {
                                        dialog.dismiss();
                                    });
                                    dialog.show();
                                }
                                break;
                            case 1:
                                openCreateGroupChat();
                                break;
                            default:
                                ToastUtils.show(NewPersonDetailActivity.this, ResponseToasts.getErrorMessage(NewPersonDetailActivity.this, result));
                                break;
                        }
                    }
                },
                new CheckInviteRequest(userId));
    }

    @Override
    protected void enableNotification() {
        // For a plain contact, notification changes are sent through BlacklistManager as destruct
        // requests keyed by userId; the reply only updates the label or shows a toast.
        BlacklistManager.getInstance().sendRequest(new MessageListener() {
            @Override
            public void onMessage(BaseMessage result) {
                // The reply can arrive after the screen has closed, and the views are left alone
                // in that case.
                if (isFinishingOrDestroyed()) {
                    return;
                }
                if (result.isSuccess()) {
                    tvMessageNotification.setText(R.string.personal_details_open);
                } else {
                    // Code 5 gets a fixed parameter-error toast; every other failure uses the
                    // message ResponseToasts builds from the result.
                    switch (result.getResultCode()) {
                        case 5:
                            ToastUtils.show(NewPersonDetailActivity.this, R.string.response_parameter_error);
                            break;
                        default:
                            ToastUtils.show(NewPersonDetailActivity.this, ResponseToasts.getErrorMessage(NewPersonDetailActivity.this, result));
                            break;
                    }
                }
            }
        }, new EnableDestructRequest(userId));
    }

    @Override
    protected void muteNotification(final int duration) {
        BlacklistManager.getInstance().sendRequest(new MessageListener() {
            @Override
            public void onMessage(BaseMessage result) {
                if (isFinishingOrDestroyed()) {
                    return;
                }
                if (result.isSuccess()) {
                    // Reads the remaining time again after a successful mute so surplusTime
                    // matches what BlacklistManager now holds.
                    surplusTime = BlacklistManager.getInstance().getRemainingTime(userId);
                    // one hour in milliseconds
                    if (duration == 3600000) {
                        // A mute of exactly 3600000 ms fills the hour-count string with 1 instead
                        // of formatting surplusTime, so a one-hour mute always reads as one hour
                        // left.
                        tvMessageNotification.setText(String.format(getString(R.string.how_many_hour_left_open), 1));
                    } else {
                        tvMessageNotification.setText(StatusTextUtils.formatRemainingTime(getResources(), surplusTime));
                    }
                } else {
                    switch (result.getResultCode()) {
                        case 5:
                            ToastUtils.show(NewPersonDetailActivity.this, R.string.response_parameter_error);
                            break;
                        default:
                            ToastUtils.show(NewPersonDetailActivity.this, ResponseToasts.getErrorMessage(NewPersonDetailActivity.this, result));
                            break;
                    }

                }
            }
        }, new SetDestructTimeRequest(userId, duration));
    }

    @Override
    protected void disableNotification() {
        // Sends the disable request for this user; on success the label shows the closed text, and
        // on failure the same code-5 and default toasts apply as for enabling.
        BlacklistManager.getInstance().sendRequest(new MessageListener() {
            @Override
            public void onMessage(BaseMessage result) {
                if (isFinishingOrDestroyed()) {
                    return;
                }
                if (result.isSuccess()) {
                    tvMessageNotification.setText(R.string.close);
                } else {
                    switch (result.getResultCode()) {
                        case 5:
                            ToastUtils.show(NewPersonDetailActivity.this, R.string.response_parameter_error);
                            break;
                        default:
                            ToastUtils.show(NewPersonDetailActivity.this, ResponseToasts.getErrorMessage(NewPersonDetailActivity.this, result));
                            break;
                    }

                }
            }
        }, new DisableDestructRequest(userId));
    }

    @Override
    protected void startSecuredChat() {
        if (!ScreenUtils.isNetworkAvailable()) {
            ToastUtils.show(this, R.string.check_network);
            return;
        }
        // An existing secured room with this user is reused. Only when none exists is a new one
        // requested, and a blocked user must be unblocked first.
        Optional<Long> roomIdOptional = DestructModeManager.getInstance().getSecuredRoomId(userId);
        if (roomIdOptional.isPresent()) {
            // The chat title is the contact's remark when a contact is loaded; otherwise it is the
            // username from the launch.
            openSecuredChat(userId, roomIdOptional.get(), contact != null ? contact.getRemark() : username);
        } else {
            boolean blocked = ContactManager.getInstance().isBlocked(userId);
            // For a blocked user, OK unblocks and then requests the room (createGroupAfter is
            // false), and Cancel only closes the dialog.
            if (blocked) {
                ConfirmDialog3 confirmDialog3 = new ConfirmDialog3(getContext());
                confirmDialog3.setTitle(getString(R.string.alertdialog_onlymessage_ok_withtitle_tishi));
                confirmDialog3.setMessage(getString(R.string.remove_user_from_black_list_to_continue_create_security_chat));
                confirmDialog3.setPositiveButton(getString(R.string.ok), dialog -> {
                    createGroupChatUnblocking(userId, false);
                });
                confirmDialog3.setNegativeButton(getString(R.string.cancel), dialog -> {
                    dialog.dismiss();
                });
                confirmDialog3.show();
            }
            else requestSecuredChat();
        }
    }

    /**
     * Wraps the single id in a set, which is the form ContactBlacklistRequest accepts.
     */
    private Set<Long> toUserIdSet(long userId) {
        Set<Long> peerIds = new HashSet<>();
        peerIds.add(userId);
        return peerIds;
    }

    @Override
    protected void createGroupChatUnblocking(final long userId, final boolean createGroupAfter) {
        // Removes the user from the blacklist first. On success it continues with group creation
        // when createGroupAfter is true, or with a secured room request otherwise; on failure it
        // shows the error and stops.
        ContactBlacklistRequest blacklistRequest = new ContactBlacklistRequest(toUserIdSet(userId), BlacklistAction.ActionType.REMOVE_FROM_BLACKLIST);
        ProgressDialogUtils.show(getContext());
        ContactManager.getInstance().updateBlacklist(new MessageListener() {
            @Override
            public void onMessage(BaseMessage result) {
                ProgressDialogUtils.dismiss();
                if (result.isSuccess()) {
                    if (createGroupAfter) {
                        createGroupChat(userId);
                    } else
                        requestSecuredChat();
                } else {
                    ToastUtils.show(NewPersonDetailActivity.this, ResponseToasts.getErrorMessage(NewPersonDetailActivity.this, result));
                }
            }
        }, blacklistRequest);
    }

    /**
     * Timeout for requestSecuredChat: it is posted for 15 s and SecuredRequestCallback removes it
     * when any result arrives.
     */
    private Runnable secureCreateTimeoutTask = new Runnable() {
        @Override
        public void run() {
            ProgressDialogUtils.dismiss();
            ToastUtils.show(NewPersonDetailActivity.this, R.string.secured_create_time_out);
        }
    };

    /**
     * 发起私密沟通
     *
     */
    private void requestSecuredChat() {
        // Only sends the request; the outcome comes later as a SecuredRoomResult on the event bus,
        // so this method returns nothing.
        DestructModeManager.getInstance().createSecuredRoom(userId);
        ProgressDialogUtils.show(this, getString(R.string.sending_secured_chat), false);
        ThreadUtils.postDelayed(secureCreateTimeoutTask, 15000);
    }

    /**
     * Timeout for the invite check in createGroupChat; the reply listener removes it.
     */
    private Runnable networkFailTask = new Runnable() {
        @Override
        public void run() {
            ProgressDialogUtils.dismiss();
            ToastUtils.show(NewPersonDetailActivity.this, R.string.network_is_failed_please_retry);
        }
    };

    /**
     * Starts the secured chat and finishes this profile, so pressing back skips past it.
     */
    private void openSecuredChat(long peerId, long roomId, String peerName) {
        Intent i = new Intent(this, SecuredChatActivity.class);
        i.putExtra("INTENT_KEY_USERID", peerId);
        i.putExtra("INTENT_KEY_ROOM_ID", roomId);
        i.putExtra("INTENT_KEY_USER_NAME", peerName);
        startActivity(i);
        finish();
    }

    private void initListener() {
        personListener = new SecuredRequestCallback();
    }

    private void registerListener() {
        ChatEventBus.getInstance().register(personListener);
    }

    private void showTipDialog(String tip) {
        TipDialog dialog = new TipDialog(this);
        dialog.setMessage(tip);
        dialog.showDialog();
    }

    @Override
    protected RxEventHandler createEventHandler() {
        return new RefreshListener();
    }

    private void unregisterListener() {
        ChatEventBus.getInstance().unregister(personListener);
    }

    /**
     * Rebinds the whole user detail on the main thread whenever a room state event arrives,
     * whatever room it concerns.
     */
    private class RefreshListener extends BaseStatusListener {

        @Override
        public void onRoomStateChanged(RoomStateEvent event) {
            ThreadUtils.runOnMainThread(new Runnable() {
                public void run() {
                    bindUserDetail();
                }
            });
        }
    }

    /**
     * Receives every secured room result posted on the bus, not only those for this profile's
     * user.
     */
    private class SecuredRequestCallback extends RequestStatusListener {

        @Override
        public void onRequestResult(final SecuredRoomResult response) {
            UiExecutor.post(new Runnable() {

                @Override
                public void run() {
                    // The timeout is cancelled and the progress closed for any result before the
                    // checks below, including a null result or one sent by another user.
                    ThreadUtils.removeCallbacks(secureCreateTimeoutTask);
                    ProgressDialogUtils.dismiss();
                    if (response != null) {
                        // 是自己响应的开启隐私聊天
                        if (response.getSenderId() == AccountManager2.getInstance().getSelfUserId()) {
                            if (response.isAccepted()) {
                                // When the room is accepted, opens it with the peer id and room id
                                // from the response, using the launch username as the title.
                                openSecuredChat(response.getPeerId(), response.getRoomId(), username);
                            } else {
                                // Code 2 opens a confirm dialog, codes 4 to 6 show toasts, codes 7
                                // to 9 show tip dialogs, and any other code shows a generic
                                // failure toast.
                                switch (response.getErrorCode()) {
                                    case 2: {
                                        final ConfirmDialog dialog = new ConfirmDialog(NewPersonDetailActivity.this);
                                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                                        dialog.setMessage(getString(R.string.user_could_not_be_invited_security_chat));
                                        dialog.setPositiveButton(getString(R.string.ok), w -> {
                                            dialog.dismiss();
                                        });
                                        dialog.show();
                                        break;
                                    }
                                    case 4:
                                        // 已经存在链接
                                        ToastUtils.show(NewPersonDetailActivity.this, R.string.secured_request_error_had_secured_link);
                                        break;
                                    case 5:
                                        ToastUtils.show(NewPersonDetailActivity.this, R.string.secured_request_error_can_not_chat_with_me);
                                        break;
                                    case 6:
                                        ToastUtils.show(NewPersonDetailActivity.this, R.string.secured_request_error_can_not_chat_with_system);
                                        break;
                                    case 7:
                                        showTipDialog(getString(R.string.dialogist_is_establishing_with_you));
                                        break;
                                    case 8:
                                        showTipDialog(getString(R.string.you_are_establishing_with_dialogist));
                                        break;
                                    case 9:
                                        showTipDialog(getString(R.string.not_received_stranger_msg_tips));
                                        break;
                                    default:
                                        // 开启私密聊天失败
                                        ToastUtils.show(NewPersonDetailActivity.this, R.string.failed);
                                        break;
                                }
                            }
                        }
                    }
                }
            });
        }
    }
}
