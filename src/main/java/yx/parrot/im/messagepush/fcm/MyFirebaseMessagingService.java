package yx.parrot.im.messagepush.fcm;

import android.util.Log;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lanvevo.android.util.ThreadUtils;

/**
 * Receives Firebase Cloud Messaging callbacks. It only logs, and for data payloads it hands the
 * work to MyJobService.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // A message can carry a data payload, a notification payload or both, and each branch
        // below runs on its own.
        Log.d("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData());
            // The work is deferred to a scheduled job rather than done inside this callback.
            scheduleJob();
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d("MyFirebaseMsgService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
            ThreadUtils.runOnUiThread(() -> {
            });
        }

    }

    @Override
    public void onNewToken(String s) {
        // Only logs the new token. Nothing here forwards it to the server.
        Log.d("MyFirebaseMsgService", "Refreshed token: " + s);
    }

    /**
     * Schedules {@link MyJobService} through the job dispatcher.
     */
    private void scheduleJob() {

        // This driver relies on Google Play services being on the device.
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(this));
        Job myJob = dispatcher.newJobBuilder().setService(MyJobService.class)
                .setTag("my-job-tag")
                .build();
        dispatcher.a(myJob);
    }
}
