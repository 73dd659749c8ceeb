/*
 * Parses a merchant list reply: each object in the data's pbl array becomes a Merchant, and the
 * resulting immutable list is set on a MerchantListResponse. Ids, names, texts and flags are read
 * directly. Contact names, remark and commands are built by helpers that give an absent or empty
 * result instead of throwing. The class extends MessageUtils so its static readers can be called
 * without qualification.
 */
package com.lanvevo.client.service.messaging.protocol.parser.user;

import com.core.domain.model.bot.ChatEntry;
import com.common.domain.entity.contact.PointDrawer;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.core.base.common.lib.util.LogUtil;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.lanvevo.f.d.g.user.UserListJson;
import com.lanvevo.client.service.messaging.protocol.entity.response.user.MerchantListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户列表的解析
 */
public final class MerchantListParser extends MessageUtils {
    public static void parseMerchantList(String data, MerchantListResponse response) throws JsonException {
        JsonObject dataObject = parseJson(data);
        // Parsing and the move into the data object both happen before the response is touched, so
        // a JsonException here leaves the response unchanged.
        parseMerchantDetails(getDataObject(dataObject), response);
    }

    private static void parseMerchantDetails(JsonObject jsonObject, MerchantListResponse response)
            throws JsonException {
        JsonArray userArray = getArray(jsonObject, "pbl");
        List<MerchantListResponse.Merchant> merchants = new ArrayList<>();
        for (int i = 0; i < userArray.size(); i++) {
            // If getObject throws for any entry, the whole list is abandoned and setMerchants is
            // never reached.
            merchants.add(parseMerchant(userArray.getObject(i)));
        }
        // The ImmutableList copy rejects null elements. parseMerchant always returns a new object,
        // so that never happens here.
        response.setMerchants(ImmutableList.copyOf(merchants));
    }

    private static MerchantListResponse.Merchant parseMerchant(JsonObject jsonObject) {
        long uid = getLong(jsonObject, "uid");
        String username = getStringOrEmpty(jsonObject, "un");
        Optional<PointDrawer> contact = parseContact(jsonObject);
        String portrait = getStringOrEmpty(jsonObject, "pt");
        String signature = getStringOrEmpty(jsonObject, "sig");
        String description = getStringOrEmpty(jsonObject, "des");
        String wmsg = getStringOrEmpty(jsonObject, "wmsg");
        boolean isM = getBoolean(jsonObject, "im");
        boolean icrp = getBoolean(jsonObject, "icrp");
        boolean icruc = getBoolean(jsonObject, "icruc");
        String ihm = getStringOrEmpty(jsonObject, "ihm");
        boolean ifb = getBoolean(jsonObject, "ifb");
        ImmutableList<ChatEntry> commands = parseCommands(jsonObject);
        boolean ehm = getBoolean(jsonObject, "ehm");
        // When contact or remark is absent, null is passed for it. The argument order must match
        // the Merchant constructor: description comes before contact and remark, and portrait
        // comes after them.
        return new MerchantListResponse.Merchant
                (uid, username, description, contact.orNull(), parseRemark(jsonObject).orNull(), portrait, signature, wmsg, isM, icrp, icruc, ihm, ifb, commands, ehm);
    }

    private static ImmutableList<ChatEntry> parseCommands(JsonObject jsonObject) {
        ImmutableList<ChatEntry> commands = ImmutableList.of();
        try {
            // If cmds is missing or cannot be decoded, the exception is logged and the empty list
            // stays, so the merchant is still parsed without commands.
            commands = UserListJson.decodeList(getArray(jsonObject, "cmds"));
        } catch (JsonException e) {
            LogUtil.logException(e);
        }
        return commands;
    }


    private static Optional<PointDrawer> parseRemark(JsonObject jsonObject) {
        Optional<PointDrawer> remark = Optional.absent();
        // A remark is built only when the rmk key exists. In that case a missing rmkpy or rmkpys
        // falls back to getStringOrEmpty's result instead of dropping the remark.
        if (jsonObject.has("rmk")) {
            String rnk = getStringOrEmpty(jsonObject, "rmk");
            String rmkpy = getStringOrEmpty(jsonObject, "rmkpy");
            String rmkpys = getStringOrEmpty(jsonObject, "rmkpys");
            remark = Optional.of(new PointDrawer(rnk, rmkpy, rmkpys));
        }
        return remark;
    }

    private static Optional<PointDrawer> parseContact(JsonObject jsonObject) {
        Optional<PointDrawer> contact = Optional.absent();
        Optional<String> unk = getStringOptional(jsonObject, "unk");
        Optional<String> py = getStringOptional(jsonObject, "py");
        Optional<String> pys = getStringOptional(jsonObject, "pys");
        // All three values are needed: if unk and py are present but pys is missing, the contact
        // stays absent and the merchant gets a null contact.
        if (unk.isPresent() && py.isPresent() && pys.isPresent()) {
            contact = Optional.of(new PointDrawer(unk.get(), py.get(), pys.get()));
        }
        return contact;
    }
}
