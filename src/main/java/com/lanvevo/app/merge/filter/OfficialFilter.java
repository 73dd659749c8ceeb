package com.lanvevo.app.merge.filter;

import com.core.model.protocol.data.room.update.change.record.MemberRecord;
import com.lanvevo.app.protocol.api.push.event.model.group.ContactUpdateEvent;
import com.lanvevo.app.protocol.api.push.event.model.user.typed.OfficialTypedEvent;
import com.lanvevo.app.protocol.api.user.data.status.ContactStatusEvent;
import com.lanvevo.f.o.a.b.b.a.l.UserSearchResult;

/** Reads the data about an official account that each reply or push carries. */
public final class OfficialFilter {

    private OfficialFilter() {
    }

    public static ContactChangeFilter of(MemberRecord record) {
        return GeneralFilter.of(record);
    }

    public static ContactChangeFilter of(OfficialTypedEvent event) {
        return new ContactChangeFilter().nickname(event.getNickname()).portrait(event.getAvatar());
    }

    public static ContactChangeFilter of(UserSearchResult.Item item) {
        return GeneralFilter.of(item);
    }

    public static ContactChangeFilter of(ContactUpdateEvent.OfficialUpdate update) {
        return GeneralFilter.of(update);
    }

    public static ContactChangeFilter of(ContactStatusEvent event) {
        return GeneralFilter.of(event);
    }
}
