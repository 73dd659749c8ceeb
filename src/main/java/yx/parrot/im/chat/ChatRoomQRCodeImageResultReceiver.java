/*
 * Listens for a broadcast that carries a scanned QR code string under the extra "QRCODE_RESULT",
 * and passes any non-empty result to the invite link handler along with the activity given at
 * construction.
 */
package yx.parrot.im.chat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import parrot.im.utils.StringUtils;
import com.lanvevo.android.util.ActivityUtils;

import yx.parrot.im.setting.myself.invite.InviteLinkHandler;

public class ChatRoomQRCodeImageResultReceiver extends BroadcastReceiver {
    private Activity activity;

    public ChatRoomQRCodeImageResultReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The broadcast is dropped once the activity is destroyed, so the link handler is never
        // handed a dead activity.
        if (intent == null || ActivityUtils.isActivityDestroyed(activity)) {
            return;
        }
        String result = intent.getStringExtra("QRCODE_RESULT");
        if (!StringUtils.isEmpty(result)) {
            InviteLinkHandler.getInstance().handleLink(activity, result, true);
        }
    }
}
