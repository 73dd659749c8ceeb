package yx.parrot.im.api;

import android.net.Uri;

/**
 * How a share that another app asked for ended, handed back to that app: the code (0 sent, 40099
 * left without sending), the shared text and the shared image.
 */
public class ShareEvent extends ApiResult {

    public ShareEvent(int code, Uri image, String text) {
        super(code, text, image == null ? "" : image.toString());
    }
}
