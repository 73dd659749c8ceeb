package yx.parrot.im.messagepush.hwpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import yx.parrot.im.mainview.MainTabActivity;
import yx.parrot.im.messagepush.PushMessageHandler;
import yx.parrot.im.setting.myself.languagepackage.SharedPrefsUtil;

/**
 * Receives a tapped Huawei push notification (its extras, a JSON array, in the "extras" extra): the
 * extras are kept as the pending room and the main tabs open, which then open the room.
 */
public class MetooHwPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String extras = intent.getStringExtra("extras");
        if (extras == null) {
            return;
        }
        SharedPrefsUtil.setHwRoomId(extras);
        Intent main = new Intent(context, MainTabActivity.class);
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(main);
    }

    /** Opens the room the pending push extras name. */
    public static void openRoom(Context context, String extras) {
        HwPushEventResultData data = HwPushClickEventParser.get().parserEventExtrasValues(extras);
        PushMessageHandler.openRoom(context, data.getRoomId(), data.getRoomType());
    }
}
