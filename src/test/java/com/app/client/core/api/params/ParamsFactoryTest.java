package com.app.client.core.api.params;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;

import org.junit.Test;

/** Request bodies are written by ParamsBuilder and replies are parsed by ParamsFactory and read by ParamsReader. */
public class ParamsFactoryTest {

    @Test
    public void aBodyTheAppWritesIsReadBackUnchanged() throws Exception {
        JsonArray mids = ParamsFactory.newArray();
        mids.add(10001L);
        mids.add(10002L);
        JsonObject written = new ParamsBuilder()
                .putLong("rid", 5000000000L)
                .putString("msg", "hi\n\"you\" \u4f60\u597d")
                .putBoolean("ib", true)
                .putArray("mids", mids)
                .putParams("ext", new ParamsBuilder().putDouble("lat", 1.5).getParams())
                .getParams();

        JsonObject read = ParamsFactory.parseParams(written.toString());

        assertEquals(5000000000L, ParamsReader.getLong(read, "rid"));
        assertEquals("hi\n\"you\" \u4f60\u597d", ParamsReader.getStringOrEmpty(read, "msg"));
        assertTrue(ParamsReader.getBoolean(read, "ib"));
        JsonArray array = ParamsReader.getArray(read, "mids");
        assertEquals(2, array.size());
        assertEquals(10002L, ((Number) array.get(1)).longValue());
        assertEquals(1.5, ParamsReader.getDoubleOrDefault(ParamsReader.getParams(read, "ext"), "lat", 0), 0);
    }

    @Test
    public void readersTakeTextValuesAndFallBackOnAbsentOrNull() throws Exception {
        JsonObject read = ParamsFactory.parseParams(
                "{\"uid\":\"10001\",\"ib\":\"false\",\"ol\":\"1\",\"pt\":null,\"data\":[]}");

        assertEquals(10001L, ParamsReader.getLong(read, "uid"));
        assertFalse(ParamsReader.getBoolean(read, "ib"));
        assertTrue(ParamsReader.getBoolean(read, "ol"));
        assertFalse(ParamsReader.containsKey(read, "pt"));
        assertEquals("", ParamsReader.getStringOrEmpty(read, "pt"));
        assertEquals(-1, ParamsReader.getIntOrMinusOne(read, "tp"));
        assertTrue(ParamsReader.getParams(read, "data").isEmpty());
        assertTrue(ParamsReader.getParamsAt(ParamsReader.getArray(read, "data"), 0).isEmpty());
    }

    @Test
    public void malformedRepliesAreRefused() {
        for (String text : new String[] {"", "{\"r\":0} x", "{\"m\":\"open", "[1,2]", "{r:0}"}) {
            try {
                ParamsFactory.parseParams(text);
                fail("parsed: " + text);
            } catch (JsonException expected) {
                // refused
            }
        }
    }
}
