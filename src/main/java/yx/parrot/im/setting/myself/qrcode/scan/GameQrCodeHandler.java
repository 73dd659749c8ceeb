/*
 * Opens the game center for a scanned game QR code. The lookup starts inside a background task,
 * its reply is moved to the main thread, and on success the reply's app id is passed to the game
 * center screen. On failure, the server error is shown as a toast when the Context is an Activity.
 */
package yx.parrot.im.setting.myself.qrcode.scan;

import android.app.Activity;
import android.content.Context;

import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.api.NotificationFacade;
import com.lanvevo.app.net.api.service.response.model.app.AppIdTarget;

import yx.parrot.im.dialog.LoadingDialog;
import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.game.GameCenterActivity;
import yx.parrot.im.setting.myself.qrcode.base.ContextGuard;
import parrot.im.utils.ResponseToasts;
import parrot.im.utils.ToastUtils;

public class GameQrCodeHandler extends ContextGuard {
    public static void openGameCenter(String qrCode, Context context) {
        LoadingDialog.show(context);
        // The listener is the first argument and the code the second. Every reply hops back to the
        // main thread before the Context check and any UI work.
        TaskExecutor.getInstance().runInBackground(() -> NotificationFacade.getInstance().queryGameQrCode(response -> ThreadUtils.runOnMainThread(() -> {
            if (!isContextUnavailable(context)) {
                LoadingDialog.dismiss();
                if (response.isSuccess()) {
                    context.startActivity(GameCenterActivity.getStartIntent(context,
                            ((AppIdTarget) response).getAppId()));
                } else {
                    if (context instanceof Activity) {
                        ToastUtils.show(context, ResponseToasts.getErrorMessage((Activity) context, response));
                    }
                }
            }
        }), qrCode));
    }
}
