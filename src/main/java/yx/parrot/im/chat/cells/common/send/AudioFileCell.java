package yx.parrot.im.chat.cells.common.send;

import com.app.chat.message.model.content.types.MessageContent.ContentType;

import yx.parrot.im.R;

/**
 * Sender-side row of an audio file: a file row in the audio file layout.
 */
public abstract class AudioFileCell extends FileCell {

    @Override
    protected int getLayoutResource() {
        return R.layout.chat_row_send_audio_file;
    }

    @Override
    protected ContentType getDownloadType() {
        return ContentType.AUDIO_FILE;
    }
}
