package yx.parrot.im.setting.myself;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.core.base.common.util.AvatarUrlHelper;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.lanvevo.core.net.api.http.model.request.account.EditSettingsRequest;
import com.lanvevo.core.net.api.http.model.response.settings.QrCodeResponse;
import com.lanvevo.f.o.a.b.c.request.GetQrCodeRequest;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.api.ContactManager;

import parrot.im.utils.ResponseToasts;
import yx.parrot.im.R;
import yx.parrot.im.dialog.LoadingDialog;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import yx.parrot.im.setting.crop.ImageCropper;
import yx.parrot.im.setting.myself.mydetails.EditMyUserNameActivity;
import yx.parrot.im.setting.myself.mydetails.EditNickNameActivity;
import yx.parrot.im.setting.myself.mydetails.PortraitPickerDialog;
import yx.parrot.im.setting.myself.mydetails.QrCodeHelper;
import yx.parrot.im.widget.image.CustomRoundImage;

/**
 * The user's own profile, opened from the avatar row of the "My" tab and from the safety
 * warning: shows the avatar, nickname, user name, phone and signature; the avatar is picked from
 * the album or the camera, cropped and uploaded, the nickname and user name have their editors
 * and the signature a text dialog; it also leads to the user's QR code and logout.
 */
public class MyInfomationActivity extends ShanLiaoActivityWithBack {

    private CustomRoundImage avatarView;
    private TextView nameView;
    private TextView userNameView;
    private TextView phoneView;
    private TextView signatureView;
    private PortraitPickerDialog portraitPicker;

    public static Intent getIntent(Context context) {
        return new Intent(context, MyInfomationActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_infomation);
        avatarView = (CustomRoundImage) findViewById(R.id.iv_my_info_avatar);
        nameView = (TextView) findViewById(R.id.tv_my_info_name);
        userNameView = (TextView) findViewById(R.id.tv_my_info_username);
        phoneView = (TextView) findViewById(R.id.tv_my_info_phone);
        signatureView = (TextView) findViewById(R.id.tv_my_info_signature);
        findViewById(R.id.rl_my_info_avatar).setOnClickListener(v -> showPortraitPicker());
        findViewById(R.id.rl_my_info_name).setOnClickListener(v -> gotoActivity(new Intent(this, EditNickNameActivity.class)
                .putExtra(EditNickNameActivity.IS_MYDETAILS, true)));
        findViewById(R.id.rl_my_info_username).setOnClickListener(
                v -> gotoActivity(new Intent(this, EditMyUserNameActivity.class)));
        findViewById(R.id.rl_my_info_signature).setOnClickListener(v -> editSignature());
        findViewById(R.id.rl_my_info_qrcode).setOnClickListener(this::showQrCode);
        findViewById(R.id.tv_my_info_logout).setOnClickListener(
                v -> gotoActivity(new Intent(this, LogoutPromptActivity.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        showProfile();
    }

    /** Read again on each resume and after each change, so edits show at once. */
    private void showProfile() {
        AccountManager2 account = AccountManager2.getInstance();
        avatarView.loadUrlWithName(AvatarUrlHelper.getFullUrl(account.getAvatarUrl()), account.getDisplayName());
        nameView.setText(account.getDisplayName());
        userNameView.setText(account.getUsername().isPresent() ? account.getUsername().get() : "");
        phoneView.setText(account.getPhone());
        signatureView.setText(account.getSignature().or(""));
    }

    private void showPortraitPicker() {
        if (portraitPicker == null) {
            portraitPicker = new PortraitPickerDialog(this);
            portraitPicker.setListener(new PortraitPickerDialog.Listener() {
                @Override
                public void onAlbum() {
                    portraitPicker.dismiss();
                    ImageCropper.getInstance(MyInfomationActivity.this).pickFromAlbum(202);
                }

                @Override
                public void onTakePhoto() {
                    portraitPicker.dismiss();
                    ImageCropper.getInstance(MyInfomationActivity.this).takePhoto(302);
                }

                @Override
                public void onCleanPortrait() {
                    portraitPicker.dismiss();
                    updateProfile(new EditSettingsRequest().setAvatar(""));
                }
            });
        }
        portraitPicker.show();
        portraitPicker.setCleanVisible(!AccountManager2.getInstance().getAvatarUrl().isEmpty());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 302 (camera) and 202 (album) go on to the crop screen; 102 carries the cropped picture.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 302:
                    ImageCropper.getInstance(this).takePhotoResult();
                    break;
                case 202:
                    ImageCropper.getInstance(this).handleCropResult(data);
                    break;
                case ImageCropper.REQUEST_CROP:
                    Uri cropped = ImageCropper.getInstance(this).getCropResult(data);
                    if (cropped != null) {
                        LoadingDialog.show(this);
                        ContactManager.getInstance().updateAvatar(profileListener(), cropped.getPath());
                    }
                    break;
            }
        }
    }

    private void editSignature() {
        EditText input = new EditText(this);
        input.setText(AccountManager2.getInstance().getSignature().or(""));
        new AlertDialog.Builder(this)
                .setTitle(R.string.my_info_signature_label)
                .setView(input)
                .setPositiveButton(R.string.save, (dialog, which) ->
                        updateProfile(new EditSettingsRequest().setSignature(input.getText().toString().trim())))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void updateProfile(EditSettingsRequest request) {
        LoadingDialog.show(this);
        ContactManager.getInstance().updateProfile(profileListener(), request);
    }

    /** The server's answer to a profile change: the new profile shows, a refusal its reason. */
    private MessageListener profileListener() {
        return reply -> {
            LoadingDialog.dismiss();
            if (reply.isSuccess()) {
                showProfile();
            } else {
                showToast(ResponseToasts.getErrorMessage(this, reply));
            }
        };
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
