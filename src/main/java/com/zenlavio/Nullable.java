/*
 * A null-object marker: implementations use isNull to report whether they stand for no value.
 */
package com.zenlavio;

public interface Nullable {

    boolean isNull();
}
