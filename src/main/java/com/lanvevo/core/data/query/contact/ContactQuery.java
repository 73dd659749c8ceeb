package com.lanvevo.core.data.query.contact;

import com.lanvevo.chat.room.TypedChat;
import java.util.List;

/**
 * ContactQuery.
 */
public class ContactQuery {
    public List<TypedChat> list() {
        return new java.util.ArrayList<>();
    }
}
