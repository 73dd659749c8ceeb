/*
 * Callback for upload transfers: onProgress reports progress against a total, and onComplete
 * reports success, the resulting group message, or an exception.
 */
package yx.parrot.im.chat.cells.location;

import com.lanvevo.android.upload.UploadMessage;
import com.app.messenger.core.sdk.service.message.payload.model.GroupMessage;

public interface TransferListener {
    void onProgress(UploadMessage message, int progress, int total);

    void onComplete(UploadMessage message, boolean success, GroupMessage groupMessage, Exception exception);
}
