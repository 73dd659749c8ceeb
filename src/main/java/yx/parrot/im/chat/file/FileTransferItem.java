package yx.parrot.im.chat.file;

import java.io.File;

/** A file picked to be sent in a chat. */
public class FileTransferItem {

    public final File file;

    public FileTransferItem(File file) {
        this.file = file;
    }
}
