/*
 * The layout's views and clicks are attached by the generated BindingEmailActivity_ViewBinding,
 * which sends both taps to onViewClicked; the gesture choice reads GesturePasswordStore to pick
 * its target screen.
 */
package yx.parrot.im.setting.myself.privacysecurit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import yx.parrot.im.R;
import yx.parrot.im.login.BindEmailActivity;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import yx.parrot.im.setting.myself.privacysecurit.gesturelock.GesturePasswordStore;

/**
 * Offers two choices: bind an email, or set the gesture password (reset once one is saved). Either
 * choice finishes this screen.
 */
public class BindingEmailActivity extends ShanLiaoActivityWithBack {


    /**
     * Fields are package-private so the generated binding class can assign them and clear them in
     * unbind.
     */
    @BindView(R.id.tv_Bind_email)
    TextView tvBindEmail;
    @BindView(R.id.tv_setting_password)
    TextView tvSettingPassword;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_email);
    }


    @Override
    protected String getTitleText() {
        return getString(R.string.bind_email);
    }

    @OnClick({R.id.tv_Bind_email, R.id.tv_setting_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_Bind_email:
                Intent intent = new Intent(context, BindEmailActivity.class);
                // Both the extra's key and its value are this class's name, which lets
                // BindEmailActivity tell that this screen launched it.
                intent.putExtra(BindingEmailActivity.class.getName(), BindingEmailActivity.class.getName());
                gotoActivity(intent);
                finish();
                break;
            case R.id.tv_setting_password:
                // A saved pattern is changed through the reset screen, which asks for it first.
                gotoActivity(new Intent(context, GesturePasswordStore.getInstance().hasSavedPattern()
                        ? ReSetGesturePasswordActivity.class : CreateGestureActivity.class));
                finish();
                break;
        }
    }
}
