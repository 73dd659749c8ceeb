/*
 * Plugs ParentRelayIdParser into the shared link-list flow, so each "lnks" element is built by it.
 */
package com.lanvevo.f.parser.links;

import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.chat.message.AttachmentMessage;
import com.lanvevo.core.net.im.codec.parser.record.relay.ParentRelayIdParser;

public final class AltLinkParser extends LinkParserBase {
    @Override
    AttachmentMessage convert(JsonObject jsonObject) {
        // A new parser instance is created for every element.
        return new ParentRelayIdParser().buildRecord(jsonObject);
    }
}
