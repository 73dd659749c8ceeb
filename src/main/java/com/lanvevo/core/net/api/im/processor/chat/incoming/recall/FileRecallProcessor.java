package com.lanvevo.core.net.api.im.processor.chat.incoming.recall;

import com.lanvevo.core.net.api.im.model.chat.payload.FileRecall;

/**
 * FileRecallProcessor.
 */
public class FileRecallProcessor {
    private static final FileRecallProcessor INSTANCE = new FileRecallProcessor();

    public static FileRecallProcessor getInstance() {
        return INSTANCE;
    }

    public void process(FileRecall a0) {
    }
}
