package yx.parrot.im.chat.file;

import java.io.File;
import java.io.IOException;

/** Unpacks a downloaded archive (a zip) into a folder. */
public final class FileExtractor {

    private FileExtractor() {
    }

    public static void extract(File archive, String destDir) throws IOException {
        ZipUtils.unzip(archive, destDir);
    }
}
