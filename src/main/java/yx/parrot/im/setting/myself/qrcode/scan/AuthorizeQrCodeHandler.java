/*
 * Drives the login-authorization QR flow. A scanned code is sent to the server, and on success the
 * result screen opens with that code and its expiry time. confirmLogin and cancelAuthorize are
 * separate follow-up calls that send a code back to confirm or cancel the login. They take no
 * Context and report only through the application context or the log. Only the scan path shows a
 * loading dialog and checks that its Context is still usable before touching the UI.
 */
package yx.parrot.im.setting.myself.qrcode.scan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.core.base.common.lib.util.LogUtil;
import parrot.im.utils.StringUtils;
import com.lanvevo.facade.api.MessageSender;
import com.lanvevo.facade.protocol.message.body.rpc.response.qrcode.AuthorizeResult;

import yx.parrot.im.R;
import yx.parrot.im.dialog.LoadingDialog;
import yx.parrot.im.mainview.ShanliaoApplication;
import yx.parrot.im.setting.myself.authorize.AuthorizeLoginResultActivity;
import yx.parrot.im.setting.myself.qrcode.base.ContextGuard;
import parrot.im.utils.ResponseToasts;
import parrot.im.utils.ToastUtils;

public class AuthorizeQrCodeHandler extends ContextGuard {

    public static void handleAuthorizeQrCode(String qrCode, Context context) {
        // An empty or null code is rejected locally, so no request is sent and no loading dialog
        // is shown.
        if (StringUtils.isEmpty(qrCode)) {
            ToastUtils.show(ShanliaoApplication.getSharedContext(), R.string.url_invalid);
        } else {
            // This dialog is dismissed only in the callback, and only when the Context is still
            // usable there.
            LoadingDialog.show(context);
            requestAuthorize(qrCode, context);
        }
    }

    private static void requestAuthorize(String qrCode, Context context) {
        MessageSender.getInstance().scanAuthorizeQrCode(qrCode, new MessageListener() {

            @Override
            public void onMessage(BaseMessage response) {
                // The reply may arrive after the screen is gone. In that case nothing is done, not
                // even dismissing the loading dialog.
                if (!isContextUnavailable(context)) {
                    LoadingDialog.dismiss();
                    if (response.isSuccess()) {
                        // An absent expiry becomes -1, so EXPIRED_TIME is always set to a long
                        // value.
                        long time = (Long) ((AuthorizeResult) response).getExpiredTime().or(Long.valueOf(-1L));
                        Intent intent = new Intent(context, AuthorizeLoginResultActivity.class);
                        intent.putExtra("QRCODE_RESULT", qrCode);
                        intent.putExtra("EXPIRED_TIME", time);
                        context.startActivity(intent);
                    } else {
                        // The error text is built from an Activity, so a non-Activity Context gets
                        // no error toast at all.
                        if (context instanceof Activity) {
                            ToastUtils.show(context, ResponseToasts.getErrorMessage((Activity) context, response));
                        }
                    }
                }
            }
        });
    }


    public static void confirmLogin(String code) {
        MessageSender.getInstance().confirmAuthorizeLogin(code, new MessageListener() {

            @Override
            public void onMessage(BaseMessage response) {
                // Both the success and error paths use the application context, because no caller
                // Context is passed in.
                if (response.isSuccess()) {
                    ToastUtils.show(ShanliaoApplication.getSharedContext(), R.string.success_login);
                } else {
                    Context context = ShanliaoApplication.getSharedContext();
                    if (context instanceof Activity) {
                        ToastUtils.show(context, ResponseToasts.getErrorMessage((Activity) context, response));
                    }
                }
            }
        });
    }

    public static void cancelAuthorize(String qrCode) {
        MessageSender.getInstance().cancelAuthorizeQrCode(qrCode, new MessageListener() {

            @Override
            public void onMessage(BaseMessage response) {
                // A failed cancel is only logged, with no UI feedback; any nonzero result code
                // counts as a failure.
                if (response.getResultCode() != 0) {
                    LogUtil.debug("cancelAuthQrCode failed " + response.toString());
                }
            }
        });
    }
}
