package com.common.domain.entity.contact;

import com.d.a.l.k.ContactNameImpl;

/**
 * A contact or remark name read from a reply: the name, its pinyin and its short pinyin.
 */
public class PointDrawer extends ContactNameImpl {

    public PointDrawer(String name, String pinyin, String pinyinShort) {
        super(name, pinyin, pinyinShort);
    }
}
