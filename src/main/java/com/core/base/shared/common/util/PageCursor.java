package com.core.base.shared.common.util;

/**
 * Where the next page of a paged list starts: the cursor of the last item loaded and whether
 * more items follow.
 */
public final class PageCursor {

    private final long cursor;
    private final int pageSize;
    private final boolean hasMore;

    public PageCursor(long cursor, int pageSize, boolean hasMore) {
        this.cursor = cursor;
        this.pageSize = pageSize;
        this.hasMore = hasMore;
    }

    public long getCursor() {
        return cursor;
    }

    public int getPageSize() {
        return pageSize;
    }

    public boolean hasMore() {
        return hasMore;
    }

    /** The cursor after a page of the given size ending at the given cursor. */
    public PageCursor next(long lastCursor, int loaded) {
        return new PageCursor(lastCursor, pageSize, loaded >= pageSize);
    }
}
