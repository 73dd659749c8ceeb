/*
 * Holds a fixed set of optional message attributes, each in an OptionalField wrapper that starts
 * absent. Setters wrap the value with OptionalField.of, boxing primitive arguments first. Reset
 * methods put a field back to absent, and getters return the current wrapper itself. The class
 * never changes a wrapper it has returned: setters and resets only replace the field, so a wrapper
 * read earlier keeps the value it held when it was read.
 */
package com.app.client.chat.data.model;

import com.app.common.lib.util.collect.types.OptionalField;

/**
 * Set of optional message attributes; each one stays unset until a value is assigned.
 */
public final class MessageFlags {
    /**
     * Every attribute starts absent, so a new instance reports no value for any of them until a
     * setter runs.
     */
    private OptionalField<String> subject = OptionalField.absent();
    private OptionalField<Long> sentTime = OptionalField.absent();
    private OptionalField<Long> receivedTime = OptionalField.absent();
    private OptionalField<Boolean> starred = OptionalField.absent();
    private OptionalField<Boolean> archived = OptionalField.absent();
    private OptionalField<Boolean> read = OptionalField.absent();
    private OptionalField<Integer> errorCode = OptionalField.absent();
    private OptionalField<String> label = OptionalField.absent();
    private OptionalField<Long> expiry = OptionalField.absent();
    private OptionalField<Integer> priority = OptionalField.absent();

    public OptionalField<Boolean> getRead() {
        return this.read;
    }

    public OptionalField<String> getSubject() {
        return this.subject;
    }

    public OptionalField<Long> getReceivedTime() {
        return this.receivedTime;
    }

    public OptionalField<Boolean> getStarred() {
        return this.starred;
    }

    public OptionalField<Boolean> getArchived() {
        return this.archived;
    }

    public OptionalField<String> getLabel() {
        return this.label;
    }

    public OptionalField<Long> getSentTime() {
        return this.sentTime;
    }

    public OptionalField<Long> getExpiry() {
        return this.expiry;
    }

    public OptionalField<Integer> getPriority() {
        return this.priority;
    }

    /**
     * Absent is not the same as false: after this call getRead reports no value, while
     * setRead(false) leaves a present value of false.
     */
    public void resetRead() {
        this.read = OptionalField.absent();
    }

    public void resetSubject() {
        this.subject = OptionalField.absent();
    }

    public void resetReceivedTime() {
        this.receivedTime = OptionalField.absent();
    }

    public void resetStarred() {
        this.starred = OptionalField.absent();
    }

    public void resetArchived() {
        this.archived = OptionalField.absent();
    }

    public void resetErrorCode() {
        this.errorCode = OptionalField.absent();
    }

    public void resetSentTime() {
        this.sentTime = OptionalField.absent();
    }

    public void resetExpiry() {
        this.expiry = OptionalField.absent();
    }

    public void resetPriority() {
        this.priority = OptionalField.absent();
    }

    /**
     * A false argument still counts as a present value; only resetRead makes the attribute absent
     * again.
     */
    public void setRead(boolean read) {
        this.read = OptionalField.of(Boolean.valueOf(read));
    }

    public void markRead() {
        setRead(true);
    }

    public void setSubject(String subject) {
        this.subject = OptionalField.of(subject);
    }

    /**
     * The long is boxed so the generic wrapper can hold it; any long is accepted, including zero
     * and negative values.
     */
    public void setReceivedTime(long receivedTime) {
        this.receivedTime = OptionalField.of(Long.valueOf(receivedTime));
    }

    public void setStarred(boolean starred) {
        this.starred = OptionalField.of(Boolean.valueOf(starred));
    }

    public void markStarred() {
        setStarred(true);
    }

    public void setArchived(boolean archived) {
        this.archived = OptionalField.of(Boolean.valueOf(archived));
    }

    public void setLabel(String label) {
        this.label = OptionalField.of(label);
    }

    public void setSentTime(long sentTime) {
        this.sentTime = OptionalField.of(Long.valueOf(sentTime));
    }

    public void setExpiry(long expiry) {
        this.expiry = OptionalField.of(Long.valueOf(expiry));
    }

    /**
     * The int is boxed and stored as given, with no range check, so any int, including zero or a
     * negative number, becomes a present priority.
     */
    public void setPriority(int priority) {
        this.priority = OptionalField.of(Integer.valueOf(priority));
    }
}
