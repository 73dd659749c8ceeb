package com.d.b.b.a.o.json;

public final class JsonException extends Exception {

    public JsonException(String message) {
        super(message);
    }

    @Override
    public Throwable getCause() {
        return cause;
    }

    // Never assigned, so getCause() always returns null.
    private Throwable cause;
}
