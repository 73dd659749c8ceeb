/*
 * Entry screen that offers two ways to log in. Each button opens RealLoginActivity on the matching
 * tab, phone or virtual, and then closes this screen, so going back from the login screen does not
 * return here. The intent factory also adds an extra marking whether the previous login was by
 * phone, taken as the inverse of the virtual-login flag that RealLoginActivity.login stores.
 */
package yx.parrot.im.virtual;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import yx.parrot.im.R;
import yx.parrot.im.login.RegisterLoginBaseActivity;
import yx.parrot.im.mainview.ShanliaoApplication;
import yx.parrot.im.setting.myself.languagepackage.SharedPrefsUtil;

public class LoginActivity extends RegisterLoginBaseActivity {

    private static String paramsLastLoginIsPhone = "PARAMS_LAST_LOGIN_IS_PHONE";

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // True when the stored last-login flag is not virtual, for example after a phone login.
        intent.putExtra(paramsLastLoginIsPhone, !SharedPrefsUtil.isLastLoginVirtual(ShanliaoApplication.getSharedContext()));
        return intent;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_login_main);
        getNavigationBar().setVisibility(View.GONE);
        findViewById(R.id.btn_phone_login).setOnClickListener(v->{
            gotoActivity(RealLoginActivity.newIntent(LoginActivity.this,RealLoginActivity.PHONE_LOGIN_TAG));
            finish();
        });
        findViewById(R.id.btn_virtual_login).setOnClickListener(v->{
            gotoActivity(RealLoginActivity.newIntent(LoginActivity.this,RealLoginActivity.VIRTUAL_LOGIN_TAG));
            finish();
        });
        setSwipeBackEnable(false);
    }
}
