package com.lanvevo.api.response.parser;

import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.core.transport.protocol.message.model.inbound.chat.HelloMessage;

/**
 * Reads the "HM" sync reply, section by section, with the section parsers of this package.
 */
public class SyncDataParser {
    public HelloMessage parseResponse(JsonObject data) {
        return new HelloMessage(UserRichParser.parseUserRich(data), FeedPageParser.parseFeedPage(data),
                RichMessageParser.parseRichMessage(data), RichListParser.parseRichList(data),
                GroupListParser.parseGroupList(data), MemberListParser.parseMemberList(data),
                ReminderParser.parseReminder(data));
    }
}
