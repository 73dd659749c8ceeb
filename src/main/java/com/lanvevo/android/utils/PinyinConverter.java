package com.lanvevo.android.utils;

import android.icu.text.Transliterator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Spells Chinese names in pinyin, so lists can sort them and search can match them by their
 * Latin spelling. Characters that are not Chinese are kept as they are.
 */
public final class PinyinConverter {

    private static final PinyinConverter INSTANCE = new PinyinConverter();

    private Transliterator transliterator;

    private PinyinConverter() {
    }

    public static PinyinConverter getInstance() {
        return INSTANCE;
    }

    private synchronized Transliterator transliterator() {
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return transliterator;
    }

    /** The pinyin of one character, without tones and upper case; a non-Chinese one as it is. */
    private String spell(char c) {
        if (Character.UnicodeScript.of(c) != Character.UnicodeScript.HAN) {
            return String.valueOf(c);
        }
        return transliterator().transliterate(String.valueOf(c)).trim().toUpperCase(Locale.ROOT);
    }

    /** The pinyin of a text, syllables written together: "张三" gives "ZHANGSAN". */
    public String toPinyin(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            sb.append(spell(text.charAt(i)));
        }
        return sb.toString();
    }

    public String convert(String text) {
        return toPinyin(text);
    }

    /** One entry per character: its pinyin, or the character itself. */
    public List<String> getPinyinList(String text) {
        List<String> list = new ArrayList<>();
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                list.add(spell(text.charAt(i)));
            }
        }
        return list;
    }

    public List<String> getLetters(String text) {
        return getPinyinList(text);
    }
}
