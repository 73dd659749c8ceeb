/*
 * Turns the quiet-period start and end strings of a settings object into a QuietPeriod, and falls
 * back to the factory's default DeviceType whenever the input cannot form one.
 */
package com.lanvevo.f.o.a.b.d.settings;

import com.d.b.b.a.g.b.DeviceType;
import com.d.b.b.a.g.b.DeviceTypeFactory;
import com.d.b.b.a.g.b.QuietPeriod;
import com.d.b.b.a.g.b.TimeOfDay;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.foundation.settings.UserSettingKey;

public final class QuietPeriodParser extends ParamsReader {

    /**
     * 解析json 中quiet period的部分.
     * 
     * @param contentObj
     *            json对象
     * @return DeviceType.
     */
    public static DeviceType parseQuietPeriod(JsonObject contentObj) {
        DeviceType deviceType = DeviceTypeFactory.createDefault();
        // A null object, or one lacking either key, keeps the default; a period is built only when
        // a start and an end are both present.
        if (contentObj != null
                && contentObj.has(UserSettingKey.QUIET_PERIOD_START_TIME
                        .toString())
                && contentObj.has(UserSettingKey.QUIET_PERIOD_END_TIME
                        .toString())) {
            String start = getStringOrEmpty(contentObj,
                    UserSettingKey.QUIET_PERIOD_START_TIME.toString());
            String end = getStringOrEmpty(contentObj,
                    UserSettingKey.QUIET_PERIOD_END_TIME.toString());
            String[] sList = start.split(":");
            String[] eList = end.split(":");
            // Only an exact hour:minute shape is accepted: "08:30" splits into 2 parts and gives
            // TimeOfDay(8, 30), while "8", "08:30:00" or an empty string keep the default.
            if (2 == sList.length && 2 == eList.length) {
                // A non-numeric part such as "ab:30" makes Integer.parseInt throw
                // NumberFormatException, which is not caught here and reaches the caller.
                int s_hour = Integer.parseInt(sList[0]);
                int s_min = Integer.parseInt(sList[1]);
                TimeOfDay startTime = new TimeOfDay(s_hour, s_min);
                int e_hour = Integer.parseInt(eList[0]);
                int e_min = Integer.parseInt(eList[1]);
                TimeOfDay endTime = new TimeOfDay(e_hour, e_min);
                QuietPeriod quietPeriod = new QuietPeriod(startTime, endTime);
                deviceType = quietPeriod;
            }
        }
        return deviceType;
    }
}
