/*
 * Builds and updates the ongoing system notification for a running global audio talk. The
 * constructor builds the views, tap target and title once, from the talk type current at that
 * moment; later calls only change text. updateTime sets the clock text without posting, while
 * updateTalkTime writes the elapsed time and posts, so updateTime().updateTalkTime(n) shows both.
 * After release, the update and cancel methods do nothing.
 */
package yx.parrot.im.chat.globalaudio.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.api.GroupManager;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import yx.parrot.im.R;
import yx.parrot.im.chat.PersonalChatActivity;
import yx.parrot.im.chat.globalaudio.controller.GlobalAudioController;
import yx.parrot.im.chat.globalaudio.type.GlobalAudioTypes;
import yx.parrot.im.chat.groupchat.GroupChatActivity;
import yx.parrot.im.mainview.MainTabActivity;
import yx.parrot.im.mainview.ShanliaoApplication;
import parrot.im.utils.MediaViewUtils;

public class AudioNotification {

    private NotificationManager notificationManager;
    private RemoteViews remoteViews;
    private Notification notification;

    public AudioNotification() {
        notificationManager = (NotificationManager) ShanliaoApplication.getSharedContext().getSystemService(Context.NOTIFICATION_SERVICE);
        buildNotification();
    }

    private void buildNotification() {
        remoteViews = new RemoteViews(ShanliaoApplication.getSharedContext().getPackageName(), R.layout.layout_notification_audio);

        // Tapping opens the chat that matches the talk type and passes the talking id under the
        // user or group key; any other talk type adds no id.
        Intent intent = new Intent(MediaViewUtils.getCurrentActivity(), getTargetActivity());
        if (GlobalAudioController.getInstance().getTalkType() == GlobalAudioTypes.TalkType.PERSONAL_TALK) {
            intent.putExtra("INTENT_KEY_USERID", AudioRoomState.getInstance().getTalkingUserId());
        } else if (GlobalAudioController.getInstance().getTalkType() == GlobalAudioTypes.TalkType.GROUP_TALK) {
            intent.putExtra("INTENT_KEY_GROUPID", AudioRoomState.getInstance().getTalkingUserId());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT makes a rebuilt notification replace the extras
        // of an earlier matching pending intent instead of creating a second one.
        PendingIntent contentIntent = PendingIntent.getActivity(MediaViewUtils.getCurrentActivity(), 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.rlAudioNotificationRoot, contentIntent);
        remoteViews.setTextViewText(R.id.tvUserName, getTitle());

        NotificationCompat.Builder nb = new NotificationCompat.Builder(ShanliaoApplication.getSharedContext());
        nb.setWhen(System.currentTimeMillis());
        nb.setSmallIcon(R.drawable.notify_white);
        nb.setLargeIcon(MediaViewUtils.decodeResourceBitmap(R.drawable.metoo_launcher));
        nb.setContent(remoteViews);
        notification = nb.build();
    }

    /**
     * Falls back to MainTabActivity when the talk type is neither personal nor group talk.
     */
    private Class getTargetActivity() {
        Class clazz = MainTabActivity.class;
        switch (GlobalAudioController.getInstance().getTalkType()) {
            case PERSONAL_TALK:
                clazz = PersonalChatActivity.class;
                break;
            case GROUP_TALK:
                clazz = GroupChatActivity.class;
                break;
        }
        return clazz;
    }

    /**
     * The title is the contact name for personal talk, the group name or empty text for group
     * talk, and empty text for any other type.
     */
    private String getTitle() {
        String title = "";
        switch (GlobalAudioController.getInstance().getTalkType()) {
            case PERSONAL_TALK:
                title = ContactManager.getInstance().getContact(AudioRoomState.getInstance().getTalkingUserId()).get().getName();
                break;


            case GROUP_TALK:
                title = GroupManager.getInstance().getGroup(AudioRoomState.getInstance().getTalkingUserId()).getName().or("");
                break;
        }
        return title;
    }

    /**
     * Returns this so the call can be chained; the new text only appears when updateTalkTime next
     * posts.
     */
    public AudioNotification updateTime() {
        if (notification != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            remoteViews.setTextViewText(R.id.tvCreateTime, sdf.format(System.currentTimeMillis()));
        }
        return this;
    }

    /**
     * Takes elapsed seconds and returns quietly once release has run.
     */
    public void updateTalkTime(int showedTime) {
        if (notificationManager == null || notification == null || remoteViews == null) {
            return;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("m:ss", Locale.getDefault());
        // formats a duration, so the local zone offset must not shift it
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        remoteViews.setTextViewText(R.id.tvTalkTime, sdf.format(showedTime * 1000));
        notification.contentView = remoteViews;
        // The ongoing flag keeps the user from swiping the notification away.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;

        // The fixed id 10001 makes every call replace the same notification, and cancel uses the
        // same id.
        notificationManager.notify(10001, notification);
    }

    public void cancel() {
        if (notificationManager != null) {
            notificationManager.cancel(10001);
        }
    }

    /**
     * Does not remove a posted notification, and cancel is inert afterwards, so call cancel first.
     */
    public void release() {
        remoteViews = null;
        notification = null;
        notificationManager = null;
    }

}
