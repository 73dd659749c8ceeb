/*
 * Resolves a scanned group QR code or group hash to a chat screen or a join prompt. The server
 * parses the code first. A group the user already belongs to opens at once, while any other
 * group's hash goes to showJoinGroupDialog, which fetches the group details and asks for
 * confirmation. Confirming calls joinGroupByHash, which joins the group and then opens the chat.
 * The fromQrCode flag travels through all three steps and only changes which toast text describes
 * an invalid code. Each callback first checks that its Context is still usable and does nothing
 * otherwise.
 */
package yx.parrot.im.setting.myself.qrcode.scan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import parrot.im.utils.StringUtils;
import com.sdk.model.type.target.QrCodeTargetType;
import com.lanvevo.facade.api.GroupManager;
import com.lanvevo.facade.api.MessageSender;
import com.im.base.core.model.user.UserProfile;
import com.lanvevo.app.net.api.request.model.params.resource.HashInfo;
import com.lanvevo.app.net.api.request.model.params.resource.HashOnlyInfo;
import com.lanvevo.f.o.a.b.b.a.wrapper.MediaTarget;
import com.lanvevo.f.o.a.b.b.a.wrapper.UserProfileTarget;
import com.lanvevo.facade.protocol.message.body.rpc.response.qrcode.GroupQrResult;

import yx.parrot.im.R;
import yx.parrot.im.chat.groupchat.GroupChatActivity;
import yx.parrot.im.dialog.LoadingDialog;
import yx.parrot.im.setting.myself.qrcode.base.ContextGuard;
import parrot.im.utils.NavigationHelper;
import parrot.im.utils.ProgressDialogUtils;
import parrot.im.utils.ResponseToasts;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.widget.dialog.ConfirmDialog;

public class GroupQrCodeHandler extends ContextGuard {

    /**
     * When fromQrCode is true, the generic invalid-QR text replaces the hash-specific texts; the
     * rest of the flow is identical.
     */
    public static void handleGroupQrCode(final Context context, final String qrCode, final boolean fromQrCode) {
        // This dialog stays up when the join prompt is needed, and showJoinGroupDialog's callback
        // dismisses it.
        LoadingDialog.show(context);
        MessageSender.getInstance().parseQrCode(new MessageListener() {

            @Override
            public void onMessage(BaseMessage response) {
                // If the Context is gone, the loading dialog is left as it is and no screen or
                // toast appears.
                if (!isContextUnavailable(context)) {
                    if (response.isSuccess()) {
                        GroupQrResult groupQrResult = (GroupQrResult) response;
                        // A code that parses but names something other than a group is treated the
                        // same as missing group info: dismiss, then the invalid toast.
                        if (groupQrResult.getTargetType() == QrCodeTargetType.GROUP) {
                            if (groupQrResult.getGroupInfo().isPresent()) {
                                UserProfile userProfile = (UserProfile) groupQrResult.getGroupInfo().get();
                                if (userProfile.isJoined()) {
                                    LoadingDialog.dismiss();
                                    Intent intent = new Intent(context, GroupChatActivity.class);
                                    intent.putExtra("INTENT_KEY_GROUPID", userProfile.getGroupId());
                                    context.startActivity(intent);
                                } else {
                                    // showLoading is false because this method's loading dialog is
                                    // still on screen. The lookup callback in showJoinGroupDialog
                                    // dismisses it.
                                    showJoinGroupDialog(userProfile.getHash(), context, false, fromQrCode);
                                }
                            } else {
                                LoadingDialog.dismiss();
                                ToastUtils.show(context, fromQrCode ? R.string.qrcode_invalid : R.string.invalid_hash);
                            }
                        } else {
                            LoadingDialog.dismiss();
                            ToastUtils.show(context, fromQrCode ? R.string.qrcode_invalid : R.string.invalid_hash);
                        }
                    } else {
                        LoadingDialog.dismiss();
                        if (context instanceof Activity) {
                            ToastUtils.show(context, ResponseToasts.getErrorMessage((Activity) context, response));
                        }
                    }
                }
            }
        }, qrCode);
    }

    /**
     * @param hash        群hash信息。
     * @param context     执行相关操作的Context环境。
     * @param showLoading 展示加载框使能。
     * @param fromQrCode  是否是来自二维码。
     * @see #handleGroupQrCode(Context, String, boolean)
     */
    public static void showJoinGroupDialog(final String hash, final Context context, boolean showLoading, final boolean fromQrCode) {
        // Callers with no loading dialog already showing pass true, so that a dialog covers the
        // lookup.
        if (showLoading) {
            LoadingDialog.show(context);
        }
        // The same hash is captured for the join step, which runs if the user confirms the dialog.
        HashInfo hashInfo = new HashInfo(hash);
        GroupManager.getInstance().getGroupInfoByHash(new MessageListener() {
            @Override
            public void onMessage(BaseMessage response) {
                // This resource id stands in for the specific texts in the error switch below
                // whenever the code came from a QR scan.
                int qrcodeInvalidResId = R.string.qrcode_invalid;
                if (!isContextUnavailable(context)) {
                    // Dismisses whichever loading dialog is showing, whether it was shown here or
                    // by handleGroupQrCode.
                    LoadingDialog.dismiss();
                    if (response.isSuccess()) {
                        UserProfileTarget userProfileTarget = (UserProfileTarget) response;
                        // Membership is checked again from this reply, so an already-joined user
                        // goes straight to the chat with no prompt.
                        if (userProfileTarget.isJoined()) {
                            Intent intent = new Intent(context, GroupChatActivity.class);
                            intent.putExtra("INTENT_KEY_GROUPID", userProfileTarget.getGroupId());
                            context.startActivity(intent);
                        } else {
                            ConfirmDialog confirmDialog;
                            // The dialog is built on the activity NavigationHelper reports when
                            // there is one, and on the passed Context otherwise.
                            if (NavigationHelper.getInstance().getActivity() == null) {
                                confirmDialog = new ConfirmDialog(context);
                            } else {
                                confirmDialog = new ConfirmDialog(NavigationHelper.getInstance().getActivity());
                            }
                            String msg;
                            // The message is the inviter name plus the invite text. The group
                            // name, in double quotes, is appended only when it is present and
                            // non-empty. For example, inviter A with group G gives A, then the
                            // invite text, then "G". Inviter A with an empty or absent name gives
                            // just A and the invite text.
                            if (userProfileTarget.getGroupName().isPresent()) {
                                if (StringUtils.isEmpty(userProfileTarget.getGroupName().get())) {
                                    msg = userProfileTarget.getInviterName() +
                                            context.getString(R.string.someone_invite_you_join_group);
                                } else {
                                    msg = userProfileTarget.getInviterName() +
                                            context.getString(R.string.someone_invite_you_join_group) + "\"" + userProfileTarget.getGroupName().get() + "\"";
                                }
                            } else {
                                msg = userProfileTarget.getInviterName() +
                                        context.getString(R.string.someone_invite_you_join_group);
                            }
                            confirmDialog.setDialogTitle(context.getString(R.string.dialog_title_join_group));
                            confirmDialog.setDialogMessage(msg);
                            confirmDialog.getConfirmButton().setText(R.string.join_in);
                            confirmDialog.setOnConfirmListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // The join request is sent only from this confirm handler.
                                    joinGroupByHash(hash, context, fromQrCode);
                                }
                            });
                            confirmDialog.showDialog();
                        }
                    } else {
                        // Known result codes map to fixed toasts. For the first three, a QR origin
                        // shows the generic invalid-QR text instead of the specific one. Codes
                        // 1004 and 1204 show the same text either way.
                        switch (response.getResultCode()) {
                            case 1009: // hash无效
                                ToastUtils.show(context, fromQrCode ?
                                        qrcodeInvalidResId : R.string.invalid_hash);
                                break;
                            case 1002: // 群不存在
                                ToastUtils.show(context, fromQrCode ? qrcodeInvalidResId : R.string.add_black_list_gruop_not_exsit);
                                break;
                            case 1011: // hash未激活
                                ToastUtils.show(context, fromQrCode ? qrcodeInvalidResId : R.string.hash_not_activated);
                                break;
                            case 1004: // 已加入该群
                                ToastUtils.show(context, context.getString(R.string.already_joined_group));
                                break;
                            case 1204: // 最近被移出该群
                                ToastUtils.show(context, R.string.removed_from_group_recent);
                                break;
                            // Any other code uses the server-derived error message, which can only
                            // be built from an Activity.
                            default:
                                if (context instanceof Activity) {
                                    ToastUtils.show(context, ResponseToasts.getErrorMessage((Activity) context, response));
                                }
                                break;
                        }
                    }
                }
            }
        }, hashInfo);
    }

    /**
     * 通过一群的hash接口加入一个群。
     *
     * @param hash       群hash信息。
     * @param context    执行相关操作的Context环境。
     * @param fromQrCode 是否是来自二维码。
     * @see #showJoinGroupDialog(String, Context, boolean, boolean)
     */
    private static void joinGroupByHash(final String hash, final Context context,
                                        final boolean fromQrCode) {
        // Nothing is sent if the Context is already unusable when the user confirms.
        if (!isContextUnavailable(context)) {
            // The join is covered by ProgressDialogUtils rather than LoadingDialog, so the dismiss
            // in the callback must use the same utility.
            ProgressDialogUtils.show(context, context.getString(R.string.please_wait), false);

            // A null or empty hash is sent as an empty string, never as null.
            HashOnlyInfo hashOnly = new HashOnlyInfo(StringUtils.isEmpty(hash) ? "" : hash);
            GroupManager.getInstance().joinGroup(new MessageListener() {

                @Override
                public void onMessage(BaseMessage response) {
                    int qrcodeInvalidResId = R.string.qrcode_invalid;

                    // The Context is checked again because the join reply is asynchronous and the
                    // screen may have closed meanwhile.
                    if (!isContextUnavailable(context)) {
                        ProgressDialogUtils.dismiss();
                        if (response.isSuccess()) {
                            Intent it = new Intent(context, GroupChatActivity.class);
                            // The group id for the chat comes from the join reply, not from the
                            // earlier lookup.
                            it.putExtra("INTENT_KEY_GROUPID", ((MediaTarget) response).getGroup().getId());
                            context.startActivity(it);
                        } else {
                            // This is the same mapping as in showJoinGroupDialog, plus codes 1 and
                            // 8, which are handled only for the join reply.
                            switch (response.getResultCode()) {
                                case 1009: // hash无效
                                    ToastUtils.show(context, fromQrCode ?
                                            qrcodeInvalidResId : R.string.invalid_hash);
                                    break;
                                case 1002: // 群不存在
                                    ToastUtils.show(context, fromQrCode ? qrcodeInvalidResId : R.string.add_black_list_gruop_not_exsit);
                                    break;
                                case 1011: // hash未激活
                                    ToastUtils.show(context, fromQrCode ? qrcodeInvalidResId : R.string.hash_not_activated);
                                    break;
                                case 1004: // 已加入该群
                                    ToastUtils.show(context, context.getString(R.string.already_joined_group));
                                    break;
                                case 1: // 链接失效
                                    ToastUtils.show(context, R.string.link_failure);
                                    break;
                                case 8: // 群设置不允许加入
                                    ToastUtils.show(context, context.getString(R.string.allow_invite_user_join_group_tips));
                                    break;
                                case 1204: // 最近被移出该群
                                    ToastUtils.show(context, R.string.removed_from_group_recent);
                                    break;
                                default:
                                    if (context instanceof Activity) {
                                        ToastUtils.show(context, ResponseToasts.getErrorMessage((Activity) context, response));
                                    }
                                    break;
                            }
                        }
                    }
                }
            }, hashOnly);
        }
    }
}
