package yx.parrot.im.utils.sealing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;

/** The anti-blocking check reads its configuration (asset or fetched) through ConfigParser. */
public class ConfigParserTest {

    @Test
    public void everySectionOfTheConfigurationIsRead() {
        SealingInfo info = new ConfigParser().parse("{\"version\":\"3\",\"check\":\"/check/ping\","
                + "\"domain\":[\"a.example\",\"b.example\"],\"address\":[\"addr.example\"],"
                + "\"oss\":[{\"URL\":\"https://oss.example/c.txt\",\"key\":\"k1\"}],"
                + "\"internal\":[{\"URL\":\"https://page.example\",\"key\":\"k2\",\"regex\":\"cfg=(\\\\w+)\",\"blockkey\":\"k3\"}],"
                + "\"static\":[{\"key\":\"/img/a.png\",\"URL\":\"https://cdn.example/a.png\"}]}");

        assertEquals("3", info.getTitle());
        assertEquals("/check/ping", info.getSubtitle());
        assertEquals(Arrays.asList("a.example", "b.example"), info.getKeywords());
        assertEquals(Arrays.asList("addr.example"), info.getLabels());
        assertEquals("https://oss.example/c.txt", info.getDetails().get(0).getName());
        assertEquals("k1", info.getDetails().get(0).getValue());
        SealingInfo.SealingItem page = info.getTags().get(0);
        assertEquals("https://page.example", page.getTitle());
        assertEquals("k2", page.getImageUrl());
        assertEquals("cfg=(\\w+)", page.getSubtitle());
        assertEquals("k3", page.getLink());
        assertEquals("/img/a.png", info.getPhotos().get(0).getKey());
        assertEquals("https://cdn.example/a.png", info.getPhotos().get(0).getValue());
    }

    @Test
    public void missingSectionsAreEmptyAndBrokenTextGivesNoConfiguration() {
        SealingInfo info = new ConfigParser().parse("{\"version\":\"1\"}");
        assertTrue(info.getKeywords().isEmpty());
        assertTrue(info.getTags().isEmpty());
        assertNull(info.getSubtitle());

        assertNull(new ConfigParser().parse("not json"));
    }
}
