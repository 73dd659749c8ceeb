package parrot.im.utils;

import android.text.TextUtils;

import java.io.File;

import yx.parrot.im.chat.ChatMessage;

/**
 * Where a message's attachment is on this device.
 */
public final class MessageFiles {

    private MessageFiles() {
    }

    /** The local file of the attachment if it exists; null otherwise. */
    public static String getLocalPath(ChatMessage message) {
        if (message == null) {
            return null;
        }
        File file = message.getLocalFile();
        if (file != null && file.isFile()) {
            return file.getAbsolutePath();
        }
        String path = message.getFilePath();
        return !TextUtils.isEmpty(path) && new File(path).isFile() ? path : null;
    }
}
