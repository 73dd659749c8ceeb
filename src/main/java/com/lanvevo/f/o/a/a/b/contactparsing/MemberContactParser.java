/*
 * Builds a MemberListResponse.MemberContact from one member JSON object. Most strings and flags go
 * through the OrEmpty and plain getBoolean readers. Only the remark and the member id are
 * optional, and they are passed as null when absent.
 */
package com.lanvevo.f.o.a.a.b.contactparsing;

import com.d.a.l.k.ContactName;
import com.d.a.l.k.ContactNameImpl;
import com.zenlavio.Reading;
import com.zenlavio.SimpleReading;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;
import com.google.common.base.Optional;
import com.lanvevo.f.o.a.b.b.a.k.MemberListResponse;

public final class MemberContactParser extends ParamsReader {
    public static MemberListResponse.MemberContact parseContact(JsonObject json) {
        long uid = getLong(json, "uid");
        // The name is always constructed here, even when the unk, py or pys keys are missing, so
        // it is never null.
        ContactName name = parseName(json);
        String userName = getStringOrEmpty(json, "un");
        String des = getStringOrEmpty(json, "des");
        boolean isBot = getBoolean(json, "ib");
        String portrait = getStringOrEmpty(json, "pt");
        String sig = getStringOrEmpty(json, "sig");
        boolean ic = getBoolean(json, "ic");
        Optional<ContactName> remark = parseRemark(json);
        Optional<Reading> memberId = parseMemberId(json);
        boolean rmv = getBoolean(json, "rmv");
        return new MemberListResponse.MemberContact(uid, name, userName, des,
                isBot, portrait, sig, ic, remark.orNull(),
                memberId.orNull(), rmv);
    }

    /**
     * Here cc and mid are read by typed optional readers rather than parsed from strings, and both
     * must be present. For example, cc 2 with mid 900 gives SimpleReading(2, 900), while a missing
     * mid gives absent. There is no empty-reading case.
     */
    private static Optional<Reading> parseMemberId(JsonObject json) {
        Optional<Reading> absent = Optional.absent();
        Optional<Integer> cc = getIntOptional(json, "cc");
        Optional<Long> mid = getLongOptional(json, "mid");
        if (cc.isPresent() && mid.isPresent()) {
            return Optional.of(new SimpleReading(cc.get(), mid.get()));
        }
        return absent;
    }

    private static ContactName parseName(JsonObject json) {
        String name = getStringOrEmpty(json, "unk");
        String pinyin = getStringOrEmpty(json, "py");
        String pinyinShort = getStringOrEmpty(json, "pys");
        return new ContactNameImpl(name, pinyin, pinyinShort);
    }

    private static Optional<ContactName> parseRemark(JsonObject json) {
        Optional<ContactName> absent = Optional.absent();
        Optional<String> name = getStringOptional(json, "rmk");
        Optional<String> pinyin = getStringOptional(json, "rmkpy");
        Optional<String> pinyinShort = getStringOptional(json, "rmkpys");
        // The remark is built only when rmk, rmkpy and rmkpys are all present.
        if (name.isPresent() && pinyin.isPresent() && pinyinShort.isPresent()) {
            return Optional.of(new ContactNameImpl(name.get(), pinyin.get(), pinyinShort.get()));
        }
        return absent;
    }
}
