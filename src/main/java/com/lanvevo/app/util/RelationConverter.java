package com.lanvevo.app.util;

import com.google.common.collect.ImmutableList;
import com.platform.client.model.contact.ContactChange;
import com.platform.client.model.message.list.ListBuilderItem;

/** Turns the rows of the contact list into relation changes. */
public final class RelationConverter {

    private RelationConverter() {
    }

    public static ImmutableList<ContactChange> toRelations(ImmutableList<? extends ListBuilderItem> items) {
        ImmutableList.Builder<ContactChange> relations = ImmutableList.builder();
        for (ListBuilderItem item : items) {
            relations.add(new ContactChange(item.getUserId(), item.isFriend(), item.isHidden(), item.isBlocked(),
                    item.getRemark()));
        }
        return relations.build();
    }
}
