package com.lanvevo.core.transport.protocol.message.resend;

import com.d.b.b.a.o.json.JsonObject;

/**
 * SrReqProcessor.
 */
public class SrReqProcessor {
    public void process(JsonObject a0) {
    }
}
