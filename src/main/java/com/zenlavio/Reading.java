/*
 * A count and duration pair that can also be a null object.
 */
package com.zenlavio;

public interface Reading extends Nullable {


    int getCount();

    long getDuration();

    boolean isPositive();
}
