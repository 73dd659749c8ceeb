/*
 * Two-way conversion between a domain object and a JsonObject; either direction may throw.
 */
package com.d.b.b.a.o.mapper;

import com.d.b.b.a.o.json.JsonObject;

public interface JsonSerializable {
    void fromJsonObject(JsonObject jsonobject) throws Exception;
    JsonObject toJsonObject() throws Exception;
}
