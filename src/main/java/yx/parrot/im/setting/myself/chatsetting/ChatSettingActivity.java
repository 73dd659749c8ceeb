/*
 * Shows and edits the user's chat settings: four switches for automatic image and voice loading in
 * private and group chats, a switch for URL info, rows that open the background, text-size and
 * cache screens, and a reset row. onResume reloads the switch states from AccountManager2's chat
 * settings and from PreferenceStore, so values changed elsewhere show on return. Each auto-load
 * switch sends its new value to the server through ContactManager and, if the reply fails, snaps
 * back to the stored value. Reset changes local preferences at once, sends one reset request, and
 * re-reads the switches when that request succeeds.
 */
package yx.parrot.im.setting.myself.chatsetting;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.android.cache.PreferenceStore;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.api.MessageSender;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.manager.LocalPathUtils;
import com.lanvevo.facade.manager.setting.UserChatSettings;
import com.lanvevo.facade.protocol.model.request.user.setting.reset.ResetUserSettingsRequest;

import java.util.HashSet;
import java.util.Set;

import yx.parrot.im.R;
import yx.parrot.im.chat.SetTextSizeActivity;
import yx.parrot.im.dialog.ConfirmDialog3;
import yx.parrot.im.dialog.LoadingDialog;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import yx.parrot.im.setting.myself.ClearCacheActivity;
import parrot.im.utils.ResponseToasts;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.utils.click.ClickUtils;

/**
 * Listens to its own widgets: onClick handles the navigation and reset rows, onCheckedChanged
 * handles the five switches, and all of them are wired in onContentLoaded.
 */
public class ChatSettingActivity extends ShanLiaoActivityWithBack implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Created on the first reset tap and reused after that; showResetDialog sets its title,
     * message and buttons again on every tap.
     */
    public ConfirmDialog3 mDialogOKCancelWithTitle;
    /**
     * Filled by ChatSettingActivity_ViewBinding when ButterKnife.bind runs in onCreate; the fields
     * stay package-visible so that class can assign them directly.
     */
    @BindView(R.id.rl_chat_bg)
    RelativeLayout rlChatBg;
    @BindView(R.id.tv_text_size)
    TextView tvTextSize;
    @BindView(R.id.rl_text_size)
    RelativeLayout rlTextSize;
    @BindView(R.id.rl_clear_cache)
    RelativeLayout rlClearCache;
    @BindView(R.id.sb_auto_load_chat_images_sub_personal_chat)
    Switch sbAutoLoadChatImagesSubPersonalChat;
    @BindView(R.id.sb_auto_load_chat_images_sub_group_chat)
    Switch sbAutoLoadChatImagesSubGroupChat;
    @BindView(R.id.sb_auto_load_voice_msg_sub_personal_chat)
    Switch sbAutoLoadVoiceMsgSubPersonalChat;
    @BindView(R.id.sb_auto_load_voice_msg_sub_group_chat)
    Switch sbAutoLoadVoiceMsgSubGroupChat;
    @BindView(R.id.rl_reset)
    RelativeLayout rlReset;
    @BindView(R.id.sb_show_url_info)
    Switch sbShowUrlInfo;
    @BindView(R.id.rl_auto_load_chat_images_under_3G)
    RelativeLayout rlAutoLoadChatImagesUnder3G;
    @BindView(R.id.rl_auto_load_voice_msg)
    RelativeLayout rlAutoLoadVoiceMsg;
    @BindView(R.id.rl_show_url_info)
    RelativeLayout rlShowUrlInfo;

    @BindView(R.id.tv_chat_bg)
    TextView tvChatBg;
    @BindView(R.id.tv_clear_cache)
    TextView tvClearCache;
    @BindView(R.id.tv_auto_load_chat_images_under_3G)
    TextView tvAutoLoadChatImagesUnder3G;
    @BindView(R.id.tv_auto_load_voice_msg)
    TextView tvAutoLoadVoiceMsg;
    @BindView(R.id.tv_reset_setting)
    TextView tvResetSetting;

    /**
     * Builds an explicit intent with no extras; callers pass it to startActivity.
     */
    public static Intent getStartIntent(Context context) {
        Intent i = new Intent(context, ChatSettingActivity.class);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_setting);
        // Must follow setContentView, because the binding looks up each field's view in the
        // inflated layout and throws on a missing id.
        ButterKnife.bind(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so values changed by other screens or by a reset
        // appear without recreating the activity.
        showSettings();
    }

    @Override
    protected void preCreate() {
        super.preCreate();
    }

    @Override
    protected void onContentAttached() {
        super.onContentAttached();
    }

    @Override
    protected void onContentLoaded() {
        super.onContentLoaded();
        // Rows report to onClick and switches to onCheckedChanged; until these calls run, taps and
        // toggles reach neither method.
        rlChatBg.setOnClickListener(this);
        rlTextSize.setOnClickListener(this);
        rlClearCache.setOnClickListener(this);
        sbAutoLoadChatImagesSubPersonalChat.setOnCheckedChangeListener(this);
        sbAutoLoadChatImagesSubGroupChat.setOnCheckedChangeListener(this);
        sbAutoLoadVoiceMsgSubPersonalChat.setOnCheckedChangeListener(this);
        sbAutoLoadVoiceMsgSubGroupChat.setOnCheckedChangeListener(this);
        sbShowUrlInfo.setOnCheckedChangeListener(this);
        rlReset.setOnClickListener(this);
    }

    /**
     * Reads each auto-load flag from the account's chat settings, cast to UserChatSettings, and
     * the URL-info flag from PreferenceStore, then sets the matching switch. A setChecked that
     * changes a switch's state also calls onCheckedChanged once that switch's listener is
     * attached.
     */
    private void showSettings() {
        boolean isAutoLoadPeronsaImage = ((UserChatSettings) AccountManager2.getInstance().getChatSettings()).isAutoLoadPrivateChatImage();
        boolean isAutoLoadGroupImage = ((UserChatSettings) AccountManager2.getInstance().getChatSettings()).isAutoLoadGroupChatImage();
        boolean isAutoLoadPrivateSound = ((UserChatSettings) AccountManager2.getInstance().getChatSettings()).isAutoLoadPrivateChatSound();
        boolean isAutoLoadGrooupSound = ((UserChatSettings) AccountManager2.getInstance().getChatSettings()).isAutoLoadGroupChatSound();
        boolean isShowUrlInfo = PreferenceStore.isShowUrlInfo();
        sbAutoLoadChatImagesSubGroupChat.setChecked(isAutoLoadGroupImage);
        sbAutoLoadChatImagesSubPersonalChat.setChecked(isAutoLoadPeronsaImage);
        sbAutoLoadVoiceMsgSubGroupChat.setChecked(isAutoLoadGrooupSound);
        sbAutoLoadVoiceMsgSubPersonalChat.setChecked(isAutoLoadPrivateSound);
        sbShowUrlInfo.setChecked(isShowUrlInfo);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.chat_setting_title);
    }

    @Override
    public void onClick(View v) {
        // When ClickUtils.isFastClick returns true for this view, the tap is ignored and nothing
        // opens.
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        // Ids not listed here fall through and do nothing.
        switch (v.getId()) {
            case R.id.rl_chat_bg:
                startActivity(new Intent(this, GlobalChatRoomBackgroundSettingActivity.class));
                break;
            case R.id.rl_text_size:
                startActivity(SetTextSizeActivity.getIntent(this));
                break;
            case R.id.rl_clear_cache:
                startActivity(new Intent(this, ClearCacheActivity.class));
                break;
            case R.id.rl_reset:
                showResetDialog();
                break;
        }
    }

    private void showResetDialog() {
        // The dialog is created once per activity instance and then kept in the field.
        if (mDialogOKCancelWithTitle == null) {
            mDialogOKCancelWithTitle = new ConfirmDialog3(this);
        }
        // ColorDrawable(0) is fully transparent, so only the dialog's own layout paints its
        // background.
        mDialogOKCancelWithTitle.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        mDialogOKCancelWithTitle.setTitle(getString(R.string.chat_setting_title));
        mDialogOKCancelWithTitle.setMessage(getString(R.string.reset_chat_setting_hints));
        // The positive button starts resetSettings; the negative one only dismisses the dialog.
        mDialogOKCancelWithTitle.setPositiveButton(getString(R.string.reset), new ConfirmDialog3.OnPositiveListener() {
            @Override
            public void onPositiveClick(ConfirmDialog3 dialog) {
                resetSettings();
            }
        });
        mDialogOKCancelWithTitle.setNegativeButton(getString(R.string.cancel), dialog -> dialog.dismiss());
        mDialogOKCancelWithTitle.show();
    }

    /**
     * Local state changes before the server answers: the text-size preference goes to 0 and URL
     * info to false even if the request fails later. The set names the six auto-load fields that
     * the server request resets, general, group and private, for both images and sounds.
     */
    private void resetSettings() {
        // Shown here and hidden only in the reply listener, so it stays up until a reply arrives.
        LoadingDialog.showLoading(getContext());
        // A separate call from the reset request below, sent through MessageSender before it.
        MessageSender.getInstance().updateChatBackground("");
        Set<LocalPathUtils> fields = new HashSet<>();
        fields.add(LocalPathUtils.AUTO_LOAD_IMAGE);
        fields.add(LocalPathUtils.GROUP_CHAT_AUTO_LOAD_IMAGE);
        fields.add(LocalPathUtils.PRIVATE_CHAT_AUTO_LOAD_IMAGE);
        fields.add(LocalPathUtils.AUTO_LOAD_SOUND);
        fields.add(LocalPathUtils.GROUP_CHAT_AUTO_LOAD_SOUND);
        fields.add(LocalPathUtils.PRIVATE_CHAT_AUTO_LOAD_SOUND);
        PreferenceStore.setChatTextSize(this, 0);
        PreferenceStore.setShowUrlInfo(this, false);
        ResetUserSettingsRequest request = new ResetUserSettingsRequest(fields);
        // The listener is the first argument and the request the second; onMessage receives the
        // single reply.
        MessageSender.getInstance().resetUserSettings(new MessageListener() {
            @Override
            public void onMessage(BaseMessage response) {
                LoadingDialog.hideLoading();
                // On success the switches are reloaded from the account settings and a success
                // toast is shown.
                if (response.isSuccess()) {
                    showSettings();
                    ToastUtils.showToast(getContext(), getString(R.string.reset_success));
                } else {
                    // Result code 1 shows the reset_fail string and 5 shows
                    // response_parameter_error; any other code goes to ResponseToasts for its own
                    // message.
                    switch (response.getResultCode()) {
                        case 1:
                            ToastUtils.showToast(ChatSettingActivity.this, getString(R.string.reset_fail));
                            break;
                        case 5:
                            ToastUtils.showToast(ChatSettingActivity.this, getString(R.string.response_parameter_error));
                            break;
                        default:
                            ResponseToasts.showResponseMessage(ChatSettingActivity.this, response);
                            break;
                    }
                }
            }
        }, request);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the URL-info switch is stored locally and at once. The four auto-load switches send
        // their value to the server and keep the new state on screen unless the reply fails.
        switch (buttonView.getId()) {
            case R.id.sb_show_url_info:
                PreferenceStore.setShowUrlInfo(this, isChecked);
                break;
            case R.id.sb_auto_load_chat_images_sub_personal_chat:
                // On failure the switch is set back to the value held in the account's chat
                // settings and an error toast is shown; success needs no action, because the
                // switch already shows the new value.
                ContactManager.getInstance().setAutoLoadPrivateChatImage(new MessageListener() {
                    @Override
                    public void onMessage(BaseMessage response) {
                        if (!response.isSuccess()) {
                            sbAutoLoadChatImagesSubPersonalChat.setChecked(((UserChatSettings) AccountManager2.getInstance().getChatSettings()).isAutoLoadPrivateChatImage());
                            ResponseToasts.showGroupErrorToast(ChatSettingActivity.this, response);
                        }
                    }
                }, isChecked);
                break;
            case R.id.sb_auto_load_chat_images_sub_group_chat:
                // Same pattern for group-chat images: on failure the switch reverts to
                // isAutoLoadGroupChatImage.
                ContactManager.getInstance().setAutoLoadGroupChatImage(new MessageListener() {
                    @Override
                    public void onMessage(BaseMessage response) {
                        if (!response.isSuccess()) {
                            sbAutoLoadChatImagesSubGroupChat.setChecked(((UserChatSettings) AccountManager2.getInstance().getChatSettings()).isAutoLoadGroupChatImage());
                            ResponseToasts.showGroupErrorToast(ChatSettingActivity.this, response);
                        }
                    }
                }, isChecked);
                break;
            case R.id.sb_auto_load_voice_msg_sub_personal_chat:
                // Same pattern for private-chat voice messages: on failure the switch reverts to
                // isAutoLoadPrivateChatSound.
                ContactManager.getInstance().setAutoLoadPrivateChatSound(new MessageListener() {
                    @Override
                    public void onMessage(BaseMessage response) {
                        if (!response.isSuccess()) {
                            sbAutoLoadVoiceMsgSubPersonalChat.setChecked(((UserChatSettings) AccountManager2.getInstance().getChatSettings()).isAutoLoadPrivateChatSound());
                            ResponseToasts.showGroupErrorToast(ChatSettingActivity.this, response);
                        }
                    }
                }, isChecked);
                break;
            case R.id.sb_auto_load_voice_msg_sub_group_chat:
                // Same pattern for group-chat voice messages: on failure the switch reverts to
                // isAutoLoadGroupChatSound.
                ContactManager.getInstance().setAutoLoadGroupChatSound(new MessageListener() {
                    @Override
                    public void onMessage(BaseMessage response) {
                        if (!response.isSuccess()) {
                            sbAutoLoadVoiceMsgSubGroupChat.setChecked(((UserChatSettings) AccountManager2.getInstance().getChatSettings()).isAutoLoadGroupChatSound());
                            ResponseToasts.showGroupErrorToast(ChatSettingActivity.this, response);
                        }
                    }
                }, isChecked);
                break;
        }
    }
}
