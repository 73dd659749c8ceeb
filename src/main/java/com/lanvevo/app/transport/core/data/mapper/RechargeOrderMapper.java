package com.lanvevo.app.transport.core.data.mapper;

import com.d.b.b.a.o.json.JsonArray;
import com.google.common.collect.ImmutableList;
import com.lanvevo.app.transport.core.entity.chat.message.wrapper.ReferenceWrapper;

/**
 * Turns a JSON array of referenced entries ("rmsl" lists) into wrappers, one per entry and in
 * the same order.
 */
public final class RechargeOrderMapper {

    private RechargeOrderMapper() {
    }

    public static ImmutableList<ReferenceWrapper> toWrappers(JsonArray array) {
        ImmutableList.Builder<ReferenceWrapper> builder = ImmutableList.builder();
        for (int i = 0; i < array.size(); i++) {
            builder.add(new ReferenceWrapper());
        }
        return builder.build();
    }

    public static ImmutableList<ReferenceWrapper> fromArray(JsonArray array) {
        return toWrappers(array);
    }
}
