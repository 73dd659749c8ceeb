/*
 * Implements PushProvider on top of the XG push library. registerPush asks the library for a
 * device token, keeps it in memory and sends it to the server, but only when a user is logged in.
 * Registration starts only while MainTabActivity is the top activity. Unregistering and clearing
 * notifications leave the token field unchanged. The register status is a plain field that callers
 * set and read.
 */
package yx.parrot.im.messagepush.xgpush;

import android.app.NotificationManager;
import android.content.Context;

import com.brinoro.model.PushChannel;
import com.client.sdk.core.api.remote.packet.inbound.model.OptionalInfo;
import com.core.base.common.lib.util.LogUtil;
import parrot.im.utils.StringUtils;
import com.google.common.base.Optional;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.api.MessageSender;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import yx.parrot.im.mainview.MainTabActivity;
import yx.parrot.im.mainview.ShanliaoApplication;
import yx.parrot.im.messagepush.RegisterStatus;
import yx.parrot.im.messagepush.PushProvider;

/**
 * PushProvider backed by XG push. The token lives only in memory and is lost when the process
 * dies.
 */
public class XGPushRegistrar implements PushProvider
{
    /**
     * Assigned only in the success callback of registerPush; null until then, so sendTokenToServer
     * does nothing before a registration has succeeded.
     */
    private String token;
    /**
     * Starts as GENERAL; this class only stores and returns it and never reads it itself.
     */
    private RegisterStatus registerStatus = RegisterStatus.GENERAL;

    @Override
    public void setToken(String token)
    {
    }

    @Override
    public void sendTokenToServer()
    {
        // Needs both a non-empty token and a logged-in user (id above 0); if either is missing the
        // call returns without sending or retrying.
        if (!StringUtils.isEmpty(token) && AccountManager2.getInstance().getUserId() > 0L)
        {
            // Packs the token with the XG channel and an absent integer option into the packet
            // sent to the server.
            OptionalInfo optionalInfo = new OptionalInfo(token, Optional.of(PushChannel.XG_PUSH), Optional.<Integer> absent());
            MessageSender.getInstance().send(optionalInfo);
        }
    }

    @Override
    public void registerPush()
    {
        // Registration starts only when the top activity is MainTabActivity; calls made from any
        // other screen return without registering.
        if (((ShanliaoApplication) ShanliaoApplication.getSharedContext()).getActivityLifecycleHelper().getTopActivity() instanceof MainTabActivity)
        {
            XGPushManager.registerPush(ShanliaoApplication.getSharedContext(), new XGIOperateCallback()
            {
                @Override
                public void onSuccess(Object data, int flag)
                {
                    // The library delivers the token as the callback data, which is cast to String
                    // and then sent to the server at once.
                    token = (String) data;
                    sendTokenToServer();
                }

                // On failure the token is left unchanged and nothing is sent.
                @Override
                public void onFail(Object data, int errCode, String msg)
                {

                }
            });
        }
    }

    @Override
    public void unRegisterPush()
    {
        XGPushManager.unregisterPush(ShanliaoApplication.getSharedContext(), new XGIOperateCallback()
        {
            @Override
            public void onSuccess(Object data, int flag)
            {
                LogUtil.log("unRegisterPush onSuccess");
            }

            @Override
            public void onFail(Object data, int errCode, String msg)
            {
                LogUtil.log("unRegisterPush onFail");
            }
        });
    }

    @Override
    public void clearNotification()
    {
        NotificationManager notificationManager = (NotificationManager) ShanliaoApplication.getSharedContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels every notification the app has posted, including ones not created through the
        // push library.
        notificationManager.cancelAll();
    }

    @Override
    public void clearToken()
    {
    }

    @Override
    public void setRegisterStatus(RegisterStatus registerStatus)
    {
        this.registerStatus = registerStatus;
    }

    @Override
    public RegisterStatus getRegisterStatus()
    {
        return registerStatus;
    }
}
