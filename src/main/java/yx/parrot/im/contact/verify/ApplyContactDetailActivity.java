/*
 * Shows one incoming contact request and lets the user accept, ignore or blacklist it, or set a
 * remark first. preCreate reads the request, its state and its list position from the extras
 * written by getStartIntent. bindApplyContact then fills the views found in onContentAttached and
 * uses requestState to pick which buttons show. A tap either opens the remark editor, whose result
 * comes back through onActivityResult under request code 1003 and is kept in remarkName, or calls
 * operateApply, which sends the chosen action with that remark and, on success, returns the
 * position and action to the caller.
 */
package yx.parrot.im.contact.verify;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import parrot.im.utils.StringUtils;
import com.lanvevo.core.manager.UserManager;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.api.MessageQueryFacade;
import com.lanvevo.framework.protocol.model.entity.base.contact.ContactApplyOperation;
import com.lanvevo.facade.protocol.core.model.common.contact.ContactSource.SourceType;
import com.lanvevo.core.protocol.api.model.bean.user.contact.ContactApplyData.ContactApplyInfo;
import com.lanvevo.core.protocol.api.model.bean.user.contact.ContactApplyData.ContactApplyInfo.ApplyChannelInfo;

import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.dialog.ConfirmDialog3;
import yx.parrot.im.dialog.LoadingDialog;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import yx.parrot.im.personal.NewPersonDetailActivity;
import parrot.im.utils.AppUtils;
import yx.parrot.im.widget.image.CustomRoundImage;

public class ApplyContactDetailActivity extends ShanLiaoActivityWithBack implements View.OnClickListener {

    /**
     * Used both as a launch extra and as a result extra: the list position given at launch is
     * handed back so the caller can find the row that was handled; preCreate reads it as -1 when
     * absent.
     */
    public static final String EXTRA_REQUEST_POSITION = "EXTRA_REQUEST_POSITION";
    /**
     * Result extra carrying the chosen action's getValue().
     */
    public static final String EXTRA_REQUEST_TYPE = "EXTRA_REQUEST_TYPE";

    private ViewGroup container;
    private CustomRoundImage avatar;
    private TextView nickname;
    private TextView nicknameAfterRemark;
    private ImageView editRemarkIcon;
    private TextView applyChannel;
    private TextView applyMessage;
    private Button acceptButton;
    private Button ignoreButton;
    private TextView addToBlackListText;
    private ContactApplyInfo applyContact;
    /**
     * Read from the launch extras, 0 when absent. A value of 2 makes the accept button open the
     * applicant's profile and hides ignore; a value of 3 hides the blacklist link.
     */
    private int requestState;//请求的状态
    /**
     * Remark saved in SetApplyContactRemarkActivity; null until the user saves one, and sent as it
     * is with every operateApply call.
     */
    private String remarkName;
    private int requestPosition;

    /**
     * The request object travels as a Serializable extra, which preCreate casts back.
     */
    public static Intent getStartIntent(Context context, ContactApplyInfo applyContact, int requestState, int requestPosition) {
        Intent intent = new Intent(context, ApplyContactDetailActivity.class);
        intent.putExtra("APPLY_APP_CONTACT", applyContact);
        intent.putExtra("EXTRA_REQUEST_STATE", requestState);
        intent.putExtra(EXTRA_REQUEST_POSITION, requestPosition);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_contact_detail);
        // Needs applyContact and requestState from preCreate and the views from onContentAttached
        // to be set by this point.
        bindApplyContact(applyContact);
    }

    @Override
    protected void preCreate() {
        applyContact = (ContactApplyInfo) getIntent().getSerializableExtra("APPLY_APP_CONTACT");
        requestState = getIntent().getIntExtra("EXTRA_REQUEST_STATE", 0);
        requestPosition = getIntent().getIntExtra(EXTRA_REQUEST_POSITION, -1);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.apply_contact_detail);
    }

    @Override
    protected void onContentAttached() {
        container = (ViewGroup) findViewById(R.id.ll_container);
        avatar = (CustomRoundImage) findViewById(R.id.cri_avatar);
        nickname = (TextView) findViewById(R.id.tv_nick_name);
        nicknameAfterRemark = (TextView) findViewById(R.id.tv_nick_name_after_remark);
        editRemarkIcon = (ImageView) findViewById(R.id.iv_edit_remark_name);
        applyChannel = (TextView) findViewById(R.id.tv_apply_channel);
        applyMessage = (TextView) findViewById(R.id.tv_apply_msg);
        acceptButton = (Button) findViewById(R.id.btn_accept);
        ignoreButton = (Button) findViewById(R.id.btn_ignore);
        addToBlackListText = (TextView) findViewById(R.id.tv_add_to_black_list);
    }

    @Override
    protected void onContentLoaded() {
        editRemarkIcon.setOnClickListener(this);
        acceptButton.setOnClickListener(this);
        ignoreButton.setOnClickListener(this);
        addToBlackListText.setOnClickListener(this);
    }

    /**
     * A null request hides the whole content container but still sets the buttons from
     * requestState.
     */
    private void bindApplyContact(ContactApplyInfo applyContact) {
        if (applyContact != null) {
            avatar.loadUrlWithName(applyContact.getAvatarUrl(), applyContact.getNickname());
            nickname.setText(applyContact.getNickname());
            // Only the first channel decides the "applied from" line, while the message line below
            // joins every channel.
            String applyChannelText = getString(R.string.format_apply_from, AppUtils.getApplyContactHint(getContext(), getApplyChannel(applyContact.getApplyChannels())));
            applyChannel.setText(applyChannelText);
            applyMessage.setText(getApplyMessage(applyContact.getApplyChannels()));
            container.setVisibility(View.VISIBLE);
        } else {
            container.setVisibility(View.GONE);
        }
        if (requestState == 2) {//等待对方接受 -> 点击后转到主页
            ignoreButton.setVisibility(View.GONE);
            acceptButton.setText(R.string.pass_verify);
        } else {
            ignoreButton.setVisibility(View.VISIBLE);
            acceptButton.setText(R.string.pass_verify);
        }
        if (requestState == 3) { //隐藏拉黑按钮
            addToBlackListText.setVisibility(View.GONE);
        } else {//ELSE显示拉黑按钮
            addToBlackListText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Falls back to UNKNOW when the list is null or empty or its first entry is null; later
     * entries are not read.
     */
    private SourceType getApplyChannel(List<ApplyChannelInfo> applyChannels) {
        SourceType channel = SourceType.UNKNOW;
        if (applyChannels != null && applyChannels.size() > 0) {
            ApplyChannelInfo applyChannel = applyChannels.get(0);
            if (applyChannel != null) {
                channel = applyChannel.getSourceType();
            }
        }
        return channel;
    }

    /**
     * Joins the messages with newlines and adds none after the last one. A null entry adds no text
     * but still gets its separator, so entries "a", null, "c" give "a", an empty line, then "c". A
     * null or empty list yields an empty string.
     */
    private String getApplyMessage(List<ApplyChannelInfo> applyChannels) {
        StringBuilder builder = new StringBuilder();
        if (applyChannels != null && applyChannels.size() > 0) {
            for (int i = 0; i < applyChannels.size(); i++) {
                ApplyChannelInfo info = applyChannels.get(i);
                if (info != null) {
                    builder.append(info.getMessage());
                }
                if (i != applyChannels.size() - 1) {
                    builder.append("\n");
                }
            }
        }
        return builder.toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_edit_remark_name:
                // Request code 1003 is matched in onActivityResult; the current remark is passed
                // in so the editor opens with it.
                gotoActivityForResult(SetApplyContactRemarkActivity.getStartIntent(getContext(), remarkName), 1003);
                break;
            case R.id.btn_accept:
                // In the waiting state the button opens the profile instead of sending AGREE.
                if (requestState == 2) {//等待 --> 去个人主页
                    if (applyContact != null) {
                        // 查询联系人是否是好友
                        if (!ContactManager.getInstance().findContact(applyContact.getUserId()).isPresent()) {
                            UserManager.getInstance().fetchUser(accessibleUsers -> gotoActivity(NewPersonDetailActivity.getStartIntent(ApplyContactDetailActivity.this, applyContact.getUserId(), applyContact.getNickname(), SourceType.STRANGER)), applyContact.getUserId(), applyContact.getAccessHash());
                        } else {
                            gotoActivity(NewPersonDetailActivity.getStartIntent(ApplyContactDetailActivity.this, applyContact.getUserId(), applyContact.getNickname(), SourceType.STRANGER));
                        }
                    }
                } else {//通过验证 --> 接受..
                    operateApply(ContactApplyOperation.Action.AGREE);
                }
                break;
            case R.id.btn_ignore:
                operateApply(ContactApplyOperation.Action.IGNORE);
                break;
            case R.id.tv_add_to_black_list:
                showAddToBlacklistDialog();
                break;
        }
    }

    /**
     * Shows the loading dialog and sends the action for this request's apply id together with
     * remarkName. The callback dismisses the dialog whatever the outcome. On failure the screen
     * stays open with a toast, so the user can try again. Needs applyContact to be non-null.
     */
    private void operateApply(final ContactApplyOperation.Action action) {
        LoadingDialog.showLoading(getContext());
        MessageQueryFacade.getInstance().handleContactApply(result -> {
            LoadingDialog.dismissLoading();
            if (result.isSuccess()) {
                showToast(R.string.toast_operate_success);
                // The launch intent itself is reused as the result, so its original extras go back
                // along with the position and action.
                Intent intent = getIntent();
                intent.putExtra(EXTRA_REQUEST_POSITION, requestPosition);
                intent.putExtra(EXTRA_REQUEST_TYPE, action.getValue());
                setResult(RESULT_OK, intent);
                finish();
            } else {
                showToast(R.string.toast_request_fail);
            }
        }, applyContact.getApplyId(), action, remarkName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result, or one without data, leaves the screen unchanged.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 1003:
                    remarkName = data.getStringExtra("USER_REMARK_NAME");
                    String nick = nickname.getText().toString();
                    String nickAfterRemark = nicknameAfterRemark.getText().toString();
                    // Only the first saved remark moves the original nickname into the secondary
                    // line, because later remarks find that line already filled. For nickname
                    // "Amy", saving "Boss" shows "Boss" with the prefixed "Amy" below it; saving
                    // "Chief" afterwards replaces only "Boss".
                    if (StringUtils.isEmpty(nickAfterRemark) && !StringUtils.isEmpty(nick)) {
                        nicknameAfterRemark.setText(getString(R.string.person_detail_nickname) + nick);
                        nicknameAfterRemark.setVisibility(View.VISIBLE);
                    }
                    nickname.setText(remarkName);
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Confirming sends ADD_TO_BLACK_LIST through operateApply, which closes the screen on success.
     * Cancelling only dismisses the dialog.
     */
    private void showAddToBlacklistDialog() {
        ConfirmDialog3 dialog = new ConfirmDialog3(getContext());
        dialog.setTitle(getString(R.string.title_add_to_blacklist));
        dialog.setMessage(getString(R.string.content_add_to_blacklist));
        dialog.setPositiveButton(getString(R.string.ok), new ConfirmDialog3.OnPositiveListener() {
            @Override
            public void onPositiveClick(ConfirmDialog3 dialog) {
                operateApply(ContactApplyOperation.Action.ADD_TO_BLACK_LIST);
            }
        });
        dialog.setNegativeButton(getString(R.string.cancel), new ConfirmDialog3.OnNegativeListener() {
            @Override
            public void onNegativeClick(ConfirmDialog3 dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
