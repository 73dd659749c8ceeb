/*
 * Logger that writes messages to standard output; for a throwable it prints the stack trace, then
 * the message.
 */
package com.d.b.b.a.q.util;

public final class ConsoleLogger implements Logger {

    @Override
    public void log(String message) {
       System.out.println(message);
    }

    @Override
    public void log(Throwable e) {
        e.printStackTrace();
        log(e.getMessage());
    }
}
