package com.d.a.l.k;

/**
 * A name as the server sends it for a contact or a remark: the name itself ("unk"/"rmk"), its
 * pinyin ("py") and the short pinyin made of the initials ("pys"), which the local store calls
 * the alias ("cna").
 */
public interface ContactName {

    String getName();

    String getPinyin();

    String getAlias();
}
