package com.lanvevo.core.transport.protocol.message.resend;

import com.d.b.b.a.o.json.JsonObject;

/**
 * SrAckProcessor.
 */
public class SrAckProcessor {
    public void process(JsonObject a0) {
    }
}
