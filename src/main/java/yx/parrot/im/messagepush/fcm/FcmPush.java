/*
 * Registers the app for Firebase Cloud Messaging and reports its token to the message server.
 * registerPush first checks Google Play services. If they are available, requestToken asks
 * Firebase for the instance-ID token asynchronously. Its listener stores the token and calls
 * sendTokenToServer, which posts the token with the FCM channel on a background task.
 * unRegisterPush deletes the instance ID off the main thread and then calls onDeleteFinished;
 * registerStatus is only stored and returned here.
 */
package yx.parrot.im.messagepush.fcm;

import android.app.NotificationManager;
import android.content.Context;
import android.os.AsyncTask;

import com.brinoro.model.PushChannel;
import com.client.sdk.core.api.remote.packet.inbound.model.OptionalInfo;
import com.core.base.common.lib.util.LogUtil;
import parrot.im.utils.StringUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.common.base.Optional;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lanvevo.facade.api.MessageSender;
import com.lanvevo.facade.account.AccountManager2;

import java.io.IOException;

import yx.parrot.im.mainview.ShanliaoApplication;
import yx.parrot.im.messagepush.PushProvider;
import yx.parrot.im.messagepush.RegisterStatus;
import yx.parrot.im.chat2.TaskExecutor;

public class FcmPush implements PushProvider {
    /**
     * Null until the Firebase listener or setToken supplies a value. clearToken sets it back to
     * null, and sendTokenToServer then has nothing to send until a new token arrives.
     */
    private String token;
    private RegisterStatus registerStatus = RegisterStatus.GENERAL;

    /**
     * The listener runs when the Firebase task completes, so the token is not yet set when this
     * method returns. A failed task is only logged and leaves any earlier token in place.
     */
    public void requestToken() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                          @Override
                          public void onComplete(Task<InstanceIdResult> task) {
                              if (!task.isSuccessful()) {
                                  LogUtil.debug("getInstanceId failed" + task.getException());
                                  return;
                              }
                              // Stored before sending because sendTokenToServer reads the field
                              // instead of taking the token as an argument.
                              token = task.getResult().getToken();
                              sendTokenToServer();
                              LogUtil.debug("getInstanceId success" + token);
                          }
                      }
                );
    }

    @Override
    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public void sendTokenToServer() {
        // Returns quietly when the token is empty or no user is logged in (userId zero or below).
        // A token obtained before login must therefore be sent again by a later call.
        if (StringUtils.isEmpty(token) || AccountManager2.getInstance().getUserId() <= 0) {
            return;
        }
        TaskExecutor.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                OptionalInfo info = new OptionalInfo(
                        token,
                        Optional.of(PushChannel.FCM),
                        Optional.absent());
                MessageSender.getInstance().sendPushToken(info);
            }
        });

    }

    @Override
    public void registerPush() {
        if (isPlayServicesAvailable()) {
            requestToken();
        }
    }

    @Override
    public void unRegisterPush() {
        deleteToken();
    }

    private void deleteToken() {
        // deleteInstanceId blocks on network I/O, so it runs in doInBackground. An IOException is
        // only printed and onPostExecute still runs, so onDeleteFinished is reached whether or not
        // the deletion worked.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    LogUtil.debug("deleteInstanceId ing");
                    FirebaseInstanceId.getInstance().deleteInstanceId();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                onDeleteFinished(aVoid);
            }
        }.execute();
    }

    /**
     * Empty hook for subclasses, run on the main thread after the delete attempt; its argument is
     * always null.
     */
    protected void onDeleteFinished(Void aVoid) {

    }

    @Override
    public void clearNotification() {
        NotificationManager nm = (NotificationManager) ShanliaoApplication.getSharedContext().getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
    }

    @Override
    public void clearToken() {
        token = null;
    }

    @Override
    public void setRegisterStatus(RegisterStatus registerStatus) {
        this.registerStatus = registerStatus;
    }

    /**
     * Returns true only when Play services report SUCCESS, and in that case it also switches on
     * FCM auto-init and analytics collection. Any other result returns false and changes nothing.
     */
    public static boolean isPlayServicesAvailable() {
        boolean isGooglePlayServicesAvailable = false;
        if (ConnectionResult.SUCCESS == GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(ShanliaoApplication.getSharedContext())) {
            FirebaseMessaging.getInstance().setAutoInitEnabled(true);
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(ShanliaoApplication.getSharedContext());
            mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
            isGooglePlayServicesAvailable = true;
        }
        return isGooglePlayServicesAvailable;
    }


    @Override
    public RegisterStatus getRegisterStatus() {
        return registerStatus;
    }
}
