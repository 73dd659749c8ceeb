package com.lanvevo.android.upload.common;

import com.app.messenger.core.sdk.service.message.payload.model.GroupMessage;
import com.lanvevo.android.upload.UploadMessage;

/**
 * Told how far an upload is and how it ended; result holds the uploaded file's address.
 */
public interface UploadListener {
    void onSendProgress(UploadMessage message, int progress, int total);

    void onSendComplete(UploadMessage message, boolean success, GroupMessage result, Exception e);
}
