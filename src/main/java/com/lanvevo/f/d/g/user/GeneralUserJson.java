/*
 * Maps a general user, held as an OrderDetail, between a JsonObject and the model. fromJson
 * creates the OrderDetail from id and then fills it through setters, one key at a time. toJson
 * writes each field only when the matching has method reports it, then adds id, tp from the
 * descriptor's type and the flags through a ParamsBuilder. It returns the finished JSON as a
 * String rather than a JsonObject. The count and duration of the Reading travel as the pair cc and
 * mid.
 */
package com.lanvevo.f.d.g.user;

import com.zenlavio.EmptyReading;
import com.zenlavio.Reading;
import com.zenlavio.SimpleReading;
import com.core.domain.model.contact.FriendType;
import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsFactory;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonObject;
import com.google.common.base.Optional;
import com.lanvevo.app.model.contact.impl.OrderDetail;

final class GeneralUserJson extends ParamsWriter {

    public static OrderDetail fromJson(JsonObject json) {
        long id = getLong(json, "id");
        OrderDetail orderDetail = new OrderDetail(id);

        orderDetail.setNickname(getStringOrEmpty(json, "unk"));
        orderDetail.setPinyin(getStringOrEmpty(json, "py"));
        orderDetail.setPinyinShort(getStringOrEmpty(json, "pys"));

        orderDetail.setContactName(getStringOrEmpty(json, "cn"));
        orderDetail.setContactNamePinyin(getStringOrEmpty(json, "cnpy"));
        orderDetail.setContactNameAlias(getStringOrEmpty(json, "cna"));
        // readLocation yields a Reading only when both cc and mid exist; otherwise the shared
        // EmptyReading instance is stored. For example, cc present with mid missing still gives
        // EmptyReading.
        orderDetail.setReading(readLocation(json).or(EmptyReading.getInstance()));
        orderDetail.setPortrait(getStringOrEmpty(json, "pt"));

        orderDetail.setOnline(getBoolean(json, "ol"));
        orderDetail.setLastActiveTime(getLong(json, "lat"));
        orderDetail.setSignature(getStringOrEmpty(json, "sig"));
        // Username and description use getStringOrNull, unlike the other text fields, which use
        // getStringOrEmpty.
        orderDetail.setUsername(getStringOrNull(json, "un"));
        orderDetail.setDescription(getStringOrNull(json, "des"));
        orderDetail.setBlocked(getBoolean(json, "ib"));
        orderDetail.setRemoved(getBoolean(json, "rmv"));
        orderDetail.setIfdc(getBoolean(json, "ifdc"));

        orderDetail.setRemark(getStringOrEmpty(json, "rmk"));
        orderDetail.setRemarkPinyin(getStringOrEmpty(json, "rmkpy"));
        orderDetail.setRemarkPinyinShort(getStringOrEmpty(json, "rmkpys"));
        // The friend type is set only when ft is present, so an object without ft keeps whatever
        // friend type OrderDetail starts with.
        if (json.has("ft")) {
            orderDetail.setFriendType(FriendType.from(getIntByKey("ft", json)));
        }
        orderDetail.setEhm(getBoolean(json, "ehm"));
        return orderDetail;
    }

    /**
     * Fields guarded by has methods are written through the static put helpers into params. The
     * partly filled params is then handed to ParamsBuilder for the keys that are written
     * unconditionally or by a value test.
     */
    public static String toJson(OrderDetail descriptor) {
        JsonObject params = ParamsFactory.newParams();
        if (descriptor.hasNickname()) {
            putString(params, "unk", descriptor.getNickname());
        }
        if (descriptor.hasPinyin()) {
            putString(params, "py", descriptor.getPinyin());
        }
        if (descriptor.hasPinyinShort()) {
            putString(params, "pys", descriptor.getPinyinShort());
        }
        if (descriptor.hasPortrait()) {
            putString(params, "pt", descriptor.getPortrait());
        }
        // Count goes under cc and duration under mid, the same pair that readLocation needs
        // together.
        if (descriptor.hasReading()) {
            putInt(params, "cc", descriptor.getReading().getCount());
            putLong(params, "mid", descriptor.getReading().getDuration());
        }
        if (descriptor.hasContactName()) {
            putString(params, "cn", descriptor.getContactName());
        }
        if (descriptor.hasContactNamePinyin()) {
            putString(params, "cnpy", descriptor.getContactNamePinyin());
        }
        if (descriptor.hasContactNameAlias()) {
            putString(params, "cna", descriptor.getContactNameAlias());
        }
        if (descriptor.hasLastActiveTime()) {
            putLong(params, "lat", descriptor.getLastActiveTime());
        }
        if (descriptor.hasFriendType()) {
            putInt(params, "ft", descriptor.getFriendType().getValue());
        }
        if (descriptor.hasRemark()) {
            putString(params, "rmk", descriptor.getRemark());
        }
        if (descriptor.hasRemarkPinyin()) {
            putString(params, "rmkpy", descriptor.getRemarkPinyin());
        }
        if (descriptor.hasRemarkPinyinShort()) {
            putString(params, "rmkpys", descriptor.getRemarkPinyinShort());
        }
        if (descriptor.hasSignature()) {
            putString(params, "sig", descriptor.getSignature());
        }
        // Description is an Optional here, so des is written whenever it is present, even as an
        // empty string.
        if (descriptor.getDescription().isPresent()) {
            putString(params, "des", descriptor.getDescription().get());
        }
        return new ParamsBuilder(params)
                .putLong("id", descriptor.getId())
                .putInt("tp", descriptor.getType().getValue())
                .putStringIfNotEmpty("un", descriptor.getUsername())
                .putBooleanIfTrue("ib", descriptor.isBlocked())
                .putBooleanIfTrue("ol", descriptor.isOnline())
                .putBooleanIfTrue("rmv", descriptor.isRemoved())
                .putBooleanIfTrue("ifdc", descriptor.isIfdc())
                .putBoolean("ehm", descriptor.isEhm())
                .getParams().toString();
    }

    /**
     * Both cc and mid are read as Optionals, and the result is absent unless both are present. A
     * half-written pair is therefore ignored rather than completed with a default.
     */
    private static Optional<Reading> readLocation(JsonObject json) {
        Optional<Reading> locationOpt = Optional.absent();
        Optional<Integer> countOpt = getIntOptional(json, "cc");
        Optional<Long> timeOpt = getLongOptional(json, "mid");
        if (countOpt.isPresent() && timeOpt.isPresent()) {
            locationOpt = Optional.<Reading>of(new SimpleReading(countOpt.get(), timeOpt.get()));
        }
        return locationOpt;
    }
}
