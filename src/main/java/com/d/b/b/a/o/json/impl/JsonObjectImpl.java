/*
 * A mutable JSON object backed by a Hashtable from key to value. put stores non-null values and
 * removes the key on null, so the map holds no nulls. getOrThrow turns a missing key into
 * JsonException, and the typed getters build on it and check the concrete impl class. toString
 * writes keys through quote and values through valueToString, which recurses into nested
 * JsonObjectImpl and JsonArrayImpl. Output key order follows Hashtable enumeration, not insertion
 * order.
 */
package com.d.b.b.a.o.json.impl;

import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

public class JsonObjectImpl implements JsonObject {

    public JsonObjectImpl() {
        map = new Hashtable<String, Object>();
    }

    public static String quote(String s) {
        String result;
        if (s == null || s.isEmpty()) {
            result = "\"\"";
        } else {
            int i = s.length();
            StringBuffer stringbuffer = new StringBuffer(i + 4);
            stringbuffer.append('"');
            // Holds the previous char, so a slash that follows '<' is escaped and </ is written as
            // <\/.
            char c = '\0';
            for (int j = 0; j < i; j++) {
                char c1 = s.charAt(j);
                switch (c1) {
                    case '\\':
                    case '"':
                        stringbuffer.append('\\');
                        stringbuffer.append(c1);
                        break;
                    case '/':
                        if (c == '<') {
                            stringbuffer.append('\\');
                        }
                        stringbuffer.append(c1);
                        break;
                    case '\b':
                        stringbuffer.append("\\b");
                        break;
                    case '\t':
                        stringbuffer.append("\\t");
                        break;
                    case '\n':
                        stringbuffer.append("\\n");
                        break;
                    case '\f':
                        stringbuffer.append("\\f");
                        break;
                    case '\r':
                        stringbuffer.append("\\r");
                        break;
                    default:
                        if (c1 < ' ') {
                            String s1 = (new StringBuilder()).append("000").append(Integer.toHexString(c1)).toString();
                            stringbuffer.append("\\u").append(s1.substring(s1.length() - 4));
                        } else {
                            stringbuffer.append(c1);
                        }
                        break;
                }
                c = c1;
            }
            result = stringbuffer.append('"').toString();
        }
        return result;
    }

    static String valueToString(Object o) {
        String text;
        // o.equals(null) catches JsonObject.NULL, whose equals returns true for null.
        if (o == null || o.equals(null)) {
           text = "null";
        } else if (o instanceof JsonObjectImpl || o instanceof JsonArrayImpl || o instanceof Integer || o instanceof Long || o instanceof Double || o instanceof Float || o instanceof Boolean) {
            text = o.toString();
        } else {
            text = quote(o.toString());
        }
        return text;
    }

    @Override
    public JsonArray getArray(String key) throws JsonException {
        Object value = getOrThrow(key);
        // Only a JsonArrayImpl passes; an EmptyJsonArray stored under the key is rejected.
        if (value instanceof JsonArrayImpl) {
            return (JsonArray) value;
        } else {
            throw new JsonException((new StringBuilder()).append("JSONObject[").append(quote(key)).append("] is not a JsonArrayImpl.").toString());
        }
    }

    @Override
    public JsonObject getObject(String key) throws JsonException {
        Object value = getOrThrow(key);
        if (value instanceof JsonObjectImpl) {
            return (JsonObject) value;
        } else {
            throw new JsonException((new StringBuilder()).append("JSONObject[").append(quote(key)).append("] is not a JSONObject.").toString());
        }
    }

    @Override
    public String getString(String key) throws JsonException {
        Object value = getOrThrow(key);
        // Any stored type is accepted and converted with its own toString, so a number yields its
        // digits unquoted.
        return value.toString();
    }

    @Override
    public boolean has(String key) {
        return map.containsKey(key);
    }

    @Override
    public Iterator<String> keys() {
        return map.keySet().iterator();
    }

    @Override
    public void put(String key, Object value) {
        // Null keys are rejected with an explicit message before the map is touched.
        if (key == null) {
            throw new NullPointerException("Null key.");
        }
        if (value != null) {
            map.put(key, value);
        } else {
            remove(key);
        }
    }

    public void remove(String key) {
        map.remove(key);
    }

    @Override
    public int hashCode() {
        // The hash is the map's hash plus 31, so objects that equals treats as equal share a hash.
        int i = map == null ? 0 : map.hashCode();
        i += 31;
        return i;
    }

    @Override
    public boolean equals(Object obj) {
        boolean flag = true;
        // Equal only to an object of exactly this class with an equal map, so a subclass instance
        // never equals a JsonObjectImpl.
        if (this != obj)
            if (obj == null)
                flag = false;
            else if (getClass() != obj.getClass())
                flag = false;
            else {
                JsonObjectImpl jsonobject = (JsonObjectImpl) obj;
                if (map == null) {
                    if (jsonobject.map != null)
                        flag = false;
                } else if (!map.equals(jsonobject.map))
                    flag = false;
            }
        return flag;
    }

    @Override
    public String toString() {
        String result = null;
        try {
            Enumeration<String> enumeration = map.keys();
            StringBuffer stringbuffer = new StringBuffer("{");
            while (enumeration.hasMoreElements()) {
                // A length above 1 means an entry already follows the opening brace, so a comma is
                // needed first.
                if (stringbuffer.length() > 1) {
                    stringbuffer.append(',');
                }
                Object key = enumeration.nextElement();
                stringbuffer.append(quote(key.toString()));
                stringbuffer.append(':');
                stringbuffer.append(valueToString(map.get(key)));
            }
            result = stringbuffer.append('}').toString();
        } catch (Exception exception) {
        }
        return result;
    }

    @Override
    public boolean isEmpty() {
        // Reports false even when there are no keys; only EmptyJsonObject reports true.
        return false;
    }

    public Object getOrThrow(String key) throws JsonException {
        Object value = get(key);
        if (value == null) {
            throw new JsonException((new StringBuilder()).append("JSONObject[").append(quote(key)).append("] not found.").toString());
        } else {
            return value;
        }
    }

    public Object get(String key) {
        // A null key returns null here instead of the NullPointerException that Hashtable.get
        // would throw.
        return key == null ? null : map.get(key);
    }

    private final Hashtable<String, Object> map;
}
