package com.lanvevo.f.o.a.b.b.a.k;

/**
 * Receives how many seconds a scanned login QR code stays valid ("et"); null when the reply
 * does not say.
 */
public interface EventListener {

    void setEvents(Long expiredSeconds);
}
