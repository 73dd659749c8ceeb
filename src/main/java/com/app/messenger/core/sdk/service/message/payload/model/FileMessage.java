/*
 * Payload describing one file by name, path, size and index, together with a ValueHolder supplied
 * at construction.
 */
package com.app.messenger.core.sdk.service.message.payload.model;

import com.client.sdk.core.api.remote.packet.inbound.model.ValueHolder;

public final class FileMessage extends BaseMessage {
    private final ValueHolder fileData;
    private int index;
    private String name;
    private String path;
    private long size;

    /**
     * The holder is fixed for the object's life. Name and path start as "", and size and index
     * start at 0 until set.
     */
    public FileMessage(ValueHolder fileData) {
        this.name = "";
        this.path = "";
        this.fileData = fileData;
    }

    public String getPath() {
        return this.path;
    }

    public long getSize() {
        return this.size;
    }

    public int getIndex() {
        return this.index;
    }

    public String getName() {
        return this.name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }
}
