/*
 * Serialises an object by casting it to JsonSerializable and printing its toJsonObject result. Any
 * failure, including a ClassCastException for a non-serializable object, is rethrown as
 * JsonException with the object and the original exception's type and message.
 */
package com.d.b.b.a.o.mapper;

import com.d.b.b.a.o.json.JsonException;

public final class JsonConverter {

    public static final <T> String toJson(T obj) throws JsonException  {
        String result;
        try {
            result = ((JsonSerializable) obj).toJsonObject().toString();
        } catch (Exception e) {
           throw new JsonException((new StringBuilder()).append("[object to json]-error, ").append("object is ").append(obj).append(", exception type is ").append(e.getClass().getName()).append(", ").append("exception message is ").append(e.getMessage()).toString());
        }
        return result;
    }
}
