package com.app.client.core.api.params;

import com.d.b.b.a.o.json.EmptyJsonArray;
import com.d.b.b.a.o.json.EmptyJsonObject;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonObject;
import com.d.b.b.a.o.json.impl.JsonObjectImpl;
import com.google.common.base.Optional;

/**
 * Lenient, static readers over a {@link JsonObject}. A missing key, a json null or a value of the
 * wrong type never throws: each reader falls back to the default its name tells (0, false, "",
 * null, absent, an empty object or array). Numbers and booleans are also read from their text
 * form, since stored json may hold booleans as "true"/"false".
 */
public class ParamsReader {

    protected ParamsReader() {
    }

    /** The raw value under key, or null when absent or a json null. */
    static Object rawValue(JsonObject params, String key) {
        if (params == null || key == null || !params.has(key)) {
            return null;
        }
        Object value;
        if (params instanceof JsonObjectImpl) {
            value = ((JsonObjectImpl) params).get(key);
        } else {
            try {
                value = params.getString(key);
            } catch (Exception e) {
                return null;
            }
        }
        return value == null || JsonObject.NULL.equals(value) ? null : value;
    }

    public static boolean containsKey(JsonObject params, String key) {
        return rawValue(params, key) != null;
    }

    public static String getStringOrNull(JsonObject params, String key) {
        Object value = rawValue(params, key);
        return value == null ? null : value.toString();
    }

    public static String getStringOrEmpty(JsonObject params, String key) {
        String value = getStringOrNull(params, key);
        return value == null ? "" : value;
    }

    public static Optional<String> getStringOptional(JsonObject params, String key) {
        return Optional.fromNullable(getStringOrNull(params, key));
    }

    public static Long getLongOrNull(JsonObject params, String key) {
        Object value = rawValue(params, key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1L : 0L;
        }
        if (value != null) {
            String text = value.toString().trim();
            try {
                return Long.parseLong(text);
            } catch (NumberFormatException e) {
                try {
                    return (long) Double.parseDouble(text);
                } catch (NumberFormatException e2) {
                    return null;
                }
            }
        }
        return null;
    }

    public static long getLong(JsonObject params, String key) {
        Long value = getLongOrNull(params, key);
        return value == null ? 0L : value;
    }

    public static long getLongOrZero(JsonObject params, String key) {
        return getLong(params, key);
    }

    public static long readLong(JsonObject params, String key) {
        return getLong(params, key);
    }

    public static Optional<Long> getLongOptional(JsonObject params, String key) {
        return Optional.fromNullable(getLongOrNull(params, key));
    }

    public static Integer getIntOrNull(JsonObject params, String key) {
        Long value = getLongOrNull(params, key);
        return value == null ? null : value.intValue();
    }

    public static int getIntOrDefault(JsonObject params, String key, int defaultValue) {
        Integer value = getIntOrNull(params, key);
        return value == null ? defaultValue : value;
    }

    /** Key first, unlike the other readers; 0 when absent. */
    public static int getIntByKey(String key, JsonObject params) {
        return getIntOrDefault(params, key, 0);
    }

    public static int getIntValue(JsonObject params, String key) {
        return getIntOrDefault(params, key, 0);
    }

    public static int getInt(JsonObject params, String key) {
        return getIntOrDefault(params, key, 0);
    }

    public static int getIntOrZero(JsonObject params, String key) {
        return getIntOrDefault(params, key, 0);
    }

    public static int getIntOrMinusOne(JsonObject params, String key) {
        return getIntOrDefault(params, key, -1);
    }

    public static int optInt(JsonObject params, String key, int defaultValue) {
        return getIntOrDefault(params, key, defaultValue);
    }

    public static Optional<Integer> getIntOptional(JsonObject params, String key) {
        return Optional.fromNullable(getIntOrNull(params, key));
    }

    public static double getDoubleOrDefault(JsonObject params, String key, double defaultValue) {
        Object value = rawValue(params, key);
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value != null) {
            try {
                return Double.parseDouble(value.toString().trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public static Boolean getBooleanOrNull(JsonObject params, String key) {
        Object value = rawValue(params, key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).longValue() != 0;
        }
        if (value != null) {
            String text = value.toString().trim();
            if ("true".equalsIgnoreCase(text) || "1".equals(text)) {
                return Boolean.TRUE;
            }
            if ("false".equalsIgnoreCase(text) || "0".equals(text)) {
                return Boolean.FALSE;
            }
        }
        return null;
    }

    public static boolean getBoolean(JsonObject params, String key) {
        Boolean value = getBooleanOrNull(params, key);
        return value != null && value;
    }

    public static Optional<Boolean> getBooleanOptional(JsonObject params, String key) {
        return Optional.fromNullable(getBooleanOrNull(params, key));
    }

    public static String getString(JsonObject params, String key) {
        return getStringOrEmpty(params, key);
    }

    public static String optString(JsonObject params, String key, String defaultValue) {
        String value = getStringOrNull(params, key);
        return value == null ? defaultValue : value;
    }

    /** The object under key; an empty object when absent or not an object. */
    public static JsonObject getParams(JsonObject params, String key) {
        Object value = rawValue(params, key);
        return value instanceof JsonObject ? (JsonObject) value : EmptyJsonObject.getInstance();
    }

    /** The array under key; an empty array when absent or not an array. */
    public static JsonArray getArray(JsonObject params, String key) {
        Object value = rawValue(params, key);
        return value instanceof JsonArray ? (JsonArray) value : EmptyJsonArray.getInstance();
    }

    /** The object at index; an empty object when out of range or not an object. */
    public static JsonObject getParamsAt(JsonArray array, int index) {
        if (array == null || index < 0 || index >= array.size()) {
            return EmptyJsonObject.getInstance();
        }
        try {
            Object value = array.get(index);
            return value instanceof JsonObject ? (JsonObject) value : EmptyJsonObject.getInstance();
        } catch (Exception e) {
            return EmptyJsonObject.getInstance();
        }
    }
}
