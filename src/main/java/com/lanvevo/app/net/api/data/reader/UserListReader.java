package com.lanvevo.app.net.api.data.reader;

import com.d.b.b.a.o.json.JsonObject;

/**
 * UserListReader.
 */
public class UserListReader {
    public static Object read(String a0, JsonObject a1) {
        return null;
    }
}
