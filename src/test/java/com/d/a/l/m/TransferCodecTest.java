package com.d.a.l.m;

import static org.junit.Assert.assertEquals;

import com.app.chat.message.model.content.types.TransferCreateContent;

import org.junit.Test;

/** A transfer message is a request ("TFREQ") or, when that is absent, the receiver's reply ("TFRESP"). */
public class TransferCodecTest {

    @Test
    public void aReplyWithoutARequestParses() throws Exception {
        TransferCreateContent reply = TransferCodec.parseTransfer(
                "{\"TFRESP\":{\"trans_no\":\"T9\",\"status\":\"2\",\"recv_time\":\"1700\",\"msg\":\"ok\",\"amount\":\"350\"}}");

        assertEquals("T9", reply.getTransNo());
        assertEquals(2, reply.getStatus());
        assertEquals(350, reply.getAmount());
    }
}
