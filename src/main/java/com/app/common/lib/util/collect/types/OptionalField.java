package com.app.common.lib.util.collect.types;

/**
 * A field of a partial update: either set to a value or left out.
 */
public final class OptionalField<T> {

    private static final OptionalField<Object> ABSENT = new OptionalField<>(null);

    private final T value;

    private OptionalField(T value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public static <T> OptionalField<T> absent() {
        return (OptionalField<T>) ABSENT;
    }

    public static <T> OptionalField<T> of(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return new OptionalField<>(value);
    }
}
