package parrot.im.chat.cells;

import com.lanvevo.android.upload.UploadMessage;

import yx.parrot.im.chat.ChatItemViewHolder;
import yx.parrot.im.chat.ChatMessageAdapter2;

/**
 * The upload state of a sent media row, kept by message id while the row may be rebound: the
 * upload, its progress text, and the list and views that show it.
 */
public class CellModel {

    private ChatMessageAdapter2 adapter;
    private ChatItemViewHolder holder;
    private String progress;
    private UploadMessage uploadMessage;

    public ChatMessageAdapter2 getAdapter() {
        return adapter;
    }

    public void setAdapter(ChatMessageAdapter2 adapter) {
        this.adapter = adapter;
    }

    public ChatItemViewHolder getHolder() {
        return holder;
    }

    public void setHolder(ChatItemViewHolder holder) {
        this.holder = holder;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public UploadMessage getUploadMessage() {
        return uploadMessage;
    }

    public void setUploadMessage(UploadMessage uploadMessage) {
        this.uploadMessage = uploadMessage;
    }

    /** The upload, as the video row names it. */
    public void setRequest(UploadMessage request) {
        setUploadMessage(request);
    }
}
