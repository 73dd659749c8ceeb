/*
 * Gates audio features on the platform level: any API level below 17 is refused, and when asked, a
 * toast is shown using the shared application context and a string resource.
 */
package yx.parrot.im.chat.globalaudio.sdk.audio.check;

import android.os.Build;

import yx.parrot.im.R;
import yx.parrot.im.mainview.ShanliaoApplication;
import parrot.im.utils.ToastUtils;

/**
 * SDK兼容性检查类
 */

public class AudioSdkChecker {
    public static boolean isSupported(boolean showToast){
        if(Build.VERSION.SDK_INT < 17){
            showLowSdkToast(showToast);
            return false;
        }
        return true;
    }

    private static void showLowSdkToast(boolean showToast) {
        if(showToast) {
            ToastUtils.show(ShanliaoApplication.getSharedContext(),R.string.not_allow_use_audio_of_low_sdk);
        }
    }
}
