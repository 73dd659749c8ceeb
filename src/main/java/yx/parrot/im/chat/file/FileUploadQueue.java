package yx.parrot.im.chat.file;

import java.util.ArrayDeque;
import java.util.Deque;

import yx.parrot.im.chat.ChatMessage;

/**
 * File and audio-file messages waiting for their attachment upload, oldest first. The uploader
 * registers as the consumer and takes one message at a time; a message queued twice is kept once.
 * Messages queued before a consumer exists wait for it.
 */
public final class FileUploadQueue {

    /** Takes messages from the queue and uploads their attachments. */
    public interface Consumer {
        /** A message was queued; the consumer may {@link #poll()} it now or later. */
        void onQueued();
    }

    private static final FileUploadQueue INSTANCE = new FileUploadQueue();

    private final Deque<ChatMessage> queue = new ArrayDeque<>();
    private Consumer consumer;

    private FileUploadQueue() {
    }

    public static FileUploadQueue getInstance() {
        return INSTANCE;
    }

    public void setConsumer(Consumer consumer) {
        Consumer notify;
        synchronized (this) {
            this.consumer = consumer;
            notify = queue.isEmpty() ? null : consumer;
        }
        if (notify != null) {
            notify.onQueued();
        }
    }

    /** Queues the message (marked uploading) unless it is already waiting. */
    public void enqueue(ChatMessage message) {
        if (message == null) {
            return;
        }
        Consumer notify;
        synchronized (this) {
            for (ChatMessage queued : queue) {
                if (queued.getClientId() != null && queued.getClientId().equals(message.getClientId())) {
                    return;
                }
            }
            message.setUploadState(ChatMessage.UploadState.UPLOADING);
            queue.addLast(message);
            notify = consumer;
        }
        if (notify != null) {
            notify.onQueued();
        }
    }

    /** The oldest waiting message, removed from the queue; null when none waits. */
    public synchronized ChatMessage poll() {
        return queue.pollFirst();
    }

    /** Drops a waiting message, e.g. when it was deleted before its upload started. */
    public synchronized boolean cancel(String clientId) {
        for (ChatMessage queued : queue) {
            if (queued.getClientId() != null && queued.getClientId().equals(clientId)) {
                queue.remove(queued);
                return true;
            }
        }
        return false;
    }

    public synchronized int size() {
        return queue.size();
    }
}
