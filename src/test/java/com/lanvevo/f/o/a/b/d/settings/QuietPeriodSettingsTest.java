package com.lanvevo.f.o.a.b.d.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.app.client.core.api.params.ParamsFactory;
import com.d.b.b.a.g.b.DeviceType;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.api.params.UserSettingsParams;
import com.lanvevo.core.net.api.http.model.request.account.EditSetRequest;

import org.junit.Test;

/** The quiet period job: read from a settings reply, then sent back unchanged with "yxuser/edset". */
public class QuietPeriodSettingsTest {

    private static JsonObject settings(String start, String end) throws Exception {
        return ParamsFactory.parseParams("{\"QUIET_PERIOD_START_TIME\":\"" + start
                + "\",\"QUIET_PERIOD_END_TIME\":\"" + end + "\"}");
    }

    @Test
    public void periodReadFromSettingsIsSentBackWithTheSameTimes() throws Exception {
        DeviceType period = QuietPeriodParser.parseQuietPeriod(settings("22:30", "07:05"));
        assertFalse(period.isDefault());

        JsonObject sent = UserSettingsParams.toParams(new EditSetRequest().setQuietPeriod(period));
        assertEquals("{\"QUIET_PERIOD_START_TIME\":\"22:30\",\"QUIET_PERIOD_END_TIME\":\"07:05\"}",
                sent.toString());
    }

    @Test
    public void malformedOrMissingTimesKeepTheDefault() throws Exception {
        assertTrue(QuietPeriodParser.parseQuietPeriod(settings("22:30:00", "07:00")).isDefault());
        assertTrue(QuietPeriodParser.parseQuietPeriod(ParamsFactory.parseParams("{}")).isDefault());
    }

    @Test
    public void defaultPeriodIsSentAsEmptyTimes() throws Exception {
        DeviceType period = QuietPeriodParser.parseQuietPeriod(ParamsFactory.parseParams("{}"));
        JsonObject sent = UserSettingsParams.toParams(new EditSetRequest().setQuietPeriod(period));
        assertEquals("{\"QUIET_PERIOD_START_TIME\":\"\",\"QUIET_PERIOD_END_TIME\":\"\"}", sent.toString());
    }
}
