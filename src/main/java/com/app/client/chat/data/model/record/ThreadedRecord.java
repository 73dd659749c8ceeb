/*
 * Record tied to an optional MessagePart parent. Besides RecordBase's id, sort key and body, it
 * carries a thread id, a start offset and a maximum time. Detaching clears the part, after which
 * getParent is absent. ThreadStore reads these records through getParent to reach the part's
 * sender and uid.
 */
package com.app.client.chat.data.model.record;

import com.app.client.chat.data.model.record.message.MessagePart;
import com.google.common.base.Optional;

public abstract class ThreadedRecord extends RecordBase implements ExtendedRecord {
    private long maxTime;
    private MessagePart part;
    private long startOffset;
    private long threadId;

    /**
     * The sort key comes before the id here, the reverse of the other constructor's order.
     */
    public ThreadedRecord(long sortKey, long id, long threadId, MessagePart part, long startOffset, long maxTime) {
        super(id, sortKey);
        this.threadId = threadId;
        this.part = part;
        this.startOffset = startOffset;
        this.maxTime = maxTime;
    }

    /**
     * The id comes before the sort key here. The thread id starts at 0. The delegate call passes 0
     * for startOffset, so the next line must set the real offset.
     */
    public ThreadedRecord(long id, long sortKey, MessagePart part, long startOffset, long maxTime) {
        this(sortKey, id, 0L, part, 0L, maxTime);
        this.startOffset = startOffset;
        this.maxTime = maxTime;
    }

    @Override
    public final void detachParent() {
        this.part = null;
    }

    public final long getThreadId() {
        return this.threadId;
    }

    /**
     * Not final, unlike the other accessors, so subclasses may override how the maximum time is
     * read or written.
     */
    public long getMaxTime() {
        return this.maxTime;
    }

    public final long getStartOffset() {
        return this.startOffset;
    }

    @Override
    public final Optional<MessagePart> getParent() {
        return Optional.fromNullable(this.part);
    }

    public final void setThreadId(long threadId) {
        this.threadId = threadId;
    }

    public void setMaxTime(long maxTime) {
        this.maxTime = maxTime;
    }

    public final void setStartOffset(long startOffset) {
        this.startOffset = startOffset;
    }
}
