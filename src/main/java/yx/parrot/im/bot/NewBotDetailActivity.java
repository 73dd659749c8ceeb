/*
 * Specialises the shared user detail screen for a bot account, reusing base-class fields such as
 * userId, contact and the notification text view. Each resume fetches the remaining mute time off
 * the UI thread and shows it, and hides some rows for the user's own account and for user id 1.
 * The three notification actions each send a request through BlacklistManager and set the
 * notification label from the response, with the same error handling. A renamed remark comes back
 * through onActivityResult.
 */
package yx.parrot.im.bot;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.core.model.im.contact.ContactInfo;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.core.net.client.api.util.BackgroundTask;
import com.lanvevo.android.util.AvatarUtils;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.api.BlacklistManager;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.protocol.packet.body.session.request.user.CloseBotRequest;
import com.lanvevo.facade.protocol.packet.body.session.request.user.MuteBotRequest;
import com.lanvevo.facade.protocol.packet.body.session.request.user.QueryBotRequest;

import yx.parrot.im.R;
import yx.parrot.im.chat.PersonalChatActivity;
import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.personal.NewUserDetailBaseActivity;
import yx.parrot.im.personal.PersonDetailMoreActivity;
import parrot.im.utils.MediaViewUtils;
import parrot.im.utils.ProgressDialogUtils;
import parrot.im.utils.ResponseToasts;
import parrot.im.utils.StatusTextUtils;
import parrot.im.utils.ToastUtils;

public class NewBotDetailActivity extends NewUserDetailBaseActivity {
    /**
     * Remaining mute time from BlacklistManager.getSurplusTime; it is -1 until onResume or a
     * successful mute reads it.
     */
    public long surplusTime = -1;// 屏蔽时间

    /**
     * When run, dismisses the progress dialog and shows the timeout toast.
     */
    private Runnable timeoutRunnable =
            new Runnable() {
                @Override
                public void run() {
                    ProgressDialogUtils.dismiss();
                    ToastUtils.show(NewBotDetailActivity.this, R.string.secured_create_time_out);
                }
            };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShanliaoTitle(getString(R.string.bot_detail));
    }

    @Override
    public void onResume() {
        super.onResume();
        TaskExecutor.getInstance()
                .execute(
                        (BackgroundTask) () -> {
                            // getSurplusTime runs in the background task; only the view updates
                            // are posted to the UI thread.
                            surplusTime =
                                    BlacklistManager.getInstance().getSurplusTime(userId);
                            ThreadUtils.runOnUiThread(
                                    () -> {
                                        tvMessageNotification.setText(
                                                StatusTextUtils.formatSurplusTime(
                                                        getResources(), surplusTime));
                                        // For the user's own account the secured chat,
                                        // notification and add friend rows are hidden; for user id
                                        // 1 only the secured chat and add friend rows are hidden.
                                        if (userId == AccountManager2.getInstance().getUserId()) {
                                            MediaViewUtils.hideViews(
                                                    rlSendSecuredChat,
                                                    rlMessageNotification,
                                                    btnAddFriends);
                                        } else if (userId == 1L) {
                                            MediaViewUtils.hideViews(rlSendSecuredChat, btnAddFriends);
                                        }
                                    });
                        });
    }


    @Override
    protected void onRightButtonClick() {
        // Opens the more-options screen with IS_BOT set to true, the bot's id and the name
        // currently shown.
        Intent intent = new Intent(this, PersonDetailMoreActivity.class);
        intent.putExtra("IS_BOT", true);
        intent.putExtra("INTENT_KEY_USERID", userId);
        intent.putExtra("INTENT_KEY_USER_NAME", tvUsername.getText().toString());
        gotoActivity(intent);
    }


    @Override
    protected void startSecuredChat() {
    }

    @Override
    protected boolean hasContact() {
        // True whenever the base class holds a contact for this bot.
        return contact != null;
    }

    @Override
    protected void openSearchMessage() {
        // Opens the bot's chat in search mode and finishes this screen, so going back does not
        // return here.
        final Intent intent = new Intent(this, PersonalChatActivity.class);
        intent.putExtra("INTENT_KEY_USERID", userId);
        intent.putExtra("INTENT_KEY_IS_SEARCH", true);
        gotoActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Anything other than RESULT_OK is ignored, and 111 is the only request code handled.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 111:
                // An empty new name puts the contact's nickname in the remark view and hides the
                // separate nickname line. Otherwise the remark shows the new name, and the
                // nickname line shows the label followed by the contact's nickname. Both branches
                // need the result to carry new_name and the contact to exist, because get() is
                // called on the lookup.
                if (data.getStringExtra("new_name").isEmpty()) {
                    tvRemark.setText(
                            ((ContactInfo) ContactManager.getInstance().getContact(userId).get())
                                    .getNickname());
                    tvNickname.setVisibility(View.GONE);
                } else {
                    tvRemark.setText(data.getStringExtra("new_name"));
                    tvNickname.setVisibility(View.VISIBLE);
                    tvNickname.setText(
                            getString(R.string.person_detail_nickname)
                                    + ((ContactInfo)
                                            ContactManager.getInstance()
                                                    .getContact(userId)
                                                    .get())
                                            .getNickname());
                }
                // The avatar is reloaded with the updated remark text passed alongside the URL.
                ivAvatar.loadAvatar(
                        AvatarUtils.buildUrl(avatarUrl), tvRemark.getText().toString());
                break;

            default:
                break;
        }
    }

    @Override
    protected void createGroupChat(long userId) {
    }

    @Override
    protected void createGroupChatUnblocking(long userId, boolean createGroupAfter) {
    }

    /**
     * Sends a QueryBotRequest. The response is dropped whenever isLoginValid() returns true. On
     * success the label is set to the open text; result code 5 shows the parameter-error toast,
     * and any other failure shows the response message.
     */
    @Override
    protected void enableNotification() {
        MessageListener promiseListener =
                new MessageListener() {
                    @Override
                    public void onMessage(BaseMessage promise) {
                        if (isLoginValid()) {
                            return;
                        }
                        if (promise.isSuccess()) {
                            tvMessageNotification.setText(R.string.personal_details_open);
                        } else {
                            switch (promise.getResultCode()) {
                                case 5:
                                    ToastUtils.show(
                                            NewBotDetailActivity.this,
                                            R.string.response_parameter_error);
                                    break;
                                default:
                                    ResponseToasts.showResponseMessage(
                                            NewBotDetailActivity.this, promise);
                                    break;
                            }
                        }
                    }
                };
        BlacklistManager.getInstance()
                .sendRequest(promiseListener, new QueryBotRequest(userId));
    }

    /**
     * i goes unchanged into the MuteBotRequest, and on success surplusTime is re-read. 3600000 ms
     * is one hour, which is shown as 1 in the hours-left text; any other duration shows the
     * formatted remaining time. Failures are handled as in enableNotification.
     */
    @Override
    protected void muteNotification(int i) {
        MessageListener promiseListener =
                new MessageListener() {
                    @Override
                    public void onMessage(BaseMessage promise) {
                        if (isLoginValid()) {
                            return;
                        }
                        if (promise.isSuccess()) {
                            surplusTime =
                                    BlacklistManager.getInstance().getSurplusTime(userId);
                            if (i == 3600000) { // 1小时
                                tvMessageNotification.setText(
                                        String.format(
                                                getString(R.string.how_many_hour_left_open),
                                                1));
                            } else {
                                tvMessageNotification.setText(
                                        StatusTextUtils.formatSurplusTime(
                                                getResources(), surplusTime));
                            }
                        } else {
                            switch (promise.getResultCode()) {
                                case 5:
                                    ToastUtils.show(
                                            NewBotDetailActivity.this,
                                            R.string.response_parameter_error);
                                    break;
                                default:
                                    ResponseToasts.showResponseMessage(
                                            NewBotDetailActivity.this, promise);
                                    break;
                            }
                        }
                    }
                };
        BlacklistManager.getInstance()
                .sendRequest(promiseListener, new MuteBotRequest(userId, i));
    }

    /**
     * Sends a CloseBotRequest and, on success, sets the label to the close text; the rest of the
     * response handling matches enableNotification.
     */
    @Override
    protected void disableNotification() {
        MessageListener promiseListener =
                new MessageListener() {
                    @Override
                    public void onMessage(BaseMessage promise) {
                        if (isLoginValid()) {
                            return;
                        }
                        if (promise.isSuccess()) {
                            tvMessageNotification.setText(getString(R.string.close));
                        } else {
                            switch (promise.getResultCode()) {
                                case 5:
                                    ToastUtils.show(
                                            NewBotDetailActivity.this,
                                            R.string.response_parameter_error);
                                    break;
                                default:
                                    ResponseToasts.showResponseMessage(
                                            NewBotDetailActivity.this, promise);
                                    break;
                            }
                        }
                    }
                };
        BlacklistManager.getInstance()
                .sendRequest(promiseListener, new CloseBotRequest(userId));
    }
}
