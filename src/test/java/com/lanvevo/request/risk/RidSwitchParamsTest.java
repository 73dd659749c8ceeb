package com.lanvevo.request.risk;

import static org.junit.Assert.assertEquals;

import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.client.net.api.http.model.param.user.RoomInfoSetting;
import com.lanvevo.client.net.api.http.model.param.user.RiskSwitch;

import org.junit.Test;

/** A room's do-not-disturb switch: a temporary switch sends its own dn, off sends 1, on sends 0. */
public class RidSwitchParamsTest {

    @Test
    public void eachSwitchSendsItsDn() {
        JsonObject temporary = RidSwitchParams.buildRidSwitchParams(new RoomInfoSetting("9", RiskSwitch.TEMPORARY_DISABLE, 30));
        JsonObject off = RidSwitchParams.buildRidSwitchParams(new RoomInfoSetting("9", RiskSwitch.DISABLE, 30));
        JsonObject on = RidSwitchParams.buildRidSwitchParams(new RoomInfoSetting("9", RiskSwitch.ENABLE, 30));

        assertEquals("9", ParamsReader.getStringOrEmpty(temporary, "rid"));
        assertEquals(30L, ParamsReader.getLong(temporary, "dn"));
        assertEquals(1L, ParamsReader.getLong(off, "dn"));
        assertEquals(0L, ParamsReader.getLong(on, "dn"));
    }
}
