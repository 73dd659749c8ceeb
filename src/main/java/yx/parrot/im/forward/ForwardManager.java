package yx.parrot.im.forward;

import android.app.Activity;
import android.content.Intent;

import yx.parrot.im.share.ShareType;
import yx.parrot.im.share.ToShareLaunchActivity;

/**
 * Hands content shared from outside to the share screen, which asks for the chat to send it to.
 * The content travels in the extras that screen reads.
 */
public final class ForwardManager {

    private static final ForwardManager INSTANCE = new ForwardManager();

    private ForwardManager() {
    }

    public static ForwardManager getInstance() {
        return INSTANCE;
    }

    public void forward(Activity activity, ShareType shareType, ShareData data) {
        Intent intent = new Intent(activity, ToShareLaunchActivity.class);
        intent.putExtra("INTENT_OUT_INTENT_TYPE", shareType);
        intent.putExtra("INTENT_OUT_INTENT_TEXT", data.getText());
        intent.putExtra("INTENT_OUT_INTENT_IMAGE", data.getImage());
        intent.putExtra("INTENT_OUT_INTENT_IMAGE_MUL", data.getImages());
        intent.putExtra("INTENT_OUT_INTENT_FILE", data.getFile());
        intent.putParcelableArrayListExtra("INTENT_OUT_INTENT_FILE_LIST", data.getFiles());
        intent.putExtra("INTENT_OUT_INTENT_VIDEO", data.getVideo());
        intent.putParcelableArrayListExtra("INTENT_OUT_INTENT_VIDEO_LIST", data.getVideos());
        intent.putExtra("INTENT_OUT_INTENT_LINK_URL", data.getAppUri() == null ? null : data.getAppUri().toString());
        intent.putExtra("key_message", data.getMessage());
        activity.startActivity(intent);
    }
}
