/*
 * Parses contact search results. Each element of the data object's "ul" array becomes a
 * ContactItem, built from the id, the contact type, a name record from "unk", "py" and "pys", the
 * optional photo, user name and description, the signature and an "st" integer. The list is then
 * set on SearchResultData.
 */
package com.lanvevo.f.parser.info;

import com.chat.client.model.user.Contact;
import com.common.domain.entity.contact.PointDrawer;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.google.common.base.Optional;
import com.lanvevo.facade.proto.model.search.result.response.contact.SearchResultData;

import java.util.ArrayList;
import java.util.List;

public final class ListParser extends MessageUtils {
    public static void parse(String json, SearchResultData resultData) throws JsonException {
        JsonObject dataObject = getDataObject(parseJson(json));

        List<SearchResultData.ContactItem> itemList = parseList(getArray(dataObject, "ul"));

        resultData.setItems(itemList);
    }

    /**
     * Unlike the other list parsers here, this one returns a mutable ArrayList. It keeps array
     * order, and an empty "ul" gives an empty list.
     */
    private static List<SearchResultData.ContactItem> parseList(JsonArray array) {
        List<SearchResultData.ContactItem> itemList = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            JsonObject obj = getParamsAt(array, i);

            SearchResultData.ContactItem contactItem = parseItem(obj);

            itemList.add(contactItem);
        }

        return itemList;
    }

    private static SearchResultData.ContactItem parseItem(JsonObject itemObj) {
        long uid = getLong(itemObj, "uid");
        // Both "tp" and "st" are read with getIntOrMinusOne, whereas AccountParser reads "tp" with
        // getIntByKey.
        Contact.ContactType type = Contact.ContactType.from(getIntOrMinusOne(itemObj, "tp"));

        String unk = getStringOrEmpty(itemObj, "unk");
        String py = getStringOrEmpty(itemObj, "py");
        String pys = getStringOrEmpty(itemObj, "pys");
        PointDrawer record = new PointDrawer(unk, py, pys);

        Optional<String> photo = getStringOptional(itemObj, "pt");
        String sig = getStringOrEmpty(itemObj, "sig");

        Optional<String> un = getStringOptional(itemObj, "un");
        Optional<String> des = getStringOptional(itemObj, "des");
        int st = getIntOrMinusOne(itemObj, "st");
        // orNull passes an absent photo, user name or description on as null.
        return new SearchResultData.ContactItem(
                uid, type, record, photo.orNull(), sig, un.orNull(), des.orNull(), st);
    }
}
