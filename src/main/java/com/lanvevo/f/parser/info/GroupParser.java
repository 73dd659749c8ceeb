/*
 * Parses a list of contact applications. The two integers "topg" and "mepg" are copied onto the
 * ContactApplyData, then each element of "ul" becomes a ContactApplyInfo. Each of those elements
 * carries its own "msg" array, which is parsed into ApplyMessage entries. The result is therefore
 * a two-level structure, built with immutable builders in array order.
 */
package com.lanvevo.f.parser.info;

import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.google.common.collect.ImmutableList;
import com.lanvevo.facade.protocol.core.model.common.contact.ContactSource;
import com.lanvevo.core.protocol.api.model.bean.user.contact.ContactApplyData;
import com.lanvevo.core.protocol.api.model.bean.user.contact.ContactApplyData.ContactApplyInfo;

public final class GroupParser extends MessageUtils {
    public static void parse(String json, ContactApplyData entry) throws JsonException {
        JsonObject dataObject = getDataObject(parseJson(json));

        int topg = getIntOrZero(dataObject, "topg");
        entry.setTopg(topg);

        int mepg = getIntOrZero(dataObject, "mepg");
        entry.setMepg(mepg);

        entry.setApplyList(parseEntries(getArray(dataObject, "ul")));
    }

    private static ImmutableList<ContactApplyInfo> parseEntries(JsonArray jsonArr) {
        ImmutableList.Builder<ContactApplyInfo> builder = new ImmutableList.Builder<>();
        // Entries keep the server's order; an empty "ul" gives an empty list, because the loop
        // never runs.
        for (int i = 0; i < jsonArr.size(); ++i) {
            JsonObject params = getParamsAt(jsonArr, i);
            ContactApplyInfo entry = parseEntry(params);
            builder.add(entry);
        }
        return builder.build();
    }

    private static ContactApplyInfo parseEntry(JsonObject obj) {
        long fuid = getLong(obj, "fuid");

        String unk = getStringOrEmpty(obj, "unk");
        String photo = getStringOrEmpty(obj, "pt");
        int res = getIntOrZero(obj, "res");
        String sig = getStringOrEmpty(obj, "sig");

        // The key "msg" is used twice. At this level it names the array of messages, while inside
        // each message (see parseMessage) it names the text.
        JsonArray msgArrays = getArray(obj, "msg");
        ImmutableList<ContactApplyInfo.ApplyMessage> messages =
                parseMessages(msgArrays);

        // The constructor order differs from the read order: messages come before res and sig.
        return new ContactApplyInfo(fuid, unk, photo, messages, res, sig);
    }

    private static ImmutableList<ContactApplyInfo.ApplyMessage> parseMessages(JsonArray jsonArr) {
        ImmutableList.Builder<ContactApplyInfo.ApplyMessage> builder = new ImmutableList.Builder<>();
        for (int i = 0; i < jsonArr.size(); ++i) {
            JsonObject params = getParamsAt(jsonArr, i);
            ContactApplyInfo.ApplyMessage msgInfo = parseMessage(params);
            builder.add(msgInfo);
        }
        return builder.build();
    }

    private static ContactApplyInfo.ApplyMessage parseMessage(JsonObject obj) {
        long aid = getLong(obj, "aid");
        // The sender is read from each message's own "fuid", separately from the enclosing entry's
        // "fuid".
        long from = getLong(obj, "fuid");
        String msg = getStringOrEmpty(obj, "msg");
        ContactSource.SourceType src = ContactSource.SourceType.from(getIntOrMinusOne(obj, "fc"));
        return new ContactApplyInfo.ApplyMessage(aid, from, msg, src);
    }
}
