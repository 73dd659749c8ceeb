package com.lanvevo.f.o.a.b.b.a.k;

import java.util.List;

/**
 * Receives the events a QR code authorization reply lists ("et").
 */
public interface EventListener {

    void setEvents(List<String> events);
}
