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
        String str;
        if (o == null || o.equals(null)) {
           str = "null";
        } else if (o instanceof JsonObjectImpl || o instanceof JsonArrayImpl || o instanceof Integer || o instanceof Long || o instanceof Double || o instanceof Float) {
            str = o.toString();
        } else {
            str = quote(o.toString());
        }
        return str;
    }

    @Override
    public JsonArray getArray(String s) throws JsonException {
        Object o = getOrThrow(s);
        if (o instanceof JsonArrayImpl) {
            return (JsonArray) o;
        } else {
            throw new JsonException((new StringBuilder()).append("JSONObject[").append(quote(s)).append("] is not a JsonArrayImpl.").toString());
        }
    }

    @Override
    public JsonObject getObject(String s) throws JsonException {
        Object o = getOrThrow(s);
        if (o instanceof JsonObjectImpl) {
            return (JsonObject) o;
        } else {
            throw new JsonException((new StringBuilder()).append("JSONObject[").append(quote(s)).append("] is not a JSONObject.").toString());
        }
    }

    @Override
    public String getString(String s) throws JsonException {
        Object o = getOrThrow(s);
        return o.toString();
    }

    @Override
    public boolean has(String s) {
        return map.containsKey(s);
    }

    @Override
    public Iterator<String> keys() {
        return map.keySet().iterator();
    }

    @Override
    public void put(String s, Object o) {
        if (s == null) {
            throw new NullPointerException("Null key.");
        }
        if (o != null) {
            map.put(s, o);
        } else {
            remove(s);
        }
    }

    public void remove(String s) {
        map.remove(s);
    }

    @Override
    public int hashCode() {
        int i = map == null ? 0 : map.hashCode();
        i += 31;
        return i;
    }

    @Override
    public boolean equals(Object obj) {
        boolean flag = true;
        if (this != obj)
            if (obj == null)
                flag = false;
            else if (getClass() != obj.getClass())
                flag = false;
            else {
                JsonObjectImpl jsonobject = (JsonObjectImpl) obj;
                if (map == null) {
                    if (((JsonObjectImpl) jsonobject).map != null)
                        flag = false;
                } else if (!map.equals(((JsonObjectImpl) jsonobject).map))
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
                if (stringbuffer.length() > 1) {
                    stringbuffer.append(',');
                }
                Object obj = enumeration.nextElement();
                stringbuffer.append(quote(obj.toString()));
                stringbuffer.append(':');
                stringbuffer.append(valueToString(map.get(obj)));
            }
            result = stringbuffer.append('}').toString();
        } catch (Exception exception) {
        }
        return result;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    public Object getOrThrow(String obj) throws JsonException {
        Object o = get(obj);
        if (o == null) {
            throw new JsonException((new StringBuilder()).append("JSONObject[").append(quote(obj)).append("] not found.").toString());
        } else {
            return o;
        }
    }

    public Object get(String obj) {
        return obj == null ? null : map.get(obj);
    }

    private final Hashtable<String, Object> map;
}
