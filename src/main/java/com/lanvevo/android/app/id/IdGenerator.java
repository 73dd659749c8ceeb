package com.lanvevo.android.app.id;

/** Makes ids below a bound. */
public interface IdGenerator {

    long nextId(long max);
}
