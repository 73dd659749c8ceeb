package yx.parrot.im.setting.myself;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvevo.core.net.api.http.model.response.settings.QrCodeResponse;
import com.lanvevo.f.o.a.b.c.request.GetQrCodeRequest;
import com.lanvevo.facade.account.AccountManager2;

import yx.parrot.im.R;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import yx.parrot.im.setting.myself.mydetails.EditMyUserNameActivity;
import yx.parrot.im.setting.myself.mydetails.QrCodeHelper;

/**
 * The user's own profile, opened from the avatar row of the "My" tab and from the safety
 * warning: shows the display name, user name and phone, and leads to the user name editor, the
 * user's QR code and logout.
 */
public class MyInfomationActivity extends ShanLiaoActivityWithBack {

    private TextView nameView;
    private TextView userNameView;
    private TextView phoneView;

    public static Intent getIntent(Context context) {
        return new Intent(context, MyInfomationActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_infomation);
        nameView = (TextView) findViewById(R.id.tv_my_info_name);
        userNameView = (TextView) findViewById(R.id.tv_my_info_username);
        phoneView = (TextView) findViewById(R.id.tv_my_info_phone);
        findViewById(R.id.rl_my_info_username).setOnClickListener(
                v -> gotoActivity(new Intent(this, EditMyUserNameActivity.class)));
        findViewById(R.id.rl_my_info_qrcode).setOnClickListener(this::showQrCode);
        findViewById(R.id.tv_my_info_logout).setOnClickListener(
                v -> gotoActivity(new Intent(this, LogoutPromptActivity.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on each resume, so edits made on the editor screens show on return.
        AccountManager2 account = AccountManager2.getInstance();
        nameView.setText(account.getDisplayName());
        userNameView.setText(account.getUsername().isPresent() ? account.getUsername().get() : "");
        phoneView.setText(account.getPhone());
    }

    /** Asks the server for the user's own code ("yxuser/getqrc") and shows it. */
    private void showQrCode(View row) {
        new GetQrCodeRequest(result -> runOnUiThread(() -> {
            if (result.isSuccess()) {
                AccountManager2 account = AccountManager2.getInstance();
                QrCodeHelper helper = QrCodeHelper.create(this);
                helper.showQrCode(helper, row, account.getAvatarUrl(), account.getDisplayName(), ((QrCodeResponse) result).getQrCode());
            }
        })).execute();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.my_information);
    }
}
