/*
 * Turns a user JSON object into a User of one of three kinds. parseUser first checks an optional
 * boolean flag: only when the flag is present and false does it build a MinimalUser from the uid
 * alone. Otherwise parseTypedUser resolves a contact type and builds either a GeneralUser or a
 * BotUser. Both use shared helper readers for alias, descriptions, name, avatar, location, role
 * and the follow flag. Types other than GENERAL or BOT end in InvalidUserException, which callers
 * such as ReminderParser catch.
 */
package com.lanvevo.api.response.parser;

import com.core.app.domain.contact.Location;
import com.core.app.domain.contact.SimpleLocation;
import com.chat.client.model.user.Contact.ContactType;
import com.core.app.domain.label.Label;
import com.core.app.error.InvalidUserException;
import com.core.app.model.data.entity.contact.user.MinimalUser;
import com.platform.im.model.user.User;
import com.core.base.common.lib.util.LogUtil;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.lanvevo.client.data.json.user.LabelListDecoder;
import com.lanvevo.core.manager.UserManager;
import com.lanvevo.f.n.j.GroupRole;
import com.lanvevo.client.network.api.response.result.model.sync.BotUser;
import com.lanvevo.client.network.api.response.result.model.sync.GeneralUser;

final class UserParser extends ParamsWriter {

    public static User parseUser(JsonObject jsonObject) throws InvalidUserException {
        User result;
        boolean general = isGeneralUser(jsonObject);
        if (general) {
            result = parseUidOnlyUser(jsonObject);
        } else {
            result = parseTypedUser(jsonObject);
        }
        return result;
    }

    private static boolean isGeneralUser(JsonObject obj) {
        // Trace: an absent flag gives or(true) = true, negated to false, so typed parsing runs. A
        // flag of true also gives false. Only a flag of false gives true and a uid-only user.
        Optional<Boolean> minimal = getBooleanOptional(obj, "");
        return !minimal.or(true);
    }

    private static Optional<String> parseOptionalDesc(JsonObject jsonObject) {
        return getStringOptional(jsonObject, "");
    }

    /**
     * A BotUser takes every field a GeneralUser takes. It adds favorited, the flags under icrp and
     * icruc, noticeId, underReview and the decoded labels. Fields missing from the JSON reach the
     * constructor as null through orNull.
     */
    private static BotUser parseBotUser(JsonObject jsonObject) {


        long uid = getLong(jsonObject, "uid");
        Optional<String> alias = parseOptionalAlias(jsonObject);
        // remark comes from the "des" key, while desc comes from a separate key read by
        // parseOptionalDesc.
        Optional<String> remark = readOptionalDesc(jsonObject, "des");
        Optional<String> desc = parseOptionalDesc(jsonObject);
        Optional<String> name = parseOptionalName(jsonObject);
        Optional<Long> avatar = parseOptionalLong(jsonObject);
        Optional<String> cover = getStringOptional(jsonObject, "");
        Optional<Boolean> favorited = getBooleanOptional(jsonObject, "");
        Optional<Boolean> canRmProfile = getBooleanOptional(jsonObject, "icrp");
        Optional<Boolean> canUpdConv = getBooleanOptional(jsonObject, "icruc");
        Optional<String> noticeId = getStringOptional(jsonObject, "");
        Optional<Boolean> underReview = getBooleanOptional(jsonObject, "");
        // The role code is mapped only when present; a missing code stays absent, becomes null and
        // never reaches GroupRole.from.
        Optional<GroupRole> groupRole =
                getIntOptional(jsonObject, "")
                        .transform(new Function<Integer, GroupRole>() {
                            @Override
                            public GroupRole apply(Integer integer) {
                                return GroupRole.from(integer);
                            }
                        });
        Long mutedExpire = getLongOrNull(jsonObject, "mtexprtm");
        Boolean follow = getBooleanOptional(jsonObject, "isfllw").orNull();

        // hasLabels is read as its own nullable flag, independent of the decoded label list.
        Boolean hasLabels = getBooleanOrNull(jsonObject, "");

        return new BotUser(uid, alias.orNull(), remark.orNull(), parseLocation(jsonObject).orNull(), desc.orNull(), name.orNull(), avatar.orNull(),
                cover.orNull(), favorited.orNull(), canRmProfile.orNull(), canUpdConv.orNull(), noticeId.orNull(),
                underReview.orNull(), parseLabels(jsonObject), groupRole.orNull(), mutedExpire, follow, hasLabels);
    }

    /**
     * Returns null, not an empty list, when the label key is missing or decoding throws
     * JsonException. The error is logged and the user is still built.
     */
    private static ImmutableList<Label> parseLabels(JsonObject jsonObject) {
        ImmutableList<Label> result = null;
        if (containsKey(jsonObject, "")) {
            try {
                result = LabelListDecoder.decodeList(getArray(jsonObject, ""));
            } catch (JsonException e) {
                LogUtil.log(e);
            }
        }
        return result;
    }

    private static Optional<String> readOptionalDesc(JsonObject jsonObject, String key) {
        return getStringOptional(jsonObject, key);
    }


    /**
     * Reads the same common fields as parseBotUser, in the same way, without the bot-only fields;
     * keep the two in step when adding a shared field.
     */
    private static GeneralUser parseGeneralUser(JsonObject jsonObject) {
        long uid = getLong(jsonObject, "uid");
        Optional<String> alias = parseOptionalAlias(jsonObject);
        Optional<String> remark = readOptionalDesc(jsonObject, "des");
        Optional<String> desc = parseOptionalDesc(jsonObject);
        Optional<String> name = parseOptionalName(jsonObject);
        Optional<String> cover = getStringOptional(jsonObject, "");
        Optional<Long> avatar = parseOptionalLong(jsonObject);
        Optional<GroupRole> groupRole = getIntOptional(jsonObject, "")
                .transform(new Function<Integer, GroupRole>() {
                    @Override
                    public GroupRole apply(Integer integer) {
                        return GroupRole.from(integer);
                    }
                });
        Long mutedExpire = getLongOrNull(jsonObject, "mtexprtm");
        Boolean follow = getBooleanOptional(jsonObject, "isfllw").orNull();
        Boolean hasLabels = getBooleanOrNull(jsonObject, "");
        return new GeneralUser(uid, alias.orNull(), remark.orNull(), parseLocation(jsonObject).orNull(), desc.orNull(), name.orNull(), avatar.orNull(),
                cover.orNull(), groupRole.orNull(), mutedExpire, follow, hasLabels);
    }

    private static Optional<Long> parseOptionalLong(JsonObject jsonObject) {
        return getLongOptional(jsonObject, "");
    }

    private static User parseTypedUser(JsonObject jsonObject) throws InvalidUserException {
        // A missing type code reads as -1 and is mapped through ContactType.from like any other
        // code.
        int type = getIntOrMinusOne(jsonObject, "");

        ContactType itemType = ContactType.from(type);
        long uid = getLong(jsonObject, "uid");

        // fall back to the locally known type of this user
        if (itemType == ContactType.UNKNOWN) {
            // If the type taken from UserManager is still neither GENERAL nor BOT, the switch
            // below throws.
            itemType = UserManager.getInstance().getUser(uid).getContactType();
        }
        User user;
        switch (itemType) {
            case GENERAL:
                user = parseGeneralUser(jsonObject);
                break;
            case BOT:
                user = parseBotUser(jsonObject);
                break;
            default:
                // Any other contact type is rejected, so parseUser can fail only on the typed
                // path; the uid-only path never throws.
                throw new InvalidUserException();
        }
        return user;
    }


    private static Optional<Location> parseLocation(JsonObject jsonObject) {
        Optional<Location> result = Optional.absent();
        Optional<String> lat = getStringOptional(jsonObject, "");
        Optional<String> lng = getStringOptional(jsonObject, "");
        Optional<String> address = getStringOptional(jsonObject, "");
        // All three strings must be present; e.g. lat and lng without an address give absent, and
        // the location passed to the constructor becomes null.
        if (lat.isPresent() && lng.isPresent() && address.isPresent()) {
            Location location = new SimpleLocation(lat.get(), lng.get(), address.get());
            result = Optional.of(location);
        }
        return result;
    }

    /**
     * Reads only the uid; every other field in the object is ignored.
     */
    private static User parseUidOnlyUser(JsonObject jsonObject) {
        long uid = getLong(jsonObject, "uid");
        return new MinimalUser(uid);
    }

    private static Optional<String> parseOptionalName(JsonObject jsonObject) {
        return getStringOptional(jsonObject, "");
    }

    private static Optional<String> parseOptionalAlias(JsonObject jsonObject) {
        return getStringOptional(jsonObject, "");
    }
}
