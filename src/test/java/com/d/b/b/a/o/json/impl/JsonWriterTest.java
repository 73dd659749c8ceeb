package com.d.b.b.a.o.json.impl;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Requests and frames are written as JSON text by the app's own JSON classes. */
public class JsonWriterTest {

    @Test
    public void arrayElementsAreSeparatedByCommas() {
        JsonArrayImpl array = new JsonArrayImpl();
        array.add(1L);
        array.add("b");
        array.add(new JsonArrayImpl());
        assertEquals("[1,\"b\",[]]", array.toString());
    }

    @Test
    public void controlCharactersInStringsAreEscapedNotDropped() {
        JsonObjectImpl object = new JsonObjectImpl();
        object.put("msg", "line1\nline2\tend\r\u0001\"q\"\\");
        assertEquals("{\"msg\":\"line1\\nline2\\tend\\r\\u0001\\\"q\\\"\\\\\"}", object.toString());
    }

    @Test
    public void booleansAreWrittenAsLiterals() {
        JsonObjectImpl object = new JsonObjectImpl();
        object.put("ok", Boolean.TRUE);
        JsonArrayImpl array = new JsonArrayImpl();
        array.add(Boolean.FALSE);
        assertEquals("{\"ok\":true}", object.toString());
        assertEquals("[false]", array.toString());
    }
}
