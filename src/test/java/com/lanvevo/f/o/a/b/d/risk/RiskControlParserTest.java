package com.lanvevo.f.o.a.b.d.risk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvevo.app.net.api.client.model.query.risk.RcslQuery;
import com.lanvevo.app.net.api.client.model.response.risk.RiskControlSink;

import org.junit.Test;

import java.util.Collections;

/** The risk-control list job ("rm/rs"): kept entries map uid to mscs, "del" entries are removed. */
public class RiskControlParserTest {

    @Test
    public void deletedEntriesAreRemovedAndARepeatedUidKeepsItsLastValue() throws Exception {
        String reply = "{\"r\":0,\"data\":{\"rcslchksm\":\"c2\",\"rcsldiff\":true,"
                + "\"rmsl\":[{},{}],\"rmutp\":{\"tp\":3},\"rcsl\":["
                + "{\"uid\":7,\"mscs\":1},{\"uid\":9,\"del\":true,\"mscs\":5},{\"uid\":7,\"mscs\":4}]}}";
        RiskControlSink sink = new RiskControlSink(new RcslQuery("r1", "c1"));

        RiskControlParser.parse(reply, sink);

        assertEquals("c2", sink.getChecksum());
        assertTrue(sink.isDiff());
        assertEquals(2, sink.getOrderMappings().size());
        assertEquals(3, sink.getRechargeChannel().getType());
        assertEquals(Collections.singletonMap(7L, 4L), sink.getRiskEntries());
        assertEquals(Collections.singleton(9L), sink.getDeletedUids());
    }
}
