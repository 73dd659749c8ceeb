package yx.parrot.im.setting.wallet.digest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** Pay passwords travel as the SHA-512 hex digest that DigestUtil makes. */
public class DigestUtilTest {

    @Test
    public void payPasswordDigestIsLowercaseHexOfSha512() {
        assertEquals("ba3253876aed6bc22d4a6ff53d8406c6ad864195ed144ab5c87621b6c233b548"
                + "baeae6956df346ec8c17f5ea10f35ee3cbc514797ed7ddd3145464e2a0bab413",
                DigestUtil.sha512("123456"));
        assertNotEquals(DigestUtil.sha512("123456"), DigestUtil.sha512("123457"));
    }

    @Test
    public void emptyOrNullInputHasNoDigest() {
        assertNull(DigestUtil.sha512(""));
        assertNull(DigestUtil.sha512(null));
    }
}
