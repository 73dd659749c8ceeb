// Stand-in for the Tencent XG push SDK (com.tencent.android.tpush), which no registry serves; no native code.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives XG push broadcasts and hands them to the callbacks. A broadcast carries the callback in
 * the extra "type" (text, click, show, register) and its data in "content"/"action"/"code".
 */
public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra("type");
        String content = intent.getStringExtra("content");
        int code = intent.getIntExtra("code", 0);
        if ("text".equals(type)) {
            onTextMessage(context, new XGPushTextMessage(content));
        } else if ("click".equals(type)) {
            onNotifactionClickedResult(context, new XGPushClickedResult(intent.getLongExtra("action", 0L), content));
        } else if ("show".equals(type)) {
            onNotifactionShowedResult(context, new XGPushShowedResult(content));
        } else if ("register".equals(type)) {
            onRegisterResult(context, code, new XGPushRegisterResult(content));
        } else if ("unregister".equals(type)) {
            onUnregisterResult(context, code);
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);
}
