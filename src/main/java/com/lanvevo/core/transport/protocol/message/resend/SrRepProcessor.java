package com.lanvevo.core.transport.protocol.message.resend;

import com.d.b.b.a.o.json.JsonObject;

/**
 * SrRepProcessor.
 */
public class SrRepProcessor {
    public void process(JsonObject a0) {
    }
}
