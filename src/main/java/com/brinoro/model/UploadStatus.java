/*
 * Maps upload progress states to integer codes; it has no lookup from a code.
 */
package com.brinoro.model;

public enum UploadStatus {

    UNKNOWN(-1),
    NOT_UPLOADED(0),
    UPLOADING(1),
    UPLOAD_FINISHED(2),
    UPLOAD_FAILED(3),
    LOG_NOT_EXIST(4),
    ;

    private final int value;

    UploadStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
