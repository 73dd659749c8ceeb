/*
 * A single shared Reading that stands for no reading: isNull is true and isPositive is false, and
 * callers obtain it through getInstance.
 */
package com.zenlavio;

/**
 * Null-object Reading: count and duration are -1.
 */
public final class EmptyReading implements Reading {


    /**
     * An eager singleton; the private constructor keeps it the only instance.
     */
    private static final EmptyReading INSTANCE = new EmptyReading();

    private EmptyReading() {

    }

    public static EmptyReading getInstance() {
        return INSTANCE;
    }

    @Override
    public int getCount() {
        return -1;
    }

    @Override
    public long getDuration() {
        return -1L;
    }

    @Override
    public boolean isPositive() {
        return false;
    }

    @Override
    public boolean isNull() {
        return true;
    }
}
