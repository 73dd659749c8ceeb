/*
 * Turns a JSON response into a LinkListData: loadLinks reads the "ise" flag and the "lnks" array
 * from the data object, and hands each element to the subclass's convert. The result is an
 * immutable list in array order.
 */
package com.lanvevo.f.parser.links;

import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.google.common.collect.ImmutableList;
import com.lanvevo.chat.message.AttachmentMessage;
import com.lanvevo.f.parser.ParserBase;
import com.lanvevo.core.protocol.api.server.response.data.chat.list.LinkListData;

abstract class LinkParserBase extends ParserBase {
    public final void loadLinks(String json, LinkListData links) throws JsonException {
        JsonObject obj = getDataObject(parseJson(json));
        // The flag is set before any element is converted, so it is already stored if a later
        // conversion throws.
        links.setEnabled(isEnabled(obj));
        links.setLinks(convertList(getArray(obj, "lnks")));
    }

    private ImmutableList<AttachmentMessage> convertList(JsonArray jsonArr) {
        ImmutableList.Builder<AttachmentMessage> builder = new ImmutableList.Builder<>();
        for (int i = 0; i < jsonArr.size(); ++i) {
            // ImmutableList rejects nulls, so a convert that returns null ends the load with a
            // NullPointerException.
            builder.add(convert(getParamsAt(jsonArr, i)));
        }
        return builder.build();
    }

    abstract AttachmentMessage convert(JsonObject jsonObject);
}
