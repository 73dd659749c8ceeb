/*
 * Maps transfer direction to the codes 1 and 2, with no lookup from a code.
 */
package com.brinoro.model;

public enum TransferDirection {
    UPLOAD(1),  // 上传
    DOWNLOAD(2);  // 下载

    private final int value;
    TransferDirection(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
