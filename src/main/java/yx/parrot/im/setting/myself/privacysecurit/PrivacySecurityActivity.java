package yx.parrot.im.setting.myself.privacysecurit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import yx.parrot.im.R;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import yx.parrot.im.setting.myself.BindPwdActivity;
import yx.parrot.im.setting.myself.privacysecurit.contactverify.SetContactVerifyActivity;
import yx.parrot.im.utils.click.ClickUtils;

/**
 * The "privacy and security" menu of the me tab: how others may find and add the user, who may
 * invite them into groups, the blacklist, the bound e-mail, the account password and the apps
 * the user has authorised.
 */
public class PrivacySecurityActivity extends ShanLiaoActivityWithBack implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_security);
        int[] rows = {R.id.tv_privacy_contact_verify, R.id.tv_privacy_join_room_invite, R.id.tv_privacy_blacklist,
                R.id.tv_privacy_bind_email, R.id.tv_privacy_password, R.id.tv_privacy_auth_apps};
        for (int row : rows) {
            findViewById(row).setOnClickListener(this);
        }
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.privacy_security);
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        Class<?> target;
        switch (v.getId()) {
            case R.id.tv_privacy_contact_verify:
                target = SetContactVerifyActivity.class;
                break;
            case R.id.tv_privacy_join_room_invite:
                target = AcceptJoinRoomInviteSettingActivity.class;
                break;
            case R.id.tv_privacy_blacklist:
                target = MyBlacklistActivity.class;
                break;
            case R.id.tv_privacy_bind_email:
                target = BindingEmailActivity.class;
                break;
            case R.id.tv_privacy_password:
                target = BindPwdActivity.class;
                break;
            case R.id.tv_privacy_auth_apps:
                target = AuthAppActivity.class;
                break;
            default:
                return;
        }
        startActivity(new Intent(this, target));
    }
}
