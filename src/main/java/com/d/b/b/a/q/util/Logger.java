/*
 * Sink for log text and throwables, implemented by ConsoleLogger.
 */
package com.d.b.b.a.q.util;

public interface Logger {
    void log(String s);
    void log(Throwable e );
}
