package com.core.model.entity.profile;

import com.common.domain.entity.contact.PointDrawer;

/**
 * A phone number standing as an account's name entry: the number, with the pinyin and short pinyin
 * that name entries carry (empty for a number).
 */
public class PhoneNumber extends PointDrawer {

    public PhoneNumber(String number, String pinyin, String pinyinShort) {
        super(number, pinyin, pinyinShort);
    }
}
