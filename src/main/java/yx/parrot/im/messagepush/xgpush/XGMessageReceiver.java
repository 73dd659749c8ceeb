/*
 * Handles callbacks from the XG push library. A shown notification sends a broadcast that asks a
 * list to refresh. A clicked or cleared notification removes all of the app's notifications and
 * passes any custom content to PushMessageHandler, which parses and dispatches it. Registration,
 * unregistration, tag and pass-through results are only logged. Apart from one reusable broadcast
 * Intent the receiver holds no state, so each callback works on its own in whatever order the
 * library calls it.
 */
package yx.parrot.im.messagepush.xgpush;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.core.base.common.lib.util.LogUtil;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import yx.parrot.im.messagepush.PushMessageHandler;

public class XGMessageReceiver extends XGPushBaseReceiver
{

    /**
     * Built once and sent for every shown notification; a list view must register for this action
     * string to be told to refresh.
     */
    private Intent updateListIntent = new Intent("yx.parrot.im.activity.UPDATE_LISTVIEW");

    // 通知展示
    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt)
    {
        if (context == null || notifiShowedRlt == null)
            return;

        LogUtil.log("TPushReceiver++++++++++++++++ onNotifactionShowedResult收到内容 " + notifiShowedRlt.toString());

        // Sent only after both arguments pass the null check, so a list can refresh as soon as a
        // push is shown.
        context.sendBroadcast(updateListIntent);

    }

    @Override
    public void onUnregisterResult(Context context, int errorCode)
    {
        if (context == null)
        {
            return;
        }
        String text = "";
        // Error code 0 means success; any other code is appended to the logged text.
        if (errorCode == 0)
        {
            text = "反注册成功";
        }
        else
        {
            text = "反注册失败" + errorCode;
        }
        Log.d("TPushReceiver", text);
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName)
    {
        if (context == null)
        {
            return;
        }
        String text = "";
        // Same convention as the other result callbacks: 0 is success, and any other code is
        // logged next to the tag name.
        if (errorCode == 0)
        {
            text = "\"" + tagName + "\"设置成功";
        }
        else
        {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
        Log.d("TPushReceiver", text);

    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName)
    {
        if (context == null)
        {
            return;
        }
        String text = "";
        if (errorCode == 0)
        {
            text = "\"" + tagName + "\"删除成功";
        }
        else
        {
            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }
        Log.d("TPushReceiver", text);

    }

    // 通知点击回调 actionType=2为该消息被清除，actionType=0为该消息被点击
    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult message)
    {
        Log.e("LC","+++++++++++++++ 通知被点击 跳转到指定页面。");
        LogUtil.log("广播接收到通知被点击:" + message.toString());

        // Cancels every notification the app has posted, not just the one that was clicked, before
        // the message content is handled.
        NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        //取消所有通知
        nm.cancelAll();

        if (context == null || message == null)
        {
            return;
        }
        String text = "";
        // Action type 0 is a click and 2 is a dismissal; any other type leaves the log text empty.
        if (message.getActionType() == 0L)
        {
            // 通知在通知栏被点击
            text = "通知被打开 :" + message;
        }
        else if (message.getActionType() == 2L)
        {
            // 通知被清除
            text = "通知被清除 :" + message;
        }
        LogUtil.log("广播接收到通知被点击:" + message.toString());
        // Only non-empty custom content is routed to PushMessageHandler, and this happens whatever
        // the action type, so a dismissal with content is dispatched too.
        String customContent = message.getCustomContent();
        if (customContent != null && customContent.length() != 0)
        {
            LogUtil.log("广播接收到通知被点击customContent" + customContent);
            PushMessageHandler messageHandler = new PushMessageHandler(context);
            Map<String, Object> contentMap = messageHandler.parseContent(customContent);
            messageHandler.dispatch(contentMap);
        }

        Log.d("TPushReceiver", text);
    }

    // 注册回调
    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message)
    {
        if (context == null || message == null)
        {
            return;
        }
        String text = "";
        // Code 0 is success; on any other code the logged text carries the code after the result's
        // own text.
        if (errorCode == 0)
        {
            text = message + "注册成功";
            // 在这里拿token
            message.getToken();


        }
        else
        {
            text = message + "注册失败错误码：" + errorCode;
        }
        Log.d("TPushReceiver", text);

    }

    // 消息透传
    @Override
    public void onTextMessage(Context context, XGPushTextMessage message)
    {
        String text = "收到消息:" + message.toString();
        // 获取自定义key-value
        String customContent = message.getCustomContent();
        // The custom content must be a JSON object; only its "key" entry is read and logged, and
        // malformed JSON is printed and otherwise ignored.
        if (customContent != null && customContent.length() != 0)
        {
            try
            {
                JSONObject json = new JSONObject(customContent);
                if (!json.isNull("key"))
                {
                    String value = json.getString("key");
                    Log.d("TPushReceiver", "get custom value:" + value);
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        LogUtil.log("TPushReceiver++++++++++++++++ onTextMessage透传消息 " + text);

        Log.d("TPushReceiver", text);
    }
}
