/*
 * Menu that offers two payment-password paths. The change path opens SetPayPasswordActivity with
 * "ISCHANGE" set to true. The forgot path first sends a MobileVerifyRequest. A successful reply
 * opens ForgetPayPswActivity directly. Otherwise BindPhoneActivity is started for a result, and a
 * RESULT_OK for request code 222 then opens ForgetPayPswActivity.
 */
package yx.parrot.im.setting.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.client.core.protocol.session.request.entity.info.MobileVerifyRequest;

import yx.parrot.im.R;
import yx.parrot.im.dialog.LoadingDialog;
import yx.parrot.im.login.BindPhoneActivity;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import yx.parrot.im.chat2.TaskExecutor;

/**
 * 修改密码界面
 */

public class ModifyForgetPasswordActivity extends ShanLiaoActivityWithBack implements View.OnClickListener {

    private TextView changePasswordText;
    private TextView forgetPasswordText;
    private RelativeLayout changePasswordLayout;
    private RelativeLayout forgetPasswordLayout;
    /**
     * Ties the BindPhoneActivity launch in navigateToForgetPassword to the matching check in
     * onActivityResult.
     */
    private final int bindPhoneRequestCode=222;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_or_forget_password);
        initViews();
        initListeners();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.set_password);
    }

    private void initViews() {
        changePasswordText= (TextView) this.findViewById(R.id.tv_change_password);
        forgetPasswordText= (TextView) this.findViewById(R.id.tv_forget_password);

        changePasswordLayout= (RelativeLayout) this.findViewById(R.id.rl_change_password);
        forgetPasswordLayout= (RelativeLayout) this.findViewById(R.id.rl_forget_password);
    }

    private void initListeners() {
        // Both the text views and their rows get this listener, and onClick treats each text view
        // like its row.
        changePasswordText.setOnClickListener(this);
        forgetPasswordText.setOnClickListener(this);

        changePasswordLayout.setOnClickListener(this);
        forgetPasswordLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_change_password:
            case R.id.rl_change_password:
                Intent intent = new Intent(ModifyForgetPasswordActivity.this, SetPayPasswordActivity.class);
                intent.putExtra("ISCHANGE", true);
                startActivity(intent);
                break;
            case R.id.tv_forget_password:
            case R.id.rl_forget_password:
                navigateToForgetPassword();
                break;
            default:
                break;
        }
    }

    // Checks whether a phone is bound; without one the user has to bind it first
    private void navigateToForgetPassword() {
        LoadingDialog.showLoading(this);
        // The request is sent from the background executor; the reply hops back to the UI thread
        // before it hides the loading dialog and starts an activity.
        TaskExecutor.getInstance().executeInBackground(() -> {
            MobileVerifyRequest mobileVerifyRequest = new MobileVerifyRequest("mobile");
            ContactManager.getInstance().send((BaseMessage msg) -> {
                ThreadUtils.runOnUiThread(() -> {
                    LoadingDialog.hideLoading();
                    if (msg.isSuccess()) {
                        startActivity(new Intent(ModifyForgetPasswordActivity.this, ForgetPayPswActivity.class));
                    } else {
                        // Any unsuccessful reply, including a failed network send, leads to the
                        // binding screen rather than an error message.
                        Intent intent = new Intent(ModifyForgetPasswordActivity.this, BindPhoneActivity.class);
                        startActivityForResult(intent, bindPhoneRequestCode);
                    }
                });
            }, mobileVerifyRequest);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
             // Only a RESULT_OK for the bind request continues to ForgetPayPswActivity; a
             // cancelled bind leaves the user on this menu.
             if(requestCode==bindPhoneRequestCode){
                 gotoActivity(ForgetPayPswActivity.class,null);
                 return;
             }
        }
    }

}
