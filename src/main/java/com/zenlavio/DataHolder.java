/*
 * Base class for holders that wrap one data model and keep it in step with a subclass. Each
 * synchronized accessor calls ensureLoaded first, and each mutator then passes the whole model to
 * applyData. createData supplies a fresh model for the constructor and for reset. Subclasses
 * implement these three hooks.
 */
package com.zenlavio;

import com.app.base.business.api.certification.data.DataModel;
import com.app.base.business.api.certification.entry.DataEntry;
import com.app.core.base.common.util.AvatarUrlHelper;

public abstract class DataHolder<D extends DataModel<S>, S extends DataEntry> {

    /**
     * Raw data object
     */
    protected D data;


    /**
     * createData runs inside the superclass constructor, before subclass field initializers have
     * run, so implementations must not depend on subclass fields.
     */
    protected DataHolder() {
        this.data = createData();
    }

    /**
     * Swaps in a fresh model without calling ensureLoaded or applyData, unlike replaceData.
     */
    public final synchronized void reset() {
        data = createData();
    }

    public final synchronized String getDisplayValue() {
        return getValueString(true);
    }

    public final synchronized String getValueString(final boolean encode) {
        ensureLoaded();
        return encode ? AvatarUrlHelper.format(data.getValue()) : data.getValue();
    }

    public final synchronized String getRawValue() {
        ensureLoaded();
        return data.getValue();
    }

    public final synchronized void updateValue(final String value) {
        ensureLoaded();

        data.setValue(value);

        applyCurrentData();
    }

    /**
     * Neither synchronized nor loading: it returns the model currently held without calling
     * ensureLoaded.
     */
    public final D getData() {
        return data;
    }

    public final synchronized String getDataId() {
        ensureLoaded();
        return data.getId();
    }

    public final synchronized void updateLabel(final String label) {
        ensureLoaded();

        data.setLabel(label);

        applyCurrentData();
    }

    public final synchronized S getDataEntry() {
        ensureLoaded();
        return data.getEntry();
    }

    public final synchronized void setDataEntry(final S entry) {
        ensureLoaded();
        data.setEntry(entry);

        applyCurrentData();
    }

    public final synchronized long getSize() {
        ensureLoaded();
        return data.getSize();
    }

    /**
     * A size of zero counts as present; only a negative size gives false.
     */
    public final synchronized boolean hasSize() {
        ensureLoaded();
        return 0L <= data.getSize();
    }

    protected abstract D createData();

    protected abstract void ensureLoaded();


    /**
     * Skips ensureLoaded because the caller supplies the whole model, and passes it to applyData
     * straight away.
     */
    public final synchronized void replaceData(final D data) {

        this.data = data;
        applyData(data);
    }


    protected void applyCurrentData() {
        applyData(data);
    }

    protected abstract void applyData(final D data);
}
