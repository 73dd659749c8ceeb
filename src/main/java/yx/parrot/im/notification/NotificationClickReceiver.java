/*
 * Handles taps on notifications built by NotificationHelper. It reads the target activity class
 * from the broadcast's extras and starts it. When the gesture lock is enabled and the app is in
 * the foreground, it starts the gesture-unlock screen instead. The incoming Intent is retargeted
 * and launched with its extras, so the opened screen gets the room and user ids. Any exception is
 * printed and swallowed.
 */
package yx.parrot.im.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import yx.parrot.im.init.Initializer;
import yx.parrot.im.setting.myself.privacysecurit.UnlockGesturePwdActivity;
import parrot.im.utils.AppLifecycleManager;

public class NotificationClickReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        try
        {
            Class targetClass = (Class) intent.getSerializableExtra("PENDING_INTENT_CLASS");

            if (Initializer.getInstance().isGestureLockEnabled() && AppLifecycleManager.getInstance().isForeground())
            {
                //如果被锁了 则不跳转到目标页面，跳转到解锁页面
                intent.setClass(context, UnlockGesturePwdActivity.class);
            }
            else
            {
                intent.setClass(context, targetClass);
            }
            // NEW_TASK is needed to start an activity from a receiver context; CLEAR_TOP brings
            // back an existing instance of the target and removes the activities above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
