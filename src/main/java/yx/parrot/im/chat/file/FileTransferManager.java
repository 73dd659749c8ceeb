package yx.parrot.im.chat.file;

import yx.parrot.im.chat.ChatMessage;

/**
 * Consumes FileUploadQueue: each message queued for an attachment upload is handed, oldest
 * first, to FileUploadManager. refresh (on every resume of the main screen) registers it as the
 * queue's consumer and starts the messages that were queued meanwhile.
 */
public final class FileTransferManager implements FileUploadQueue.Consumer {

    private static final FileTransferManager INSTANCE = new FileTransferManager();

    private FileTransferManager() {
    }

    public static FileTransferManager getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        // setConsumer calls onQueued at once when messages are already waiting.
        FileUploadQueue.getInstance().setConsumer(this);
    }

    @Override
    public void onQueued() {
        ChatMessage message;
        while ((message = FileUploadQueue.getInstance().poll()) != null) {
            FileUploadManager.getInstance().upload(message);
        }
    }
}
