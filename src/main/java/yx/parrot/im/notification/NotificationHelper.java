/*
 * Builds and posts the app's chat notifications and keeps the launcher badge in step.
 * buildNotification turns a NotificationInfo into a Notification and stores the resolved text in
 * pendingMessage. notify then posts it and reuses that text for the group summary, so the two are
 * called in that order. On devices that support grouping, each notification keeps its own id,
 * tracked in notificationIds, under a summary posted with id 100. On other devices every
 * notification uses id 100 and replaces the one before it.
 */
package yx.parrot.im.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.NotificationCompat;

import com.client.sdk.app.state.AppState;
import com.client.sdk.app.state.AppStatus;
import com.common.base.core.lib.thread.AsyncExecutor;
import parrot.im.utils.StringUtils;
import com.common.data.badge.BadgeManager;
import com.lanvevo.android.cache.CacheUtils;
import com.lanvevo.android.cache.ContextUtils;
import com.lanvevo.android.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.chat.globalaudio.controller.GlobalAudioController;
import yx.parrot.im.http.ChatApi;
import yx.parrot.im.mainview.MainTabActivity;
import yx.parrot.im.mainview.ShanliaoApplication;
import yx.parrot.im.notification.info.NotificationInfo;
import yx.parrot.im.notification.message.NotificationMessage;
import yx.parrot.im.notification.message.content.NotificationContent;
import parrot.im.utils.AudioController;
import parrot.im.utils.ScreenUtils;

/**
 * 统一管理Notification的类：主要工作是构建、显示notification或者删除某一个notification。
 * 
 */
public class NotificationHelper
{

    /**
     * Taken once when the singleton is created and used for all system-service, resource and
     * broadcast calls.
     */
    private final Context context = ContextUtils.getSharedContext();

    /**
     * {@link NotificationManager} object used to show a notification.
     */
    private NotificationManager notificationManager;

    /**
     * 本次消息的通知栏内容总结，包含header、title、text(summaryText)
     */
    private NotificationContent pendingMessage;

    /**
     * 取消badge的runnable
     */
    private Runnable pendingBadgeTask = null;

    /**
     * 上一次通知显示的时间
     */
    private long lastNotifyTime = 0;

    /**
     * 当前显示中的通知id
     */
    private ArrayList<Integer> notificationIds = new ArrayList<>();

    /**
     * Singleton pattern.
     */
    private static class SingletonHolder
    {
        /**
         * Holder idiom: the instance is created on the first getInstance call, and class
         * initialisation guarantees there is only one.
         */
        public static final NotificationHelper instance = new NotificationHelper();
    }

    private NotificationHelper()
    {
        // Coming back to the foreground resets the throttle, so the next notification is not
        // dropped by the 100 ms check in notify.
        AppState.addListener(AppStatus.FOREGROUND, () -> {
            lastNotifyTime = 0;
        });
    }

    public static NotificationHelper getInstance()
    {
        return SingletonHolder.instance;
    }

    /**
     * 设置灯光+声音、震动等，设置通知栏消息
     */
    public Notification buildNotification(NotificationInfo notificationInfo)
    {
        Notification notification = null;
        if (null != notificationInfo)
        {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(ShanliaoApplication.getSharedContext());
            // 设置8.0 channelId
            if (Build.VERSION.SDK_INT >= 26)
            {
                // Must match the channel id that notify registers on API 26 and above.
                builder.setChannelId("PUSH_NOTIFY_ID");
            }
            try
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !GlobalAudioController.getInstance().isPlaying())
                {
                    builder.setSmallIcon(R.drawable.notify_white);
                }
                else
                {
                    builder.setSmallIcon(R.drawable.notify_white);
                }

            }
            catch (Exception e)
            {
                // If setting the drawable throws, the application's own icon is used so the build
                // can continue.
                builder.setSmallIcon(context.getApplicationInfo().icon);
                // continue as normal
            }

            // The effects follow the account flags read at build time: light if any kind is on,
            // vibration for the private flag, sound for the secured flag.
            if (NotificationGate.isAnyNotifyEnabled())
            {
                applyLight(builder);
            }

            if (NotificationGate.isPrivateNotifyEnabled())
            {
                applyVibration(builder);
            }

            if (NotificationGate.isSecuredNotifyEnabled())
            {
                applySound(builder);
            }

            // A Notification is built only when the message content is non-empty; otherwise null
            // is returned, and notify ignores null.
            if (setupMessage(builder, notificationInfo))
            {
                notification = builder.build();
            }
        }

        return notification;
    }

    /**
     * 设置通知栏消息
     */
    private boolean setupMessage(NotificationCompat.Builder builder, NotificationInfo notificationInfo)
    {
        // Reset first so text from an earlier message cannot carry over into this notification or
        // into the next group summary.
        pendingMessage = null;

        // The type decides where the text comes from: ChatApi by chat id for private and secured
        // chats, by room and chat id for groups, and the info's own text for ONLY_STRING.
        switch (notificationInfo.getType())
        {
            case MSG_PRIVATE: // 私聊
                pendingMessage = NotificationMessage.create(ChatApi.getInstance().getPrivateChatText(notificationInfo.getChatId()), notificationInfo.isMainTab(), notificationInfo.getTargetClass());
                break;
            case MSG_SECURED: // 焚毁聊天
                pendingMessage = NotificationMessage.create(ChatApi.getInstance().getSecuredChatText(notificationInfo.getChatId()), notificationInfo.isMainTab(), notificationInfo.getTargetClass());
                break;
            case MSG_GROUP: // 群组
                pendingMessage = NotificationMessage.create(ChatApi.getInstance().getGroupChatText(notificationInfo.getRoomId(), notificationInfo.getChatId()), notificationInfo.isMainTab(), notificationInfo.getTargetClass());
                break;
            case ONLY_STRING: // 纯文本消息
                pendingMessage = NotificationMessage.create(notificationInfo.getText(), notificationInfo.isMainTab(), notificationInfo.getTargetClass());
                break;
            default:
                break;
        }

        boolean isContentSet = false;

        if (!StringUtils.isEmpty(pendingMessage.getContent()))
        {

            isContentSet = true;
            applyMessageContent(builder, pendingMessage, notificationInfo);
        }

        return isContentSet;
    }

    /**
     * 设置Notification消息
     */
    private void applyMessageContent(NotificationCompat.Builder builder, NotificationContent message, NotificationInfo notificationInfo)
    {
        // Request code is 0 for main-tab messages and otherwise the room id, falling back to the
        // user id when the room id is -1; for example, room -1 and user 42 give code 42. Different
        // codes keep one PendingIntent per conversation.
        int pendingCode = message.isMainTab() ? 0 : (int) notificationInfo.getRoomId();

        if (pendingCode == -1)
        {
            pendingCode = (int) notificationInfo.getUserId();
        }

        Intent intent = new Intent();
        // Taps go to NotificationClickReceiver, which reads PENDING_INTENT_CLASS and opens that
        // screen or the unlock screen.
        intent.setClass(context, NotificationClickReceiver.class);
        intent.setAction("metoo_notification_clicked");

        intent.putExtra("PENDING_INTENT_CLASS", message.isMainTab() ? MainTabActivity.class : message.getTargetClass());
        intent.putExtra("INTENT_KEY_FROM_GROUPMESSAGELIST", true);
        intent.putExtra("PENDING_INTENT_ENTER_ROOM", true);
        intent.putExtra("INTENT_KEY_USERID", notificationInfo.getUserId());
        intent.putExtra("INTENT_KEY_ROOM_ID", notificationInfo.getRoomId());
        intent.putExtra("INTENT_KEY_GROUPID", notificationInfo.getRoomId());

        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
        // request code, so the newest message's ids win.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, pendingCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(pendingIntent);
        builder.setContentTitle(message.getHeader());
        builder.setContentText(message.getContent());
        if (supportsGroupNotification())
        {
            builder.setSubText(message.getSubtitle());
            // Long.MAX_VALUE minus the current time gets smaller for later posts; both values have
            // the same digit count, so newer notifications sort first even when the keys are
            // compared as strings.
            builder.setSortKey("" + (Long.MAX_VALUE - System.currentTimeMillis()));
            // 设置消息属性和归组信息
            builder.setCategory("msg");
            builder.setGroup("MESSAGE_NOTIFICATION_GROUP_KEY");
            // Value 1 is GROUP_ALERT_SUMMARY: only the summary sounds or vibrates, and the
            // children in the group stay silent.
            builder.setGroupAlertBehavior(1);
        }
        else
        {
            // Without grouping, the text goes into content info instead of the sub text and group
            // fields.
            builder.setContentInfo(message.getText());
        }

        // The ticker shows the sender when one is set, otherwise the message content.
        builder.setTicker(StringUtils.isEmpty(message.getSender()) ? message.getContent() : message.getSender());
    }

    /**
     * 获取系统通知管理器 {@link #notificationManager}
     * 
     * @return 通知管理器
     */
    public NotificationManager getNotificationManager()
    {
        // Null until ensureManager has run from notify, a cancel call or showGroupSummary.
        return notificationManager;
    }

    /**
     * 显示通知消息
     * 
     * @param unReadCount
     *            badge需要
     */
    public void notify(Notification notification, long unReadCount, int notificationId)
    {
        // 没有通知则忽略
        if (null == notification)
        {
            return;
        }

        // Throttle: a notification within 100 ms of the last posted one is dropped, badge update
        // included. For example, with the last post at 1000, a call at 1050 is skipped and one at
        // 1100 is posted.
        long ms = System.currentTimeMillis();
        if (ms - lastNotifyTime >= 100)
        {
            cancelBadgeTask();

            ensureManager();

            // 适配8.0 创建通知渠道
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                // Registering a channel id that already exists keeps the user's settings for it,
                // so doing this on every post is harmless.
                NotificationChannel mNotificationChannel = new NotificationChannel("PUSH_NOTIFY_ID", context.getString(R.string.message_notification), NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(mNotificationChannel);
            }

            // Devices whose manufacturer matches the checked vendor get that launcher's badge
            // broadcast on the calling thread; all others get the generic broadcast on a
            // background thread.
            if (Build.MANUFACTURER.toLowerCase().contains("sony"))
            {
                // 适配索尼逻辑
                updateSonyBadge(unReadCount);
            }
            else
            {
                AsyncExecutor.execute((Runnable) () -> updateBadgeCount(unReadCount));
            }

            // 设定通知当前ID或消息默认id
            if (!supportsGroupNotification())
            {
                // 普通通知
                notificationId = 100;
            }
            // Without grouping the id is forced to 100, which is also the summary id, so only one
            // message is visible at a time.
            notificationManager.notify(notificationId, notification);

            ScreenUtils.wakeUpScreen(context);

            if (supportsGroupNotification())
            {
                // 发出summary通知
                if (pendingMessage != null)
                {
                    // Uses the text stored by the last buildNotification call, which is why
                    // building comes before notifying.
                    showGroupSummary(pendingMessage.getText(), pendingMessage.getSender());
                }

                // 缓存notification ID
                if (!notificationIds.contains(notificationId))
                {// 添加id
                    // Each id is kept only once, so cancelNotification and removeStaleIds can tell
                    // when nothing is left and the summary should go.
                    notificationIds.add(notificationId);
                }
            }

            // Only notifications that are actually posted move the throttle window forward.
            lastNotifyTime = ms;

            BadgeManager.getInstance().refresh();
        }
    }

    /**
     * 发送 summary notification 展示通知合并在一个分组
     */
    private void showGroupSummary(String mTitle, String mTicker)
    {
        if (supportsGroupNotification())
        {
            ensureManager();

            // The summary uses the same channel and group key as the children, low priority and
            // setGroupSummary; its number is the count of ids tracked at this moment.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "PUSH_NOTIFY_ID").setSmallIcon(R.drawable.notify_white).setContentTitle(context.getString(R.string.shanliao_message)).setContentText(mTicker).setNumber(notificationIds.size()).setSubText(mTitle).setPriority(NotificationCompat.PRIORITY_LOW).setCategory("msg").setGroup("MESSAGE_NOTIFICATION_GROUP_KEY").setGroupSummary(true).setShowWhen(true);
            // With two or more tracked ids, an inbox style adds the latest title and ticker to the
            // expanded view.
            if (notificationIds.size() >= 2)
            {
                NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
                inboxStyle.setBigContentTitle(mTitle);
                inboxStyle.setSummaryText(mTicker);
                mBuilder.setStyle(inboxStyle);
            }
            Notification summaryNotification = mBuilder.build();
            // The fixed id 100 means each call replaces the previous summary instead of stacking
            // another one.
            notificationManager.notify(100, summaryNotification);
        }
    }

    /**
     * 判断手机的系统版本或机型是否支持归组
     */
    public boolean supportsGroupNotification()
    {
        boolean result = true;

        String model = Build.MODEL;

        // Grouping needs API 24 (N); models whose name contains the checked substrings are
        // excluded as well.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || model.contains("MI MAX") || (model.contains("MI") && model.contains("MAX")))
        {
            result = false;
        }

        return result;
    }

    public void cancelNotification(int notificationId)
    {
        ensureManager();
        // Without grouping, the shared id 100 is cancelled whatever id was passed.
        if (supportsGroupNotification())
        {
            notificationManager.cancel(notificationId);
        }
        else
        {
            notificationManager.cancel(100);
        }
        // 更新通知统计消息
        removeStaleIds(notificationId);
    }

    /**
     * 取消所有的通知
     */
    public void cancelAll()
    {
        ensureManager();
        if (supportsGroupNotification())
        {
            // With grouping, every app notification is cancelled, summary included; without it
            // only id 100 is. The tracked ids are cleared afterwards to match.
            notificationManager.cancelAll();
        }
        else
        {

            notificationManager.cancel(100);
        }

        // 更新通知统计消息
        notificationIds.clear();
    }

    /**
     * 获取 {@link NotificationManager}
     */
    private void ensureManager()
    {
        if (notificationManager == null)
        {
            // Fetched once and reused for later calls.
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
    }

    /**
     * 清除badge
     */
    public void clearBadge()
    {
        if (Build.MANUFACTURER.toLowerCase().contains("sony"))
        {
            // 适配索尼逻辑
            updateSonyBadge(0);
        }
        else
        {
            // A count of 0 clears the badge, with the same vendor split as notify.
            AsyncExecutor.execute(() -> updateBadgeCount(0));

        }
    }

    /**
     * 删除已经通知过的id
     */
    public void removeStaleIds(Integer notificationId)
    {
        if (supportsGroupNotification())
        {

            int index;
            // First removes the given id, then prunes ids no longer on the status bar, such as
            // ones the user swiped away.
            if (notificationIds.contains(notificationId))
            {
                index = notificationIds.indexOf(notificationId);
                if (index > -1)
                {
                    notificationIds.remove(index);
                }
            }

            if (notificationIds.size() > 0 && supportsGroupNotification())
            {// 做一次清理状态条上的哑通知 android 6.0 之后的方法才有
                // getActiveNotifications needs API 23, which the grouping check already covers
                // because it requires API 24.
                StatusBarNotification[] allNotifications = notificationManager.getActiveNotifications();
                if (allNotifications == null)
                {
                    notificationIds.clear();
                    return;
                }
                // Walks backwards so that removing by index does not shift entries still waiting
                // to be checked.
                for (int i = (notificationIds.size() - 1); i >= 0; i--)
                {
                    boolean isfound = false;
                    for (StatusBarNotification statusOne : allNotifications)
                    {
                        // The list element is unboxed, so the ids are compared by value.
                        if (notificationIds.get(i) == statusOne.getId())
                        {
                            isfound = true;
                            break;
                        }
                    }
                    if (isfound == false)
                    {// 没有找到当前已存在的 则删除
                        notificationIds.remove(i);
                    }
                }
            }

            // Once nothing is tracked, the summary at id 100 is cancelled so an empty group header
            // does not stay behind.
            if (notificationIds.size() == 0)
            {
                ensureManager();
                notificationManager.cancel(100);
            }
        }
    }

    /**
     * 设置灯光
     */
    private void applyLight(NotificationCompat.Builder builder)
    {
        if (builder != null)
        {
            // The colour is a signed ARGB int; the LED is on for 300 ms and off for 1000 ms.
            builder.setLights(-16731656, 300, 1000);
        }
    }

    private void applySound(NotificationCompat.Builder builder)
    {
        if (builder != null)
        {
            // Sound is left unset while AudioController reports playback, so the notification
            // comes without a tone.
            if (!AudioController.getInstance().isPlaying())
            {
                // Builds an android.resource URI from the package name and the raw resource id.
                Uri sound = Uri.parse("android.resource://" + CacheUtils.ActivityNavigator.getPackageName(context) + "/" + R.raw.notify_sound);
                builder.setSound(sound);
            }
        }
    }

    private void applyVibration(NotificationCompat.Builder builder)
    {
        if (builder != null)
        {

            // Pattern: no initial delay, then a single 200 ms vibration.
            long[] pattern = { 0, 200 };
            builder.setVibrate(pattern);
        }
    }

    /**
     * 更新通知栏消息badge方法
     */
    private void updateBadgeCount(long unReadCount)
    {
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        // The count is clamped to 999 (for example 1500 becomes 999) and turned into an int
        // through a string.
        intent.putExtra("badge_count", Integer.parseInt(String.valueOf(unReadCount > 999 ? 999 : unReadCount)));
        intent.putExtra("badge_count_package_name", context.getPackageName());
        // Null when no launcher activity of this package is found.
        intent.putExtra("badge_count_class_name", getLauncherActivityName(context));
        context.sendBroadcast(intent);

    }

    /**
     * 更新索尼通知栏Badge方法
     */
    private void updateSonyBadge(long unReadCount)
    {
        Intent intent = new Intent();
        // The show flag is false when the count is 0, which hides the badge.
        intent.putExtra("com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE", unReadCount > 0);
        intent.setAction("com.sonyericsson.home.action.UPDATE_BADGE");
        intent.putExtra("com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME", getLauncherActivityName(context));
        intent.putExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE", String.valueOf(unReadCount > 999 ? 999 : unReadCount));
        intent.putExtra("com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME", context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * 获取badge的activity路径
     */
    private static String getLauncherActivityName(Context context)
    {
        try
        {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // Returns the first launcher activity that belongs to this package; any error yields
            // null.
            List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, 0);
            for (ResolveInfo resolveInfo : resolveInfoList)
            {
                if (resolveInfo.activityInfo.applicationInfo.packageName.equalsIgnoreCase(context.getPackageName()))
                {
                    return resolveInfo.activityInfo.name;
                }
            }
        }
        catch (Throwable ignored)
        {

        }
        return null;
    }

    /**
     * 取消Badge的线程{@link #pendingBadgeTask}
     */
    private void cancelBadgeTask()
    {
        // Removes a queued badge runnable before a new notification is posted, so it cannot run
        // after the new badge update.
        if (pendingBadgeTask != null)
        {
            ThreadUtils.removeCallbacks(pendingBadgeTask);
            pendingBadgeTask = null;
        }
    }
}
