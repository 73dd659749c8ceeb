package com.app.client.core.api.params;

import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.d.b.b.a.o.json.impl.JsonArrayImpl;
import com.d.b.b.a.o.json.impl.JsonObjectImpl;

/**
 * Creates json objects and arrays and parses json text into them. Numbers become Integer, Long or
 * Double, true/false become Boolean and null becomes {@link JsonObject#NULL}. A missing comma
 * between two values is tolerated.
 */
public final class ParamsFactory {

    private ParamsFactory() {
    }

    public static JsonObject newParams() {
        return new JsonObjectImpl();
    }

    public static JsonArray newArray() {
        return new JsonArrayImpl();
    }

    /** Parses a json object; throws when the text is empty, malformed or not an object. */
    public static JsonObject parseParams(String text) throws JsonException {
        Object value = parseValue(text);
        if (!(value instanceof JsonObject)) {
            throw new JsonException("Not a json object: " + text);
        }
        return (JsonObject) value;
    }

    public static JsonObject parse(String text) throws JsonException {
        return parseParams(text);
    }

    /** Parses a json array; throws when the text is empty, malformed or not an array. */
    public static JsonArray parseArray(String text) throws JsonException {
        Object value = parseValue(text);
        if (!(value instanceof JsonArray)) {
            throw new JsonException("Not a json array: " + text);
        }
        return (JsonArray) value;
    }

    private static Object parseValue(String text) throws JsonException {
        if (text == null) {
            throw new JsonException("Null json text");
        }
        Parser parser = new Parser(text);
        Object value = parser.readValue();
        parser.skipSpace();
        if (parser.pos != text.length()) {
            throw parser.error("Trailing characters");
        }
        return value;
    }

    private static final class Parser {
        private final String text;
        private int pos;

        Parser(String text) {
            this.text = text;
        }

        JsonException error(String message) {
            return new JsonException(message + " at " + pos);
        }

        void skipSpace() {
            while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
                pos++;
            }
        }

        char peek() throws JsonException {
            skipSpace();
            if (pos >= text.length()) {
                throw error("Unexpected end of json");
            }
            return text.charAt(pos);
        }

        Object readValue() throws JsonException {
            char c = peek();
            switch (c) {
                case '{':
                    return readObject();
                case '[':
                    return readArray();
                case '"':
                    return readString();
                default:
                    return readLiteral();
            }
        }

        JsonObject readObject() throws JsonException {
            JsonObjectImpl object = new JsonObjectImpl();
            pos++;
            if (peek() == '}') {
                pos++;
                return object;
            }
            while (true) {
                if (peek() != '"') {
                    throw error("Expected a key");
                }
                String key = readString();
                if (peek() != ':') {
                    throw error("Expected ':'");
                }
                pos++;
                object.put(key, readValue());
                char c = peek();
                if (c == ',') {
                    pos++;
                } else if (c == '}') {
                    pos++;
                    return object;
                } else if (c != '"') {
                    throw error("Expected ',' or '}'");
                }
            }
        }

        JsonArray readArray() throws JsonException {
            JsonArrayImpl array = new JsonArrayImpl();
            pos++;
            if (peek() == ']') {
                pos++;
                return array;
            }
            while (true) {
                array.add(readValue());
                char c = peek();
                if (c == ',') {
                    pos++;
                } else if (c == ']') {
                    pos++;
                    return array;
                }
            }
        }

        String readString() throws JsonException {
            StringBuilder sb = new StringBuilder();
            pos++;
            while (true) {
                if (pos >= text.length()) {
                    throw error("Unterminated string");
                }
                char c = text.charAt(pos++);
                if (c == '"') {
                    return sb.toString();
                }
                if (c != '\\') {
                    sb.append(c);
                    continue;
                }
                if (pos >= text.length()) {
                    throw error("Unterminated escape");
                }
                char e = text.charAt(pos++);
                switch (e) {
                    case 'b': sb.append('\b'); break;
                    case 't': sb.append('\t'); break;
                    case 'n': sb.append('\n'); break;
                    case 'f': sb.append('\f'); break;
                    case 'r': sb.append('\r'); break;
                    case 'u':
                        if (pos + 4 > text.length()) {
                            throw error("Bad unicode escape");
                        }
                        try {
                            sb.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
                        } catch (NumberFormatException ex) {
                            throw error("Bad unicode escape");
                        }
                        pos += 4;
                        break;
                    default: sb.append(e); break;
                }
            }
        }

        Object readLiteral() throws JsonException {
            int start = pos;
            while (pos < text.length() && ",:]}\"{[".indexOf(text.charAt(pos)) < 0
                    && !Character.isWhitespace(text.charAt(pos))) {
                pos++;
            }
            String word = text.substring(start, pos);
            if (word.isEmpty()) {
                throw error("Unexpected character");
            }
            if ("true".equals(word)) {
                return Boolean.TRUE;
            }
            if ("false".equals(word)) {
                return Boolean.FALSE;
            }
            if ("null".equals(word)) {
                return JsonObject.NULL;
            }
            try {
                if (word.indexOf('.') < 0 && word.indexOf('e') < 0 && word.indexOf('E') < 0) {
                    long value = Long.parseLong(word);
                    if (value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE) {
                        return Integer.valueOf((int) value);
                    }
                    return Long.valueOf(value);
                }
                return Double.valueOf(word);
            } catch (NumberFormatException ex) {
                throw error("Bad literal '" + word + "'");
            }
        }
    }
}
