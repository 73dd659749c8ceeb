/*
 * Collects a display name and an optional avatar for a new account, then registers it and signs
 * the user in. The avatar comes from an action sheet offering camera or album. ImageCropper runs
 * the pick and crop through onActivityResult, and the cropped Uri is kept in avatarUri and
 * previewed; until then the preview follows the typed name. The next button calls
 * sendRegisterRequest, which builds a RegisterRequest from registerInfo, the trimmed name, device
 * and session ids, the channel id and the virtual type from the launching Intent. On success it
 * marks the account logged in, uploads any avatar, opens the loading launch screen or the main
 * tabs, and finishes.
 */
package yx.parrot.im.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lanvevo.android.cache.AccountCache;
import com.lanvevo.android.cache.CacheUtils;
import com.lanvevo.android.cache.PreferenceStore;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.api.MessageSender;
import com.lanvevo.facade.protocol.account.auth.message.request.login.RegisterRequest;
import com.zenlavio.SimpleReading;
import com.brinoro.model.ClientOs;
import com.platform.client.lib.core.net.message.PostRegisterRequest;
import parrot.im.utils.StringUtils;

import java.util.Collections;

import yx.parrot.im.R;
import yx.parrot.im.api.LaunchConfig;
import yx.parrot.im.api.LoadingLaunchActivity;
import yx.parrot.im.chat.ui.text.NameFormatter;
import yx.parrot.im.dialog.LoadingDialog;
import yx.parrot.im.mainview.MainTabActivity;
import app.parrot.im.message.MessageCenter;
import yx.parrot.im.setting.crop.ImageCropper;
import parrot.im.utils.AppUtils;
import parrot.im.utils.MediaViewUtils;
import parrot.im.utils.ResponseToasts;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.widget.image.CustomRoundImage;
import yx.parrot.im.widget.actionsheet.ActionSheet;
import yx.parrot.im.widget.actionsheet.ActionSheetItemType;
import yx.parrot.im.widget.actionsheet.PopListItem;
import yx.parrot.im.widget.actionsheet.PopListItemClickListener;

public class EditProfileActivity extends RegisterLoginBaseActivity implements
        PopListItemClickListener {

    private CustomRoundImage avatarView;
    private EditText nickNameInput;
    private Button nextButton;
    ActionSheet avatarPopMenu;
    ImageCropper cropHelper;
    /**
     * Stays null until a crop result arrives. While it is null, the preview tracks the name and no
     * avatar is uploaded after registration.
     */
    private Uri avatarUri;
    /**
     * Read from the launching Intent and passed unchanged as the last argument of RegisterRequest.
     */
    private String virtualType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        addActivity(this);
        setShanliaoTitle(R.string.your_information);
        readVirtualType();
        getRightButton().getBgImageView().setVisibility(View.GONE);
        getRightButton().getTextView().setVisibility(View.GONE);
        // Item order matters: onPopListItemClick switches on the position, with 0 for the camera
        // and 1 for the album.
        avatarPopMenu = new ActionSheet(this);
        avatarPopMenu.addItem(ActionSheetItemType.NORMAL, getString(R.string.takephoto), 0);
        avatarPopMenu.addItem(ActionSheetItemType.NORMAL, getString(R.string.album), 1);
        avatarPopMenu.setItemClickListener(this);
        initUIListener();
        // Restore the registration data if it was lost
        if (StringUtils.isEmpty(registerInfo.getPhone())) {
            // Unlike the verify screen, this restore also brings back the auth code, because
            // sendRegisterRequest sends it in the session-key slot.
            registerInfo.setRegion(RegisterRequest.savedRegion());
            registerInfo.setRegionName(RegisterRequest.savedRegionName());
            registerInfo.setAuthCode(RegisterRequest.savedAuthCode());
            registerInfo.setHasPassword(RegisterRequest.savedHasPassword());
            registerInfo.setPhone(RegisterRequest.savedPhone());
        }
    }

    private void readVirtualType() {
        // Precondition: the launching Intent must carry extras, because getExtras() is
        // dereferenced directly. A missing INTENT_KEY_VIRTUAL_TYPE gives an empty string.
        virtualType = getIntent().getExtras().getString("INTENT_KEY_VIRTUAL_TYPE", "");
    }

    /**
     * Blank or whitespace-only names are rejected here, even though updateNextButton enables the button
     * for them.
     */
    private void sendRegisterRequest() {
        if (StringUtils.isEmpty(nickNameInput.getText().toString().trim())) {
            ToastUtils.showRes(this, R.string.edit_card_nickname_hint);
            return;
        }
        // The dialog is only shown once the name has passed the check above. Every reply path
        // dismisses it first.
        LoadingDialog.show(this);
        // The parsed country code and the phone as a long form the account identity. Both parses
        // throw on non-numeric text.
        int userId = Integer.parseInt(registerInfo.getCountryCode());
        SimpleReading userPortableId = new SimpleReading(userId, Long.parseLong(registerInfo.getPhone()));
        String displayName = nickNameInput.getText().toString().trim();
        // Registration sends no password. The auth code held in registerInfo goes in the
        // session-key position.
        String password = null;
        String sessionKey = registerInfo.getAuthCode();
        ClientOs os = ClientOs.ANDROID;
        String deviceToken = CacheUtils.ActivityNavigator.getDeviceId();
        String uuid = CacheUtils.ActivityNavigator.getSessionId();
        // The app channel id fills the location argument.
        String location = AppUtils.getChannelId();
        RegisterRequest msg = new RegisterRequest(userPortableId, displayName, password,
                sessionKey, uuid, os, deviceToken, location, virtualType);

        MessageSender.getInstance().sendMessage(message -> {
            LoadingDialog.dismiss();
            if (message.isSuccess()) {
                // After a successful reply, a PostRegisterRequest is posted, and the phone is
                // saved as the current account and marked logged in, before any navigation.
                MessageSender.getInstance().post(
                        PostRegisterRequest.create()
                );
                AccountCache.saveAccount(registerInfo.getPhone(), null);
                AccountCache.setLoggedIn(true);
                // The picture is set once the reply has signed the user in. It only runs when a
                // cropped avatar was chosen, and the path comes from the crop Uri.
                if (avatarUri != null) {
                    String path = avatarUri.getPath();
                    MessageCenter.getInstance().sendMedia(1824, 0L,
                            registerInfo.getPhone(), null, Collections.singletonList(path), null);
                }
                // With loading enabled, the launch screen starts in a cleared task. Otherwise the
                // main tabs open tagged INTENT_VALUE_AUTOLOGIN, after the login state is cleared
                // and the auto-login and stored-login flags are set.
                if (LaunchConfig.loadingEnabled) {
                    openLoadingLaunch();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(EditProfileActivity.this, MainTabActivity.class);
                    intent.putExtra("INTENT_KEY_FROM", "INTENT_VALUE_AUTOLOGIN");
                    PreferenceStore.clearLoginState();
                    PreferenceStore.setAutoLogin(EditProfileActivity.this,
                            true);
                    PreferenceStore.setStoredLogin(EditProfileActivity.this,
                            true);
                    startActivity(intent);
                }
                // Closes this screen on success whichever route was taken.
                finish();
            } else {
                // On failure the screen stays open, so the user can correct the name and retry.
                // Each known code maps to its own string, and others go to ResponseToasts.
                switch (message.getResultCode()) {
                    case 2009:
                        ToastUtils.show(EditProfileActivity.this,
                                getString(R.string.activity_register_invalidverifycode));
                        break;
                    case 2002:
                        ToastUtils.show(EditProfileActivity.this,
                                getString(R.string.activity_register_invalidusername));
                        break;
                    case 2005:
                        ToastUtils.show(EditProfileActivity.this,
                                getString(R.string.toast_regist_phonenumber_error));
                        break;
                    case 104:
                        ToastUtils.showRes(EditProfileActivity.this,
                                R.string.sms_captcha_too_many_times);
                        break;
                    case 2012:
                        ToastUtils.show(EditProfileActivity.this,
                                getString(R.string.user_had_register));
                        break;
                    case 2006:
                        ToastUtils.show(EditProfileActivity.this,
                                getString(R.string.country_code_error));
                        break;
                    case 201:
                        ToastUtils.show(EditProfileActivity.this,
                                getString(R.string.contains_illegal_keyword));
                        break;
                    case 1:
                        ToastUtils.show(EditProfileActivity.this, getString(R.string.failed));
                        break;
                    default:
                        ResponseToasts.showResponseMessage(EditProfileActivity.this, message);
                        break;
                }
            }
        }, msg);
    }

    /**
     * Enables the button for any non-empty text, including spaces only: "" disables it and " "
     * enables it. sendRegisterRequest then rejects the spaces-only case.
     */
    private void updateNextButton(String search) {
        if (search.equals("")) {
            nextButton.setEnabled(false);
        } else {
            nextButton.setEnabled(true);
        }
    }

    public void initUIListener() {
        this.avatarView = (CustomRoundImage) findViewById(R.id.ivPortrait);
        nextButton = (Button) findViewById(R.id.btn_next);
        avatarView.setImageDrawable(MediaViewUtils.loadDrawable(R.drawable.ml_bg_avatar_dotted));
        this.nickNameInput = (EditText) findViewById(R.id.etNickName);

        // Sets the initial state from whatever text the field starts with.
        updateNextButton(this.nickNameInput.getText().toString());
        avatarView.setOnClickListener(view -> {
            avatarPopMenu.show();
        });
        nextButton.setOnClickListener(view -> {
            sendRegisterRequest();
        });

        this.nickNameInput.addTextChangedListener(new TextWatcher() {

            // beforeTextChanged receives the text before the edit. onTextChanged runs afterwards
            // with the new text, so the button ends up matching the edited content.
            @Override public void beforeTextChanged(CharSequence cs, int s, int i1, int i2) {
                updateNextButton(cs.toString());
            }

            @Override public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                updateNextButton(s.toString());
            }

            @Override public void afterTextChanged(final Editable sequence) {
                // remove all image spans
                ImageSpan[] imageSpans =
                        sequence.getSpans(0, sequence.length(), ImageSpan.class);
                for (ImageSpan imageSpan : imageSpans) {
                    sequence.removeSpan(imageSpan);
                }

                // The name-based preview only applies while no cropped avatar is set; once
                // avatarUri exists, typing leaves the picture alone. An empty name restores the
                // dotted placeholder.
                if (avatarUri == null) {
                    String name = sequence.toString();
                    if (!name.isEmpty()) {
                        avatarView.loadUrlWithName("", name);
                    } else {
                        avatarView.setImageDrawable(
                                MediaViewUtils.loadDrawable(R.drawable.ml_bg_avatar_dotted));
                    }
                }
                // Runs on every change, after the image spans have been stripped, using the
                // field's current font metrics and text size.
                NameFormatter.applyNameStyle(sequence,
                        nickNameInput.getPaint().getFontMetricsInt(),
                        (int) nickNameInput.getTextSize());
            }
        });

        // Focuses the name field and opens the keyboard 300 ms later. This happens once, from
        // onCreate.
        ThreadUtils.runDelayed(() -> {
            nickNameInput.requestFocus();
            nickNameInput.setFocusable(true);
            nickNameInput.setFocusableInTouchMode(true);
            inputMethodManager.showSoftInput(nickNameInput,
                    InputMethodManager.SHOW_IMPLICIT);
        }, 300L);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, so a cancelled pick or crop leaves avatarUri
        // unchanged. Codes 302 and 202 match those passed to takePhoto and pickFromAlbum and hand
        // the result back to ImageCropper. Only 102 yields the cropped Uri.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 302:
                    ImageCropper.getInstance(this).takePhotoResult();
                    break;
                case 202:
                    ImageCropper.getInstance(this).handleCropResult(data);
                    break;
                case 102:
                    Uri u = ImageCropper.getInstance(this).getCropResult(data);
                    showAvatar(u);
                    break;
            }
        }
    }

    /**
     * A null Uri is ignored, so the previous avatar and preview are kept.
     */
    private void showAvatar(Uri uri) {
        if (uri != null) {
            avatarUri = uri;
            avatarView.loadFromUri(this, avatarUri);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Whenever the options menu is prepared, the avatar sheet opens. onCreateOptionsMenu adds no
     * items.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        avatarPopMenu.show();
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onPopListItemClick(int index, PopListItem item, int id) {
        // The shared ImageCropper is fetched again on each click.
        cropHelper = ImageCropper.getInstance(this);
        switch (index) {
            case 0:
                // The camera option needs external storage mounted. Otherwise a long toast is
                // shown and nothing is launched.
                boolean existSD = Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED);
                if (existSD) {
                    cropHelper.takePhoto(302);
                } else {
                    Toast t = Toast.makeText(this, R.string.no_sdcard, Toast.LENGTH_LONG);
                    t.show();
                }
                break;
            case 1:
                cropHelper.pickFromAlbum(202);
                break;
        }
    }

    private void openLoadingLaunch() {
        Intent intent = new Intent();
        intent.setClass(this, LoadingLaunchActivity.class);
        // NEW_TASK together with CLEAR_TASK starts the launch screen in a fresh task, clearing the
        // existing back stack of the login flow.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
