package yx.parrot.im.messagepush.hwpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.lanvevo.android.cache.ContextUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A Huawei push carries its notification as a json text inside the payload, parsed a second time. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ContextUtils.class)
public class HwPushMessageParserTest {

    private static String payload(String notification) {
        return "{\"notification_content\":\"" + notification.replace("\"", "\\\"") + "\"}";
    }

    @Test
    public void badgeVibrationTextAndMessageAreRead() {
        HwPushData data = HwPushMessageParser.parser(payload("{\"badge\":3,\"envib\":1,\"content\":\"hi\","
                + "\"custom\":{\"mscs\":9,\"referid\":42,\"msgtp\":0,\"rmtp\":2,\"msuid\":7,\"unk\":\"Ann\"}}"));

        assertEquals(3, data.getUnReadNumber());
        assertEquals(1, data.getVibration());
        assertEquals("hi", data.getNotificationContent());
        assertNotNull(data.getMessageInfo());
    }

    @Test
    public void brokenOrEmptyPayloadGivesAnEmptyNotification() {
        HwPushData broken = HwPushMessageParser.parser("not json");
        assertEquals(0, broken.getUnReadNumber());
        assertNull(broken.getNotificationContent());
        assertNull(broken.getMessageInfo());

        assertNull(HwPushMessageParser.parser("{}").getMessageInfo());
    }
}
