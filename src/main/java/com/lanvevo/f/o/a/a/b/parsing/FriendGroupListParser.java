/*
 * Reads the rmfs array into an immutable list of FriendGroup objects, each holding an id from rid
 * and a set of member uids from fuids. A missing rmfs key gives an empty list, and groups keep
 * their array order.
 */
package com.lanvevo.f.o.a.a.b.parsing;

import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.core.base.common.lib.util.LogUtil;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.lanvevo.f.o.a.a.a.b.a.a.FriendGroup;

import java.util.HashSet;
import java.util.Set;

public final class FriendGroupListParser {
    public static ImmutableList<FriendGroup> parseGroups(JsonObject reader) {
        ImmutableList.Builder<FriendGroup> builder = new ImmutableList.Builder();
        if (ParamsReader.containsKey(reader, "rmfs")) {
            JsonArray rmfs = ParamsReader.getArray(reader, "rmfs");
            for (int index = 0; index < rmfs.size(); index++) {
                builder.add(parseGroup(rmfs, index));
            }
        }
        return builder.build();
    }

    /**
     * Each fuids entry is cast to String and converted with Long.parseLong. Duplicates collapse in
     * the HashSet, so ["5","5","7"] becomes {5, 7} before ImmutableSet.copyOf freezes it.
     */
    private static FriendGroup parseGroup(JsonArray array, int index) {
        JsonObject reader = ParamsReader.getParamsAt(array, index);
        long id = ParamsReader.getLong(reader, "rid");
        Set<Long> uids = new HashSet<>();
        JsonArray fuids = ParamsReader.getArray(reader, "fuids");
        for (int i = 0; i < fuids.size(); i++) {
            try {
                uids.add(Long.parseLong((String) fuids.get(i)));
            } catch (JsonException e) {
                LogUtil.log(e);
            }
        }
        return new FriendGroup(id, ImmutableSet.copyOf(uids));
    }
}
