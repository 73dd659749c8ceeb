/*
 * Parses one user profile from a JSON response into UserProfileData. buildInfo reads the flat
 * fields directly and delegates three parts: the name record from "unk", "py" and "pys", an
 * optional remark record from "rmk", "rmkpy" and "rmkpys", and the "cmds" command list. Both
 * records are optional and reach the Profile as null when absent.
 */
package com.lanvevo.f.parser.info;

import com.core.domain.model.bot.ChatEntry;
import com.chat.client.model.user.LocalPathUtils;
import com.common.domain.entity.contact.PointDrawer;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.core.base.common.lib.util.LogUtil;
import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.lanvevo.f.d.g.user.UserListJson;
import com.lanvevo.core.protocol.api.server.response.data.user.UserProfileData;

public final class InfoParser extends MessageUtils {
    public static void parse(String json, UserProfileData info) throws JsonException {
        JsonObject dataObject = getDataObject(parseJson(json));
        info.setProfile(buildInfo(dataObject));
    }

    private static UserProfileData.Profile buildInfo(JsonObject dataObject) {
        long uid = getLong(dataObject, "uid");
        String un = getStringOrEmpty(dataObject, "un");

        Optional<LocalPathUtils> oUnknown = parseUnknown(dataObject);
        String pt = getStringOrEmpty(dataObject, "pt");
        String sig = getStringOrEmpty(dataObject, "sig");
        String desc = getStringOrEmpty(dataObject, "des");
        String wmsg = getStringOrEmpty(dataObject, "wmsg");
        boolean im = getBoolean(dataObject, "im");
        boolean icrp = getBoolean(dataObject, "icrp");
        boolean icruc = getBoolean(dataObject, "icruc");
        String ihm = getStringOrEmpty(dataObject, "ihm");
        boolean ifb = getBoolean(dataObject, "ifb");
        ImmutableList<ChatEntry> commands = parseCommands(dataObject);
        boolean ehm = getBoolean(dataObject, "ehm");

        Optional<LocalPathUtils> oRemark = parseRemark(dataObject);

        // The constructor order is not the read order: desc follows un, and both name records come
        // before pt.
        return new UserProfileData.Profile(
                uid, un, desc, oUnknown.orNull(), oRemark.orNull(), pt,
                sig, wmsg, im, icrp, icruc, ihm, ifb, commands, ehm);
    }

    // a missing or malformed command list is logged and treated as empty
    private static ImmutableList<ChatEntry> parseCommands(JsonObject dataObject) {
        // The list starts empty, so a failed decode still returns a non-null list.
        ImmutableList<ChatEntry> cmds = ImmutableList.of();
        try {
            cmds = UserListJson.decodeList(getArray(dataObject, "cmds"));
        } catch (JsonException e) {
            LogUtil.logException(e);
        }
        return cmds;
    }

    private static Optional<LocalPathUtils> parseRemark(JsonObject dataObject) {
        Optional<LocalPathUtils> oRemark = Optional.absent();
        // Only the presence of "rmk" decides. With "rmk" present, the record is built even when
        // "rmkpy" or "rmkpys" is missing, unlike the all-three rule in parseUnknown.
        if (dataObject.has("rmk")) {
            String rmk = getStringOrEmpty(dataObject, "rmk");
            String rmkpy = getStringOrEmpty(dataObject, "rmkpy");
            String rmkpys = getStringOrEmpty(dataObject, "rmkpys");

            oRemark = Optional.of(new PointDrawer(rmk, rmkpy, rmkpys));
        }
        return oRemark;
    }

    /**
     * Builds the record only when "unk", "py" and "pys" are all present. For example, a response
     * with "unk" and "py" but no "pys" gives absent, not a partial record.
     */
    private static Optional<LocalPathUtils> parseUnknown(JsonObject jsonObj) {
        Optional<LocalPathUtils> oRst = Optional.absent();

        Optional<String> oUnk = getStringOptional(jsonObj, "unk");
        Optional<String> oPy = getStringOptional(jsonObj, "py");
        Optional<String> oPys = getStringOptional(jsonObj, "pys");

        if (oUnk.isPresent() && oPy.isPresent() && oPys.isPresent()) {
            LocalPathUtils unknown = new PointDrawer(oUnk.get(), oPy.get(), oPys.get());
            oRst = Optional.of(unknown);
        }

        return oRst;
    }
}
