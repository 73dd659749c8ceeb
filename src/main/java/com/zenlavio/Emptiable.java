package com.zenlavio;

/** Something that can tell whether it holds anything. */
public interface Emptiable {

    boolean isEmpty();
}
