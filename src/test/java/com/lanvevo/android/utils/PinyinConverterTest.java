package com.lanvevo.android.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Member lists sort and search Chinese names by the pinyin PinyinConverter spells. */
@RunWith(RobolectricTestRunner.class)
public class PinyinConverterTest {

    @Test
    public void chineseIsSpelledInUpperCasePinyinAndOtherCharactersStay() {
        PinyinConverter converter = PinyinConverter.getInstance();
        assertEquals("ZHANGSAN", converter.convert("\u5f20\u4e09"));
        assertEquals("Ann LI-7", converter.convert("Ann \u674e-7"));
        assertEquals(Arrays.asList("WANG", "x"), converter.getLetters("\u738bx"));
    }
}
