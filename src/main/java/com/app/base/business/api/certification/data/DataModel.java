package com.app.base.business.api.certification.data;

import com.app.base.business.api.certification.entry.DataEntry;

/**
 * One piece of certification data: its id, the value (e.g. a picture path or a text), the label
 * shown with it, its size (-1 when unknown) and the entry it belongs to.
 */
public class DataModel<S extends DataEntry> {

    private final String id;
    private final long size;
    private String value = "";
    private String label = "";
    private S entry;

    public DataModel(String id, long size) {
        this.id = id == null ? "" : id;
        this.size = size;
    }

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value == null ? "" : value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
    }

    public long getSize() {
        return size;
    }

    public S getEntry() {
        return entry;
    }

    public void setEntry(S entry) {
        this.entry = entry;
    }
}
