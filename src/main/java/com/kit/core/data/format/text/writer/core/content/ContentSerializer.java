package com.kit.core.data.format.text.writer.core.content;

import com.d.a.c.e.b.c.a.group.RevokeMessage;

/**
 * ContentSerializer.
 */
public class ContentSerializer {
    public static Object serialize(RevokeMessage a0) {
        return null;
    }
}
