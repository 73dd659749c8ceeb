package yx.parrot.im.setting.myself.msgsetting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.core.net.api.http.model.request.account.EditSetRequest;
import com.lanvevo.f.o.a.b.b.a.settings.PrivacySettings;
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
 * back to where it was.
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

        Object stored = AccountManager2.getInstance().getSettings();
        if (stored instanceof PrivacySettings) {
            PrivacySettings settings = (PrivacySettings) stored;
            notificationSwitch.setChecked(settings.isNotificationEnabled());
            newContactSwitch.setChecked(settings.isNewContactNotificationEnabled());
            soundSwitch.setChecked(settings.isSoundNotificationEnabled());
            vibrateSwitch.setChecked(settings.isVibrateNotificationEnabled());
        } else {
            notificationSwitch.setChecked(true);
            newContactSwitch.setChecked(true);
            soundSwitch.setChecked(true);
            vibrateSwitch.setChecked(true);
        }
        bind(notificationSwitch, checked -> new EditSetRequest().setNotificationEnabled(checked));
        bind(newContactSwitch, checked -> new EditSetRequest().setNewContactNotificationEnabled(checked));
        bind(soundSwitch, checked -> new EditSetRequest().setSoundNotificationEnabled(checked));
        bind(vibrateSwitch, checked -> new EditSetRequest().setVibrateNotificationEnabled(checked));
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.msg_notification_setting);
    }

    private interface RequestFactory {
        EditSetRequest create(boolean checked);
    }

    private void bind(final Switch view, final RequestFactory factory) {
        view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                final CompoundButton.OnCheckedChangeListener self = this;
                TaskExecutor.getInstance().runInBackground(() -> new EditSetTask(new MessageListener() {
                    @Override
                    public void onMessage(BaseMessage response) {
                        ThreadUtils.runOnUiThread(() -> {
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
