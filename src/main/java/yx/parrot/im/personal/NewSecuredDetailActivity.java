/*
 * Shows the peer's profile inside a secured room, with notification actions keyed by the room id
 * rather than the user id. Each time the screen resumes, it reads the room's notification state
 * and remaining time on a worker and fills the label on the main thread. The enable, mute and
 * disable actions call DestructModeManager with the roomId held by the base class and update the
 * label from the reply. startSecuredChat opens the existing room or requests a new one behind a 15
 * s timeout, which onDestroy clears. The group creation and unblocking hooks have empty bodies,
 * and room state pushes rebind the detail through SecuredRefreshListener.
 */
package yx.parrot.im.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.core.base.common.lib.util.Task;
import com.google.common.base.Optional;
import com.lanvevo.android.util.AvatarUtils;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.chat.room.SecuredPrivateChat;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.api.DestructModeManager;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.facade.event.handler.listener.BaseStatusListener;
import com.lanvevo.facade.protocol.im.response.server.push.room.RoomStateEvent;

import yx.parrot.im.R;
import yx.parrot.im.chat.groupchat.GroupChatActivity;
import yx.parrot.im.chat.securedchat.SecuredChatActivity;
import yx.parrot.im.chat2.TaskExecutor;
import parrot.im.utils.ProgressDialogUtils;
import parrot.im.utils.ResponseToasts;
import parrot.im.utils.ScreenUtils;
import parrot.im.utils.StatusTextUtils;
import parrot.im.utils.StringUtils;
import parrot.im.utils.ToastUtils;

public class NewSecuredDetailActivity extends NewUserDetailBaseActivity {

    /**
     * Remaining mute time for roomId; it stays -1 until onResume reads it and is refreshed after a
     * successful mute.
     */
    public long surplusTime = -1;
    /**
     * The room's notification state, read in onResume; it decides which text the label shows.
     */
    private SecuredPrivateChat.NotificationState notifyState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShanliaoTitle(getString(R.string.user_info));
        // The extra is keyed by SecuredChatActivity's class name, and the secured key row is
        // hidden only when its value is that same name; the emptiness check keeps a missing extra
        // away from equals.
        String toActivity = getIntent().getStringExtra(SecuredChatActivity.class.getName());
        if (!StringUtils.isEmpty(toActivity) && toActivity.equals(SecuredChatActivity.class.getName())) {
            rlSecuredKey.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both values are read on the task executor; only the label update runs on the main
        // thread.
        TaskExecutor.getInstance().execute((Task) () -> {
            surplusTime = DestructModeManager.getInstance().getRemainingTime(roomId);
            notifyState = DestructModeManager.getInstance().getNotifyState(roomId);
            ThreadUtils.runOnMainThread(new Runnable() {

                @Override
                public void run() {
                    // A DISABLE_FOR_A_WHILE state shows the formatted remaining time, and any
                    // state not listed leaves the label unchanged.
                    switch (notifyState) {
                        case DISABLED:
                            tvMessageNotification.setText(getString(R.string.close));
                            break;
                        case ENABLED:
                            tvMessageNotification.setText(getString(R.string.personal_details_open));
                            break;
                        case DISABLE_FOR_A_WHILE:
                            tvMessageNotification.setText(StatusTextUtils.formatRemainingTime(getResources(), surplusTime));
                            break;
                    }
                }
            });
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A room request still pending must not time out over whatever screen comes next.
        ThreadUtils.removeCallbacks(createTimeoutTask);
    }

    @Override
    protected void onRightButtonClick() {
        Intent i = new Intent(this, PersonDetailMoreActivity.class);
        // Flags the more screen so it opens in secured chat mode.
        i.putExtra("ISSECUREDCHAT", true);
        i.putExtra("INTENT_KEY_USERID", userId);
        i.putExtra("INTENT_KEY_USER_NAME", tvUsername.getText().toString());
        gotoActivity(i);
    }

    @Override
    protected void createGroupChat(long userId) {

    }

    @Override
    protected void openSearchMessage() {
        // Search opens the secured room itself in search mode, passing both user and room id, then
        // finishes this profile.
        Intent intent = new Intent(this, SecuredChatActivity.class);
        intent.putExtra("INTENT_KEY_USERID", userId);
        intent.putExtra("INTENT_KEY_ROOM_ID", roomId);
        intent.putExtra("INTENT_KEY_IS_SEARCH", true);
        gotoActivity(intent);
        finish();
    }

    @Override
    protected void createGroupChatUnblocking(long userId, boolean createGroupAfter) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Uses the same value as NewPersonDetailActivity.REQUEST_CODE_INVITE_TO_GROUP and
                // opens the returned group the same way.
                case 3:
                    if (data != null) {
                        Intent i = new Intent(this, GroupChatActivity.class);
                        i.putExtra("INTENT_KEY_GROUPID", data.getLongExtra("INTENT_KEY_GROUPID", 0L));
                        i.putExtra("INTENT_KEY_GROUPNAME", data.getStringExtra("INTENT_KEY_GROUPNAME"));
                        gotoActivity(i);
                        finish();
                    }
                    break;
                case 111:
                    // An empty new name shows the contact's remark rather than the nickname;
                    // Optional.get requires the contact for userId to be cached.
                    if (data.getStringExtra("new_name").isEmpty()) {
                        tvRemark.setText(ContactManager.getInstance().getContact(userId).get().getRemark());
                        tvNickname.setVisibility(View.GONE);
                    } else {
                        tvRemark.setText(data.getStringExtra("new_name"));
                        tvNickname.setVisibility(View.VISIBLE);
                        tvNickname.setText(getString(R.string.person_detail_nickname) + ContactManager.getInstance().getContact(userId).get().getRemark());
                    }
                    ivAvatar.loadAvatar(AvatarUtils.buildAvatarUrl(avatarUrl), tvRemark.getText().toString());
                    break;
            }
        }
    }


    @Override
    protected void enableNotification() {
        // Keyed by roomId, so it changes only this secured room's setting and leaves the contact's
        // plain chat as it is.
        DestructModeManager.getInstance().enableDestruct(roomId, new MessageListener() {
            @Override
            public void onMessage(BaseMessage result) {
                if (isFinishingOrDestroyed()) {
                    return;
                }
                if (result.isSuccess()) {
                    // Sets the label to the open text on success; the notification replies are
                    // ignored once the screen is finishing or destroyed.
                    tvMessageNotification.setText(R.string.open);
                } else {
                    switch (result.getResultCode()) {
                        case 5:
                            ToastUtils.show(NewSecuredDetailActivity.this, R.string.response_parameter_error);
                            break;
                        default:
                            // Any code other than 5 is handed to
                            // ResponseToasts.showResponseMessage, which shows a message for the
                            // result.
                            ResponseToasts.showResponseMessage(NewSecuredDetailActivity.this, result);
                            break;
                    }
                }
            }
        });
    }

    @Override
    protected void muteNotification(final int duration) {
        DestructModeManager.getInstance().setDestructDuration(new MessageListener() {
            @Override
            public void onMessage(BaseMessage result) {
                if (isFinishingOrDestroyed()) return;

                if (result.isSuccess()) {
                    // Reads the room's remaining time again after success; the label then uses it
                    // unless the mute was exactly one hour.
                    surplusTime = DestructModeManager.getInstance().getRemainingTime(roomId);
                    // one hour in milliseconds
                    if (duration == 3600000) {
                        // A mute of exactly 3600000 ms fills the hour-count string with 1 instead
                        // of formatting surplusTime.
                        tvMessageNotification.setText(String.format(getString(R.string.how_many_hour_left_open), 1));
                    } else tvMessageNotification.setText(StatusTextUtils.formatRemainingTime(getResources(), surplusTime));
                } else {
                    switch (result.getResultCode()) {
                        case 5:
                            ToastUtils.show(NewSecuredDetailActivity.this, R.string.response_parameter_error);
                            break;
                        default:
                            ResponseToasts.showResponseMessage(NewSecuredDetailActivity.this, result);
                            break;
                    }
                }
            }
        }, roomId, duration);
    }

    @Override
    protected void disableNotification() {
        // Turns the room's setting off by roomId; on success the label shows the closed text.
        DestructModeManager.getInstance().disableDestruct(roomId, new MessageListener() {
            @Override
            public void onMessage(BaseMessage result) {
                if (isFinishingOrDestroyed()) return;

                if (result.isSuccess()) {
                    tvMessageNotification.setText(R.string.close);
                } else {
                    switch (result.getResultCode()) {
                        case 5:
                            ToastUtils.show(NewSecuredDetailActivity.this, R.string.response_parameter_error);
                            break;
                        default:
                            ResponseToasts.showResponseMessage(NewSecuredDetailActivity.this, result);
                            break;
                    }
                }
            }
        });
    }

    @Override
    protected void startSecuredChat() {
        if (!ScreenUtils.isNetworkAvailable()) {
            ToastUtils.show(this, R.string.check_network);
            return;
        }
        // An existing room is opened without a name extra and without finishing this screen.
        Optional<Long> roomIdOptional = DestructModeManager.getInstance().getSecuredRoomId(userId);
        if (roomIdOptional.isPresent()) {
            Intent i = new Intent(this, SecuredChatActivity.class);
            i.putExtra("INTENT_KEY_USERID", userId);
            i.putExtra("INTENT_KEY_ROOM_ID", roomIdOptional.get());
            startActivity(i);
        } else {
            // Otherwise a room is requested and a non-cancellable progress dialog is shown;
            // createTimeoutTask dismisses it after 15 s unless onDestroy removed the task first.
            DestructModeManager.getInstance().createSecuredRoom(userId);
            ProgressDialogUtils.show(this, getString(R.string.sending_secured_chat), false);
            ThreadUtils.postDelayed(createTimeoutTask, 15000);
        }
    }

    /**
     * Dismisses the progress and shows the timeout toast if it is still pending 15 s after the
     * room request; onDestroy drops it.
     */
    private Runnable createTimeoutTask = new Runnable() {

        @Override
        public void run() {
            ProgressDialogUtils.dismiss();
            ToastUtils.show(NewSecuredDetailActivity.this, R.string.secured_create_time_out);
        }
    };


    @Override
    protected RxEventHandler createEventHandler() {
        return new SecuredRefreshListener();
    }

    /**
     * Rebinds the user detail on the main thread for every room state event it receives.
     */
    private class SecuredRefreshListener extends BaseStatusListener {

        @Override
        public void onRoomStateChanged(RoomStateEvent event) {
            ThreadUtils.runOnMainThread(new Runnable() {
                public void run() {
                    bindUserDetail();
                }
            });
        }
    }
}
