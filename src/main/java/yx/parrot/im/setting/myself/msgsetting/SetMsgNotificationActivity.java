package yx.parrot.im.setting.myself.msgsetting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.im.base.core.model.user.UserProfile;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.core.net.api.http.model.request.account.EditSetRequest;
import com.lanvevo.f.o.a.b.c.request.EditSetTask;
import com.lanvevo.facade.account.AccountManager2;

import parrot.im.utils.ResponseToasts;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.R;
import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;

/**
 * New-message notifications: whether they are shown at all, for new friend requests, with a
 * sound and with vibration. Each switch is saved on the server at once; when that fails it goes
 * back to where it was, and a saved one is kept on the user's profile, which the notifications read.
 */
public class SetMsgNotificationActivity extends ShanLiaoActivityWithBack {

    private Switch notificationSwitch;
    private Switch newContactSwitch;
    private Switch soundSwitch;
    private Switch vibrateSwitch;

    public static Intent getIntent(Context context) {
        return new Intent(context, SetMsgNotificationActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_msg_notification);
        notificationSwitch = (Switch) findViewById(R.id.switch_msg_notification);
        newContactSwitch = (Switch) findViewById(R.id.switch_new_contact_notification);
        soundSwitch = (Switch) findViewById(R.id.switch_notification_sound);
        vibrateSwitch = (Switch) findViewById(R.id.switch_notification_vibrate);

        UserProfile profile = (UserProfile) AccountManager2.getInstance().getCurrentUser();
        notificationSwitch.setChecked(profile.isNotificationEnabled());
        newContactSwitch.setChecked(profile.isNewContactNotificationEnabled());
        soundSwitch.setChecked(profile.isSoundNotificationEnabled());
        vibrateSwitch.setChecked(profile.isVibrationEnabled());
        bind(notificationSwitch, checked -> new EditSetRequest().setNotificationEnabled(checked), profile::setNotificationEnabled);
        bind(newContactSwitch, checked -> new EditSetRequest().setNewContactNotificationEnabled(checked), profile::setNewContactNotificationEnabled);
        bind(soundSwitch, checked -> new EditSetRequest().setSoundNotificationEnabled(checked), profile::setSoundNotificationEnabled);
        bind(vibrateSwitch, checked -> new EditSetRequest().setVibrateNotificationEnabled(checked), profile::setVibrateNotificationEnabled);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.msg_notification_setting);
    }

    private interface RequestFactory {
        EditSetRequest create(boolean checked);
    }

    /** Each change is sent; a successful one is kept on the profile the notifications read. */
    private void bind(final Switch view, final RequestFactory factory, final java.util.function.Consumer<Boolean> keep) {
        view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                final CompoundButton.OnCheckedChangeListener self = this;
                TaskExecutor.getInstance().runInBackground(() -> new EditSetTask(new MessageListener() {
                    @Override
                    public void onMessage(BaseMessage response) {
                        ThreadUtils.runOnUiThread(() -> {
                            if (response.isSuccess()) {
                                keep.accept(isChecked);
                            }
                            if (isFinishing() || response.isSuccess()) {
                                return;
                            }
                            view.setOnCheckedChangeListener(null);
                            view.setChecked(!isChecked);
                            view.setOnCheckedChangeListener(self);
                            ToastUtils.show(SetMsgNotificationActivity.this,
                                    ResponseToasts.getErrorMessage(SetMsgNotificationActivity.this, response));
                        });
                    }
                }, factory.create(isChecked)).run());
            }
        });
    }
}
