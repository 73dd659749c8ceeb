package yx.parrot.im.messagepush;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.lanvevo.android.cache.ContextUtils;

import yx.parrot.im.messagepush.fcm.FcmPush;
import yx.parrot.im.messagepush.hwpush.HwPush;
import yx.parrot.im.messagepush.xgpush.XGPushRegistrar;

/**
 * Picks the push service of the device once (Huawei push on Huawei devices, FCM where Google Play
 * services are available, XG push otherwise) and drives it: register, bind the token to the
 * logged-in user, re-register, clear the push notifications.
 */
public final class PushManager implements com.platform.client.service.PushService,
        com.platform.common.im.core.service.PushHandler {

    public static final int PUSH_TYPE_FCM = 1;
    public static final int PUSH_TYPE_HUAWEI = 2;
    public static final int PUSH_TYPE_XG = 4;

    private static final PushManager INSTANCE = new PushManager();
    private PushProvider provider;
    private int pushType;
    private boolean started;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    private synchronized PushProvider provider() {
        if (provider == null) {
            Context context = ContextUtils.getSharedContext();
            if (HwPush.isHuaWei()) {
                provider = new HwPush();
                pushType = PUSH_TYPE_HUAWEI;
            } else if (context != null && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
                provider = new FcmPush();
                pushType = PUSH_TYPE_FCM;
            } else {
                provider = new XGPushRegistrar();
                pushType = PUSH_TYPE_XG;
            }
        }
        return provider;
    }

    public int getPushType() {
        provider();
        return pushType;
    }

    /** Registers with the push service (again when a registration failed). */
    public void start() {
        PushProvider p = provider();
        if (!started || p.getRegisterStatus() == RegisterStatus.FAILED) {
            started = true;
            p.setRegisterStatus(RegisterStatus.GENERAL);
            p.registerPush();
        }
    }

    /** Sends the token to the server for the logged-in user. */
    public void bindPush() {
        provider().sendTokenToServer();
    }

    /** The server does not know this device's token: register anew. */
    public void rebindPush() {
        PushProvider p = provider();
        p.clearToken();
        p.setRegisterStatus(RegisterStatus.GENERAL);
        p.registerPush();
    }

    /** After everything was read: back to the idle state. */
    public void reset() {
        provider().setRegisterStatus(RegisterStatus.GENERAL);
    }

    public void cancelPushNotifications() {
        provider().clearNotification();
    }

    public RegisterStatus getRegisterStatus() {
        return provider().getRegisterStatus();
    }

    public void setRegisterStatus(RegisterStatus status) {
        provider().setRegisterStatus(status);
    }

    /** Push delivers messages while the app sleeps once the registration did not fail. */
    public boolean isPushEnabled() {
        return started && provider().getRegisterStatus() != RegisterStatus.FAILED;
    }

    /**
     * Without a working push service the keep-alive check runs as an in-process timer instead of a
     * device alarm.
     */
    public boolean useHandlerTimer() {
        return !isPushEnabled();
    }
}
