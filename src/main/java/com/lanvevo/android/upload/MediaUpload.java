package com.lanvevo.android.upload;

import com.app.messenger.core.sdk.service.message.payload.model.GroupMessage;

/**
 * The kinds of media a chat uploads, and the callbacks of a media upload (see UploadManager).
 */
public final class MediaUpload {

    public enum MediaType {
        image,
        video,
        sound,
        file
    }

    /** Told how far the upload is and how it ended; result holds the uploaded file's address. */
    public interface UploadListener {
        void onUploadProgress(UploadMessage request, int progress, int total);

        void onUploadFinished(UploadMessage request, boolean success, GroupMessage result, Exception e);
    }

    private MediaUpload() {
    }
}
